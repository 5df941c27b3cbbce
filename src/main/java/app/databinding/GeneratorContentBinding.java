/*
 * Holds typed references to the views of a frequency sweep screen, bound against a
 * GeneratorViewModel. These are the start, end and duration inputs with their containers, titles
 * and unit labels, the current frequency readout, the play and mute buttons, a mirrored switch,
 * left and right stereo labels and a waveform spinner. GeneratorContentBindingImpl passes each
 * view in once from the inflated tree and drives them from the model's live data. The fields are
 * final, so callers may keep references for the binding's lifetime.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import sweep.GeneratorViewModel;

import com.pellalor.hoel.frequencygenerator.utils.EditTextWithBackEvent;

public abstract class GeneratorContentBinding extends ViewDataBinding {
	@NonNull
	public final ConstraintLayout controlsContainer;
	@NonNull
	public final TextView currentFreqTitle;
	@NonNull
	public final TextView currentFreqValue;
	@NonNull
	public final ConstraintLayout durationContainer;
	@NonNull
	public final TextView durationValue;
	@NonNull
	public final TextView durationTitle;
	@NonNull
	public final TextView endFreqTitle;
	@NonNull
	public final TextView endHzLabel;
	@NonNull
	public final ConstraintLayout endSignalContainer;
	@NonNull
	public final ImageButton playButton;
	@NonNull
	public final TextView startFreqTitle;
	@NonNull
	public final TextView startHzLabel;
	@NonNull
	public final ConstraintLayout startSignalContainer;
	@NonNull
	public final EditTextWithBackEvent startFreqInput;
	@NonNull
	public final EditTextWithBackEvent endFreqInput;
	@NonNull
	public final SwitchCompat mirroredSwitch;
	@NonNull
	public final EditTextWithBackEvent durationInput;
	@NonNull
	public final TextView stereoLeftLabel;
	@NonNull
	public final TextView stereoRightLabel;
	@NonNull
	public final ImageButton muteButton;
	@NonNull
	public final Spinner sweepWaveformSpinner;
	/**
	 * GeneratorContentBindingImpl reads this on every rebind and on each play click. A null model
	 * there shows zero values and the play icon, hides the controls container, and leaves the
	 * inputs enabled.
	 */
	@Bindable
	protected GeneratorViewModel mViewModel;


	/**
	 * _localFieldCount sizes the base class's observed-field table. GeneratorContentBindingImpl
	 * passes 8, one for each live data it watches.
	 */
	protected GeneratorContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
									  ConstraintLayout controlsContainer, TextView currentFreqTitle,
									  TextView currentFreqValue, ConstraintLayout durationContainer, TextView durationValue,
									  TextView durationTitle, TextView endFreqTitle, TextView endHzLabel,
									  ConstraintLayout endSignalContainer, ImageButton playButton, TextView startFreqTitle,
									  TextView startHzLabel, ConstraintLayout startSignalContainer,
									  EditTextWithBackEvent startFreqInput, EditTextWithBackEvent endFreqInput,
									  SwitchCompat mirroredSwitch, EditTextWithBackEvent durationInput, TextView stereoLeftLabel,
									  TextView stereoRightLabel, ImageButton muteButton, Spinner sweepWaveformSpinner) {
		super(_bindingComponent, _root, _localFieldCount);
        this.controlsContainer = controlsContainer;
        this.currentFreqTitle = currentFreqTitle;
        this.currentFreqValue = currentFreqValue;
        this.durationContainer = durationContainer;
        this.durationValue = durationValue;
        this.durationTitle = durationTitle;
        this.endFreqTitle = endFreqTitle;
        this.endHzLabel = endHzLabel;
        this.endSignalContainer = endSignalContainer;
        this.playButton = playButton;
        this.startFreqTitle = startFreqTitle;
        this.startHzLabel = startHzLabel;
        this.startSignalContainer = startSignalContainer;
        this.startFreqInput = startFreqInput;
        this.endFreqInput = endFreqInput;
        this.mirroredSwitch = mirroredSwitch;
        this.durationInput = durationInput;
        this.stereoLeftLabel = stereoLeftLabel;
        this.stereoRightLabel = stereoRightLabel;
        this.muteButton = muteButton;
        this.sweepWaveformSpinner = sweepWaveformSpinner;
    }

	/**
	 * Abstract, so the subclass can mark its own view-model bit and schedule a rebind. Null is
	 * accepted.
	 */
	public abstract void setViewModel(@Nullable GeneratorViewModel viewModel);
}
