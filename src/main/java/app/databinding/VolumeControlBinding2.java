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
 * constructor. oscillatorIndex and mActions are protected state filled only through the subclass's
 * setters; this class neither reads nor checks them.
 */
public abstract class VolumeControlBinding2 extends ViewDataBinding {
    public final TextView volumeTitle;
    public final ImageButton decreaseButton;
    public final ImageButton increaseButton;
    public final ImageButton muteButton;
    public final EditTextWithBackEvent frequencyInput;
    public final SeekBar volumeSeekBar;
    public final ImageButton playButton;
    public final TextView stereoLeftText;
    public final TextView stereoRightText;
    public final Spinner waveSpinner;
    protected int oscillatorIndex;
    protected MultiOscViewModel mActions;

    protected VolumeControlBinding2(Object _bindingComponent, View _root, int _localFieldCount, TextView volumeTitle, ImageButton decreaseButton, ImageButton increaseButton, ImageButton muteButton, EditTextWithBackEvent frequencyInput, SeekBar volumeSeekBar, ImageButton playButton, TextView stereoLeftText, TextView stereoRightText, Spinner waveSpinner) {
        // _localFieldCount is passed through to size the observable slots a subclass registers.
        super(_bindingComponent, _root, _localFieldCount);
        this.volumeTitle = volumeTitle;
        this.decreaseButton = decreaseButton;
        this.increaseButton = increaseButton;
        this.muteButton = muteButton;
        this.frequencyInput = frequencyInput;
        this.volumeSeekBar = volumeSeekBar;
        this.playButton = playButton;
        this.stereoLeftText = stereoLeftText;
        this.stereoRightText = stereoRightText;
        this.waveSpinner = waveSpinner;
    }

    public abstract void setOscillatorIndex(int oscillatorIndex);

    public abstract void setViewModel(MultiOscViewModel viewModel);
}
