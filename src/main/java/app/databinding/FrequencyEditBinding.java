/*
 * Abstract base for a data-binding class that holds twelve views of a frequency editor layout
 * together with a WaveformViewModel. A subclass passes the views to the protected constructor and
 * implements setViewModel. The views are public final fields, so callers use them directly, while
 * mViewModel is left for the subclass to set.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.viewmodel.WaveformViewModel;

import com.pellalor.hoel.frequencygenerator.utils.EditTextWithBackEvent;

public abstract class FrequencyEditBinding extends ViewDataBinding {

    public final ImageButton prevButton;
    public final ImageButton playButton;
    public final ImageButton nextButton;
    public final EditTextWithBackEvent inputField;
    public final TextView labelText;
    public final Button octaveDownButton;
    public final Button octaveUpButton;
    public final SeekBar frequencySeekBar;
    public final TextView valueText;
    public final TextView unitText;
    public final ImageButton volumeButton;
    public final Spinner waveformSpinner;
    /**
     * Left null by the constructor; only a subclass writes it.
     */
    protected WaveformViewModel mViewModel;

    /**
     * Arguments are stored in the order given. Views of the same type can be swapped without any
     * error, such as prevButton, playButton, nextButton and volumeButton, or octaveDownButton and
     * octaveUpButton.
     */
    protected FrequencyEditBinding(Object bindingComponent, View root, int localFieldCount
            , ImageButton prevButton
            , ImageButton playButton
            , ImageButton nextButton
            , EditTextWithBackEvent inputField
            , TextView labelText
            , Button octaveDownButton
            , Button octaveUpButton
            , SeekBar frequencySeekBar
            , TextView valueText
            , TextView unitText
            , ImageButton volumeButton
            , Spinner waveformSpinner
    ) {
        // localFieldCount must cover every slot number the subclass passes to its LiveData
        // registration calls.
        super(bindingComponent, root, localFieldCount);
        this.prevButton = prevButton;
        this.playButton = playButton;
        this.nextButton = nextButton;
        this.inputField = inputField;
        this.labelText = labelText;
        this.octaveDownButton = octaveDownButton;
        this.octaveUpButton = octaveUpButton;
        this.frequencySeekBar = frequencySeekBar;
        this.valueText = valueText;
        this.unitText = unitText;
        this.volumeButton = volumeButton;
        this.waveformSpinner = waveformSpinner;
    }

    /**
     * This is the only variable the base declares, and the implementation decides how the model
     * reaches the views.
     */
    public abstract void setViewModel(WaveformViewModel viewModel);

}
