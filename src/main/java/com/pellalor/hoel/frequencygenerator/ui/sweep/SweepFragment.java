/*
 * Runs the sweep generator screen and persists its settings in the activity's private preferences.
 * It binds a fragment-scoped sweep model to the inflated layout and wires the three numeric
 * inputs, the waveform spinner, the mirror switch and the mute button to that model. onCreateView
 * must run first: it sets the runner, assigns the input fields that commitTypedValues reads, and
 * finally loads stored preferences into the model. Typed numbers reach the model only through
 * commitTypedValues, and saveState writes the model back under the keys loadPreferences reads.
 */
package com.pellalor.hoel.frequencygenerator.ui.sweep;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStoreOwner;

import adapter.FrequencyUnitAdapter;
import app.databinding.GeneratorContentBinding;
import app.generator.BasePresetsFragment;
import app.generator.GeneratorMode;
import app.generator.MathUtils;
import app.generator.RunnerViewModel;
import app.generator.SignalType;
import app.model.ToneEngine;
import app.model.Waveform;
import androidx.navigation.fragment.NavHostFragment;
import navigation.NavDirectionsHolder;
import preferences.PreferenceDefaults;
import sweep.GeneratorViewModel;
import volume.VolumeModel;

import com.pellalor.hoel.frequencygenerator.R;
import com.pellalor.hoel.frequencygenerator.utils.EditTextWithBackEvent;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Reflection;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import java.util.Calendar;

public final class SweepFragment extends BasePresetsFragment {

	/**
	 * Set in onCreateView, so getRunner returns null until the view has been created.
	 */
	public RunnerViewModel viewModel;
	/**
	 * Assigned from the binding in onCreateView. commitTypedValues dereferences all three fields,
	 * so it must not run before then.
	 */
	private EditTextWithBackEvent startFreqEditText;
	private EditTextWithBackEvent endFreqEditText;
	private EditTextWithBackEvent durationEditText;

