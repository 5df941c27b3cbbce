package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import multiosc.MultiOscViewModel;

/**
 * Base for a layout of three oscillator rows, each a MultiOscPartBindingBase. All three share the
 * one MultiOscViewModel kept in mViewModel.
 */
public abstract class ControlsBinding extends ViewDataBinding {

    public final MultiOscPartBindingBase leftOscillator;
    public final MultiOscPartBindingBase middleOscillator;
    public final MultiOscPartBindingBase rightOscillator;
    protected MultiOscViewModel mViewModel;

    protected ControlsBinding(Object bindingComponent, View root, int localFieldCount
            , MultiOscPartBindingBase leftOscillator, MultiOscPartBindingBase middleOscillator
            , MultiOscPartBindingBase rightOscillator) {
        super(bindingComponent, root, localFieldCount);
        this.leftOscillator = leftOscillator;
        this.middleOscillator = middleOscillator;
        this.rightOscillator = rightOscillator;
    }

    public abstract void setViewModel(MultiOscViewModel ViewModel);
}
