package com.pellalor.hoel.frequencygenerator;

/**
 * The variable ids of the bindings (what the data binding compiler would generate). The values are
 * the ids the binding classes pass to notifyPropertyChanged.
 */
public class BR {
    public static final int _all = 0;
    public static final int startValue = 1;
    public static final int endValue = 2;
    public static final int firstChannel = 3;
    public static final int secondChannel = 4;
    public static final int thirdChannel = 5;
    public static final int oscillatorIndex = 6;
    public static final int oscillator = 7;
    public static final int outputState = 8;
    public static final int index = 9;
    public static final int viewModel = 10;
    /** DtmfKeypadBindingImpl notifies its listener under the view model's id. */
    public static final int listener = 10;
}