	public SweepFragment() {
		// The owner chain resolves to this fragment, so the sweep model lives in the fragment's
		// own store, unlike the activity-scoped volume model.
		FragmentProvider ownerProducer = new FragmentProvider(this);
		// One lazy owner is shared by the store, extras and factory providers. NONE mode uses no
		// locking, so it is meant to be read from a single thread.
		Lazy<ViewModelStoreOwner> ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new OwnerProvider(ownerProducer));
		// Only a lazy is built here; the model itself is obtained on the first getSweepModel call.
		sweepModelLazy = FragmentViewModelLazyKt.createViewModelLazy(
				this,
				Reflection.getOrCreateKotlinClass(GeneratorViewModel.class),
				new OwnerStoreProvider(ownerLazy),
				new OwnerExtrasProvider(null, ownerLazy),
				new OwnerFactoryProvider(this, ownerLazy)
		);
	}

	public GeneratorMode getMode() {
		return GeneratorMode.SWEEP;
	}

	public void loadPreferences() {
		Activity activity = getActivity();
		SharedPreferences prefs = null;
		if (activity != null) {
			prefs = activity.getPreferences(Context.MODE_PRIVATE);
		}
		// Returns without touching the model when there is no activity. Keys with no stored value
		// take these defaults: start 400, end 200, duration 5 seconds, mirrored, gain 1.0, panning
		// 0.0.
		if (prefs == null) return;
		float startFreq = prefs.getFloat("com.pellalor.hoel.frequencygenerator.KEY_SHAREDPREFS_SWEEP_LAST_START_FREQ", 400.0f);
		float endFreq = prefs.getFloat("com.pellalor.hoel.frequencygenerator.KEY_SHAREDPREFS_SWEEP_LAST_END_FREQ", 200.0f);
		float duration = prefs.getFloat("com.pellalor.hoel.frequencygenerator.KEY_SHAREDPREFS_SWEEP_LAST_DURATION_IN_SECONDS", 5.0f);
		boolean mirror = prefs.getBoolean("com.pellalor.hoel.frequencygenerator.KEY_SHAREDPREFS_SWEEP_LAST_IS_MIRRORED", true);
		// The waveform is stored as an enum ordinal, so the saved value depends on the order of
		// Waveform's constants.
		Waveform wave = Waveform.values()[prefs.getInt("com.pellalor.hoel.frequencygenerator.KEY_SHAREDPREFS_SWEEP_LAST_SELECTED_WAVEFORM", PreferenceDefaults.INSTANCE.getDefaultWaveform().ordinal())];
		float gain = prefs.getFloat("com.pellalor.hoel.frequencygenerator.KEY_SHAREDPREFS_SWEEP_LAST_GAIN", 1.0f);
		float pan = prefs.getFloat("com.pellalor.hoel.frequencygenerator.KEY_SHAREDPREFS_SWEEP_LAST_PANNING", 0.0f);

		getSweepModel().getSweepState().configure(
				MathUtils.toDouble(startFreq),
				MathUtils.toDouble(endFreq),
				MathUtils.toDouble(duration),
				mirror,
				wave,
				MathUtils.toDouble(gain),
				MathUtils.toDouble(pan)
		);

		// Only apply stored gain and panning while the track is not playing
		if (!getSweepModel().getSweepState().getOscillator().getShouldBePlaying().getValue()) {
			getSweepModel().getSweepState().getOscillator().setGain(MathUtils.toDouble(gain));
			getSweepModel().getSweepState().getOscillator().setPanning(MathUtils.toDouble(pan));
		}
	}

	// Empty or unparsable input re-posts the current value
	@Override
	public void commitTypedValues() {
		if (startFreqEditText.getText() == null || String.valueOf(startFreqEditText.getText()).isEmpty()) {
			getSweepModel().getSweepState().getStartFrequency().setValue(getSweepModel().getSweepState().getStartFrequency().getValue());
		} else
			try {
				// A comma is accepted as the decimal separator, and the result is clamped to
				// 1.0–22000.0. For example, "440,5" gives 440.5, "30000" gives 22000.0 and "0"
				// gives 1.0.
				double freq = RangesKt.coerceIn(Double.parseDouble(StringsKt.replace(String.valueOf(startFreqEditText.getText()), ",", ".", false)), 1.0, 22000.0);
				getSweepModel().getSweepState().getStartFrequency().setValue(freq);
			} catch (Exception e) {
				getSweepModel().getSweepState().getStartFrequency().setValue(getSweepModel().getSweepState().getStartFrequency().getValue());
			}

		if (endFreqEditText.getText() == null || String.valueOf(endFreqEditText.getText()).isEmpty()) {
			getSweepModel().getSweepState().getEndFrequency().setValue(getSweepModel().getSweepState().getEndFrequency().getValue());
		} else
			try {
				double freq = RangesKt.coerceIn(Double.parseDouble(StringsKt.replace(String.valueOf(endFreqEditText.getText()), ",", ".", false)), 1.0, 22000.0);
				getSweepModel().getSweepState().getEndFrequency().setValue(freq);
			} catch (Exception e) {
				getSweepModel().getSweepState().getEndFrequency().setValue(getSweepModel().getSweepState().getEndFrequency().getValue());
			}

		if (durationEditText.getText() == null || String.valueOf(durationEditText.getText()).isEmpty()) {
			getSweepModel().getSweepState().getDurationInSeconds().setValue(getSweepModel().getSweepState().getDurationInSeconds().getValue());
		} else
			try {
				// Duration is clamped to 0.01–100000.0, so "0" gives 0.01 and "2,5" gives 2.5.
				double dur = RangesKt.coerceIn(Double.parseDouble(StringsKt.replace(String.valueOf(durationEditText.getText()), ",", ".", false)), 0.01, 100000.0);
				getSweepModel().getSweepState().getDurationInSeconds().setValue(dur);
			} catch (Exception e) {
				getSweepModel().getSweepState().getDurationInSeconds().setValue(getSweepModel().getSweepState().getDurationInSeconds().getValue());
			}
	}

	@Override
	public View onCreateView(
			LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		SweepFragment fragment = this;
		// Makes the sweep model the runner returned by getRunner; this is also where the model is
		// first created.
		setViewModel(getSweepModel());

		// The activity's store and factory are used here, so the same VolumeModel instance goes to
		// any fragment of this activity that requests one.
		Lazy<VolumeModel> volumeModelLazy = FragmentViewModelLazyKt.createViewModelLazy(
				this,
				Reflection.getOrCreateKotlinClass(VolumeModel.class),
				new ActivityStoreProvider(this),
				new ActivityExtrasProvider(null, this),
				new ActivityFactoryProvider(this)
		);
		// Runs on every view creation, so the shared volume model gets the sweep A oscillator
		// whenever this screen is built.
		volumeModelLazy.getValue().setOscillator(ToneEngine.instance.getSweepA().getOscillator());

		getPresetsViewModel().setPresetType(getMode());
		getSaveNewPresetDialogViewModel().setPresetType(getMode());

		GeneratorContentBinding binding = DataBindingUtil.inflate(
				getLayoutInflater(),
				R.layout.fragment_sweep,
				container,
				false
		);
		binding.setViewModel(getSweepModel());
		// Without a lifecycle owner, LiveData used in the layout's expressions would not update
		// the views.
		binding.setLifecycleOwner(this);

		startFreqEditText = binding.startFreqInput;
		endFreqEditText = binding.endFreqInput;
		durationEditText = binding.durationInput;
		startFreqEditText.setOnEditTextImeBackListener(this);
		endFreqEditText.setOnEditTextImeBackListener(this);
		durationEditText.setOnEditTextImeBackListener(this);
		binding.sweepWaveformSpinner.setAdapter(
				new FrequencyUnitAdapter(getLayoutInflater())
		);

		getSweepModel().getSweepState().getOscillator().getShouldBePlaying().observe(
				getViewLifecycleOwner(),
				shouldBePlaying -> {
					// Only true starts the generator service; false triggers nothing here.
					if (shouldBePlaying) {
						Context context = requireContext();
						MathUtils.startGeneratorService(context, SignalType.SWEEP);
					}
				}
		);

		getSweepModel().getShouldUpdate().observe(
				getViewLifecycleOwner(),
				shouldUpdate -> {
					if (shouldUpdate) {
						// The typed fields are committed first, then the flag is cleared. The
						// reset calls this observer again, but false passes through without
						// action.
						fragment.commitTypedValues();

						getSweepModel().getShouldUpdate().setValue(false);
					}
				}
		);

		getSweepModel().getSweepState().getOscillator().getWaveform().observe(
				getViewLifecycleOwner(),
				waveform -> binding.sweepWaveformSpinner.setSelection(waveform.ordinal())
		);

		binding.mirroredSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
				getSweepModel().getSweepState().getMirrored().setValue(isChecked));

		EditTextWithBackEvent[] editTexts = {startFreqEditText, endFreqEditText, durationEditText};
		for (TextView editText : editTexts) {
			editText.setOnEditorActionListener((v, actionId, event) -> {
				// Done on the soft keyboard and an Enter key event both commit all three fields,
				// not just the edited one, then hide the keyboard. Returning true consumes the
				// action.
				if (actionId == EditorInfo.IME_ACTION_DONE ||
						(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					fragment.commitTypedValues();
					MathUtils.hideKeyboard(fragment.getActivity());
					return true;
				}
				return false;
			});
		}

		binding.sweepWaveformSpinner.setOnItemSelectedListener(
				new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(
							AdapterView<?> parent,
							View view,
							int wave,
							long id
					) {
						// The position is passed as the waveform index, using the same ordinal
						// order as the waveform observer.
						getSweepModel().setWaveformIndex(wave);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		binding.muteButton.setOnClickListener(v -> {
			long requestTime = Calendar.getInstance().getTimeInMillis();
			// Ignore clicks within 500 ms of the previous one
			if ((requestTime - fragment.getLastClickTime()) > 500) {
				fragment.setLastClickTime(requestTime);

				NavHostFragment
						.findNavController(fragment)
						.navigate(NavDirectionsHolder.Companion.toVolumeDirections());
			}
		});

		// Called last, after the bindings and observers exist, so the loaded values reach the
		// views and the waveform spinner through them.
		loadPreferences();

		return binding.getRoot();
	}

	@Override
	public RunnerViewModel getRunner() {
		return viewModel;
	}

	public void setViewModel(RunnerViewModel vm) {
		viewModel = vm;
	}

	private GeneratorViewModel getSweepModel() {
		// The first call obtains the model from this fragment's store, which needs the fragment to
		// be attached; later calls return the same instance.
		return sweepModelLazy.getValue();
	}

	private final Lazy<GeneratorViewModel> sweepModelLazy;

	@Override
	public void saveState() {
		// Does nothing without an activity. Otherwise it writes the same seven keys
		// loadPreferences reads, narrowing each double to float, so a value such as 0.1 comes back
		// as the nearest float.
		Activity activity = getActivity();
		SharedPreferences preferences = null;
		if (activity != null) {
			preferences = activity.getPreferences(Context.MODE_PRIVATE);
		}
		if (preferences == null) return;
		SharedPreferences.Editor editor = preferences.edit();
		editor.putFloat(
				"com.pellalor.hoel.frequencygenerator.KEY_SHAREDPREFS_SWEEP_LAST_START_FREQ",
				(float) ((double) getSweepModel().getSweepState().getStartFrequency().getValue())
		);
		editor.putFloat(
				"com.pellalor.hoel.frequencygenerator.KEY_SHAREDPREFS_SWEEP_LAST_END_FREQ",
				(float) ((double) getSweepModel().getSweepState().getEndFrequency().getValue())
		);
		editor.putFloat(
				"com.pellalor.hoel.frequencygenerator.KEY_SHAREDPREFS_SWEEP_LAST_DURATION_IN_SECONDS",
				(float) ((double) getSweepModel().getSweepState().getDurationInSeconds().getValue())
		);
		editor.putBoolean(
				"com.pellalor.hoel.frequencygenerator.KEY_SHAREDPREFS_SWEEP_LAST_IS_MIRRORED",
				getSweepModel().getSweepState().getMirrored().getValue()
		);
		editor.putInt(
                "com.pellalor.hoel.frequencygenerator.KEY_SHAREDPREFS_SWEEP_LAST_SELECTED_WAVEFORM",
                getSweepModel().getSweepState().getOscillator().getWaveform().getValue().ordinal()
        );
		editor.putFloat(
                "com.pellalor.hoel.frequencygenerator.KEY_SHAREDPREFS_SWEEP_LAST_GAIN",
                (float) ((double) getSweepModel().getSweepState().getOscillator().getGain().getValue())
        );
		editor.putFloat(
				"com.pellalor.hoel.frequencygenerator.KEY_SHAREDPREFS_SWEEP_LAST_PANNING",
				(float) ((double) getSweepModel().getSweepState().getOscillator().getPanning().getValue())
		);
		// apply queues the write and returns at once, unlike commit.
		editor.apply();
	}
}
