/*
 * Holds typed references to the views of a binaural beats screen: start and end frequency inputs
 * with their seek bars, titles and unit labels, a back button and six image buttons. It also holds
 * the PresetsViewModel the layout binds against. A subclass passes each view into the constructor
 * once and implements setViewModel. The fields are final, so the set of views stays fixed for the
 * life of the binding, and callers may keep references to them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pellalor.hoel.frequencygenerator.utils.EditTextWithBackEvent;

import binaural.PresetsViewModel;

public abstract class BinauralBeatsBindingBase extends ViewDataBinding {
	@NonNull
	public final ImageButton backButton;
	@NonNull
	public final EditTextWithBackEvent startFreqInput;
	@NonNull
	public final SeekBar startSeekBar;
	@NonNull
	public final TextView carrierFreqTitle;
	@NonNull
	public final TextView carrierHzLabel;
	@NonNull
	public final EditTextWithBackEvent endFreqInput;
	@NonNull
	public final SeekBar endSeekBar;
	@NonNull
	public final TextView endFreqLabel;
	@NonNull
	public final TextView deltaFreqTitle;
	@NonNull
	public final TextView deltaHzLabel;
	@NonNull
	public final TextView headphonesRecommendedText;
	@NonNull
	public final ImageButton buttonOne;
	@NonNull
	public final ImageButton buttonTwo;
	@NonNull
	public final ImageButton buttonThree;
	@NonNull
	public final ImageButton buttonFour;
	@NonNull
	public final ImageButton buttonFive;
	@NonNull
	public final ImageButton buttonSix;
	@Bindable
	protected PresetsViewModel mViewModel;


	/**
	 * _localFieldCount goes to ViewDataBinding, which sizes its table of observed fields from it.
	 * The view arguments are stored exactly as given, one per final field.
	 */
	protected BinauralBeatsBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
								  ImageButton backButton, EditTextWithBackEvent startFreqInput,
								  SeekBar startSeekBar, TextView carrierFreqTitle, TextView carrierHzLabel,
								  EditTextWithBackEvent endFreqInput, SeekBar endSeekBar, TextView endFreqLabel,
								  TextView deltaFreqTitle, TextView deltaHzLabel, TextView headphonesRecommendedText,
								  ImageButton buttonOne, ImageButton buttonTwo, ImageButton buttonThree,
								  ImageButton buttonFour, ImageButton buttonFive, ImageButton buttonSix) {
		super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.startFreqInput = startFreqInput;
        this.startSeekBar = startSeekBar;
        this.carrierFreqTitle = carrierFreqTitle;
        this.carrierHzLabel = carrierHzLabel;
        this.endFreqInput = endFreqInput;
        this.endSeekBar = endSeekBar;
        this.endFreqLabel = endFreqLabel;
        this.deltaFreqTitle = deltaFreqTitle;
        this.deltaHzLabel = deltaHzLabel;
        this.headphonesRecommendedText = headphonesRecommendedText;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.buttonThree = buttonThree;
        this.buttonFour = buttonFour;
        this.buttonFive = buttonFive;
        this.buttonSix = buttonSix;
    }

	/**
	 * Abstract, so each layout's subclass decides how a new model reaches its views. The
	 * annotation allows null, so a caller may clear the model.
	 */
	public abstract void setViewModel(@Nullable PresetsViewModel viewModel);
}
