/*
 * Declares the view fields and two abstract setters for a binding of one oscillator row. The row
 * holds a frequency text input, a seek bar with step buttons, play and volume buttons, two stereo
 * labels and a wave spinner. A concrete subclass passes the views up through the constructor and
 * implements setOscillatorIndex and setViewModel, which decide how the index and the view model
 * reach those views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.pellalor.hoel.frequencygenerator.utils.EditTextWithBackEvent;

import multiosc.MultiOscViewModel;

/**
 * Abstract binding exposing one row of controls as final fields, each assigned once in the
 * constructor. oscillatorIndex and mViewModel are protected state filled only through the subclass's
 * setters; this class neither reads nor checks them.
 */
public abstract class MultiOscPartBindingBase extends ViewDataBinding {
    public final TextView hertzText;
    public final ImageButton decreaseButton;
    public final ImageButton playButton;
    public final ImageButton increaseButton;
    public final EditTextWithBackEvent frequencyInput;
    public final SeekBar frequencySeekBar;
    public final ImageButton volumeButton;
    public final TextView stereoLeftText;
    public final TextView stereoRightText;
    public final Spinner waveSpinner;
    protected int oscillatorIndex;
    protected MultiOscViewModel mViewModel;

    /**
     * _localFieldCount goes unchanged to ViewDataBinding and sets how many observable slots a
     * subclass can register.
     */
    protected MultiOscPartBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView hertzText, ImageButton decreaseButton, ImageButton playButton, ImageButton increaseButton, EditTextWithBackEvent frequencyInput, SeekBar frequencySeekBar, ImageButton volumeButton, TextView stereoLeftText, TextView stereoRightText, Spinner waveSpinner) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hertzText = hertzText;
        this.decreaseButton = decreaseButton;
        this.playButton = playButton;
        this.increaseButton = increaseButton;
        this.frequencyInput = frequencyInput;
        this.frequencySeekBar = frequencySeekBar;
        this.volumeButton = volumeButton;
        this.stereoLeftText = stereoLeftText;
        this.stereoRightText = stereoRightText;
        this.waveSpinner = waveSpinner;
    }

    /**
     * No range check is made on the index here. Which values are valid is left to the subclass.
     */
    public abstract void setOscillatorIndex(int oscillatorIndex);

    public abstract void setViewModel(MultiOscViewModel viewModel);
}
