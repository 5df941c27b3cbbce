/*
 * Drives the single-oscillator screen. It binds a fragment-scoped WaveformViewModel to a layout
 * with a frequency seek bar, a typed-frequency field, a waveform spinner and a volume button, and
 * turns user input into view model calls. The supplier classes in this package create that view
 * model lazily, while a VolumeModel is taken from the activity's store and pointed at ToneEngine's
 * oscillator A. onCreateView wires observers and listeners, then calls restoreState, which reads
 * what saveState wrote to the activity's private preferences. onResume applies settings from the
 * default shared preferences.
 */
package com.pellalor.hoel.frequencygenerator.ui.singleosc;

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
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.navigation.fragment.FragmentKt;
import androidx.preference.PreferenceManager;

import adapter.FrequencyUnitAdapter;
import app.databinding.FrequencyEditBinding;
import app.generator.BasePresetsFragment;
import app.generator.GeneratorMode;
import app.generator.MathUtils;
import app.generator.RunnerViewModel;
import app.generator.SignalType;
import app.model.ToneEngine;
import app.model.Waveform;
import navigation.NavDirectionsHolder;
import preferences.PreferenceDefaults;
import app.interpolation.Interpolation;
import app.viewmodel.WaveformViewModel;
import volume.VolumeModel;

import com.pellalor.hoel.frequencygenerator.R;
import com.pellalor.hoel.frequencygenerator.utils.EditTextWithBackEvent;

import java.util.Calendar;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Reflection;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

/**
 * Overrides getRunner, saveState and commitTypedValues from BasePresetsFragment; the runner it
 * returns exists only after onCreateView has run.
 */
public final class SingleOscFragment extends BasePresetsFragment {

    /**
     * Guard time to prevent double taps.
     * In milliseconds.
     */
    private static final int DOUBLE_TAP_GRACE_MS = 500;

    /**
     * Assigned in onCreateView through setViewModel, so getRunner returns null before the view is
     * created.
     */
    public RunnerViewModel viewModel;

    /**
     * Main views.
     */
    private EditTextWithBackEvent editText;

    /**
     * Passed to both preset view models in onCreateView as their preset type.
     */
    private final GeneratorMode oscillatorType = GeneratorMode.SINGLEOSC;
    /**
     * Holds the WaveformViewModel; createViewModelLazy defers creating or fetching it until the
     * first getValue call.
     */
    private final Lazy viewModelLazy;

    public SingleOscFragment() {
        // Fragment-scoped view model, created on first access.
        FragmentSupplier fragmentSupplier = new FragmentSupplier(this);
        // One Lazy owner is shared by the store, extras and factory suppliers so they all resolve
        // the same fragment; NONE mode computes it without locking, so its first read must not
        // race between threads.
        Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new OwnerSupplier(fragmentSupplier));
        viewModelLazy =
                FragmentViewModelLazyKt.createViewModelLazy(
                        this,
                        Reflection.getOrCreateKotlinClass(WaveformViewModel.class),

                        new OwnerViewModelStoreSupplier(ownerLazy),
                        new OwnerCreationExtrasSupplier(null, ownerLazy),
                        new OwnerViewModelFactorySupplier(this, ownerLazy)
                );
    }

    /**
     * Every access goes through the Lazy: the first call obtains the view model from the
     * fragment's store, and later calls return the cached instance.
     */
    private WaveformViewModel getSingleOscViewModel() {
        return (WaveformViewModel) viewModelLazy.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // This is the first access of the Lazy here; the same object becomes the runner returned
        // by getRunner.
        setViewModel(getSingleOscViewModel());

        // Activity-scoped volume model.
        ((VolumeModel) FragmentViewModelLazyKt.createViewModelLazy(
                    this,
                    Reflection.getOrCreateKotlinClass(VolumeModel.class),

                    new ActivityViewModelStoreSupplier(this),
                    new ActivityCreationExtrasSupplier(null, this),
                    new ActivityViewModelFactorySupplier(this)
            ).getValue())
                .setOscillator(ToneEngine.instance
                .getOscillatorA()
            );

        // Configure view model.
        getSaveNewPresetDialogViewModel().setPresetType(getOscillatorType());
        // Both preset view models get SINGLEOSC, so saving and listing presets refer to this mode.
        getPresetsViewModel().setPresetType(getOscillatorType());

        // Get binding.
        FrequencyEditBinding binding =
                (FrequencyEditBinding)
                        DataBindingUtil
                                .inflate(getLayoutInflater(), R.layout.fragment_single_osc,
                                        container, false);
        // Binding expressions read the same WaveformViewModel that the observers below use.
        binding.setViewModel(getSingleOscViewModel());
        // Without a lifecycle owner, LiveData in binding expressions would not update the views;
        // the view lifecycle stops updates once the view is destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // Kept because commitTypedValues reads the typed text from this field.
        editText = binding.inputField;

        // Back listener.
        editText.setOnEditTextImeBackListener(this);

        // ---------------- Intercept dynamic UI changes --------------
        binding.waveformSpinner.setAdapter(new FrequencyUnitAdapter(getLayoutInflater()));

        // React to this oscillator starting playback.
        getSingleOscViewModel()
                .getOscillator()
                .getShouldBePlaying()
                .observe(
                        getViewLifecycleOwner(),
                        shouldBePlaying -> {
                            // Only true starts the generator service; a false value does nothing
                            // in this observer.
                            if (shouldBePlaying) {
                                MathUtils.startGeneratorService(requireContext(), SignalType.SINGLEOSC);
                            }
                        }
                );

        // Apply the typed frequency when an update is requested.
        getSingleOscViewModel()
                .getPendingUpdate()
                .observe(
                        getViewLifecycleOwner(),
                        shouldUpdate -> {
                            // Consumes the request: after applying the typed text it resets
                            // pendingUpdate to false, which calls this observer again with false,
                            // so it does not loop.
                            if (shouldUpdate) {
                                commitTypedValues();
                                getSingleOscViewModel().getPendingUpdate().setValue(false);
                            }
                        }
                );

        // Keep the spinner in sync with the waveform.
        getSingleOscViewModel()
                .getOscillator()
                .getWaveform()
                .observe(
                        getViewLifecycleOwner(),
                        waveform -> binding.waveformSpinner.setSelection(waveform.ordinal())
                );

        // ---------------- User UI changes interceptors -----------------------
        binding.frequencySeekBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        // Only drags by the user change the frequency; progress set by code is
                        // ignored, so updating the bar from the frequency does not write back into
                        // it.
                        if (fromUser) {
                            getSingleOscViewModel().setFrequency(
                                    MathUtils.progressToFrequency(progress)
                            );
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        // Nothing to do.
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Nothing to do.
                    }
                });
        // Returning true marks the event handled; any other action or key returns false, leaving
        // the default handling in place.
        binding.inputField.setOnEditorActionListener((v, actionId, event) -> {
            // Validate on the "done" action or the enter key.
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                commitTypedValues(); //Commits the typed frequency upon pressing validate
                MathUtils.hideKeyboard(getActivity());
                return true;
            }
            return false;
        });
        binding.waveformSpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position,
                                               long id) {

                        // The spinner position is used as the waveform index, matching the
                        // observer that selects waveform.ordinal(), so the adapter's item order
                        // must follow the Waveform enum order.
                        getSingleOscViewModel().setWaveform(position);

                    }

                    // Nothing to do; the last selection stays applied.
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

        binding.volumeButton
                .setOnClickListener(v -> {
                    // Wall-clock milliseconds, compared against the last accepted tap.
                    long eventTime = Calendar.getInstance().getTimeInMillis();

                    // Example: a tap at 1300 ms after an accepted one at 1000 ms is 300 ms apart,
                    // not over 500, so it is dropped; a tap at 1600 ms navigates. Dropped taps do
                    // not update the last click time, so the window counts from the last accepted
                    // tap.
                    if (eventTime - getLastClickTime() > DOUBLE_TAP_GRACE_MS) {

                        setLastClickTime(eventTime);

                        // Navigates to the volume destination through this fragment's
                        // NavController.
                        FragmentKt.findNavController(this)
                                .navigate(
                                        NavDirectionsHolder.Companion.toVolumeDirections()
                                );
                    }
                });

        // Restore the last saved state.
        restoreState();

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        // Fragment requires super.onResume to be called, or it throws SuperNotCalledException.
        super.onResume();

        // The default shared preferences hold settings. They are separate from
        // activity.getPreferences(Context.MODE_PRIVATE), which holds the saved oscillator state.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());

        // Defaults to false when the setting was never written.
        boolean showOctaveButtons = preferences.getBoolean(
                "show_octave_buttons",
                false
        );
        // The progression choice is stored as a string and parsed to an int; 0 stays in place when
        // getString returns null.
        int progressionType = 0;
        String progressionValue = preferences.getString(
                "single_oscillator_plus_minus_buttons_progression_type",
                "0"
        );
        if (progressionValue != null) {
            progressionType = Integer.parseInt(progressionValue);
        }

        // Publishes the octave-button setting on the view model's pendingRefresh.
        getSingleOscViewModel().getPendingRefresh().setValue(showOctaveButtons);
        // 0 selects linear steps and 1 exponential ones for the plus/minus buttons; any other
        // value leaves the current interpolation unchanged.
        switch (progressionType) {
            case 0 -> getSingleOscViewModel().setInterpolation(Interpolation.LINEAR);
            case 1 -> getSingleOscViewModel().setInterpolation(Interpolation.EXPONENTIAL);
        }
    }

    @Override
    public RunnerViewModel getRunner() {
        // Null until onCreateView has called setViewModel.
        return viewModel;
    }

    @Override
    public void saveState() {
        // Uses the activity's own private preferences, which are separate from the default shared
        // preferences read in onResume.
        Activity activity = getActivity();
        // Nothing is saved while detached from an activity.
        SharedPreferences preferences = activity == null ? null : activity.getPreferences(Context.MODE_PRIVATE);
        if (preferences == null) {
            return;
        }

        // Writes frequency, waveform ordinal, gain and panning under the keys restoreState reads,
        // so renaming a key in one method without the other loses the saved value; apply writes to
        // disk asynchronously.
        preferences
                .edit()
                .putFloat(
                        "lastFreqPlayed", getSingleOscViewModel()
                                .getOscillator()
                                .getFrequency()
                                .getValue()
                                .floatValue()
                )
                .putInt(
                        "selectedWaveForm",
                        getSingleOscViewModel()
                                .getOscillator()
                                .getWaveform()
                                .getValue()
                                .ordinal())
                .putFloat(
                        "com.example.frequencygenerator.KEY_SHAREDPREFS_SINGLE_OSCILLATOR_LAST_GAIN",
                        getSingleOscViewModel()
                                .getOscillator()
                                .getGain()
                                .getValue()
                                .floatValue()
                )
                .putFloat(
                        "com.example.frequencygenerator.KEY_SHAREDPREFS_SINGLE_OSCILLATOR_LAST_PANNING",
                        getSingleOscViewModel()
                                .getOscillator()
                                .getPanning()
                                .getValue()
                                .floatValue()
                )
                .apply();
    }

    @Override
    public void commitTypedValues() {
        double newFrequency;
        // Null or empty text sets the current frequency to itself, which notifies observers so the
        // field shows the current value again.
        if (editText.getText() == null || String.valueOf(editText.getText()).length() == 0) {
            // Trigger refresh for null or empty values.
            getSingleOscViewModel()
                    .getOscillator()
                    .getFrequency()
                    .setValue(
                            getSingleOscViewModel()
                                    .getOscillator()
                                    .getFrequency()
                                    .getValue()
                    );
            return;
        }
        // Try to parse the value.
        // Avoid crash if user entered some weird text
        // return unchanged value and update the view.
        try {
            // Commas become dots so a decimal comma parses, then the result is clamped to 1 to
            // 22000 Hz: "440,5" gives 440.5, "30000" gives 22000.0 and "0" gives 1.0. Text that
            // cannot be parsed throws, and the catch sets the current frequency to itself as in
            // the empty case.
            newFrequency = RangesKt.coerceIn(
                    Double.parseDouble(
                            StringsKt.replace(
                                    String.valueOf(editText.getText()),
                                    ",",
                                    ".",
                                    false
                            )
                    ),
                    1.0,
                    22000.0
            );

            getSingleOscViewModel()
                    .getOscillator()
                    .getFrequency()
                    .setValue(newFrequency);
        } catch (Exception e) {
            // User entered weird value.
            getSingleOscViewModel()
                    .getOscillator()
                    .getFrequency()
                    .setValue(
                            getSingleOscViewModel()
                                    .getOscillator()
                                    .getFrequency()
                                    .getValue()
                    );
        }
    }

    /**
     * Always SINGLEOSC, as fixed in the field.
     */
    public GeneratorMode getOscillatorType() {
        return oscillatorType;
    }

    /**
     * Values that saveState never wrote fall back to 440 Hz, the default waveform, gain 1.0 and
     * panning 0.0.
     */
    public void restoreState() {
        // Returns without restoring while there is no activity; onCreateView calls this after
        // attachment, when getActivity is set.
        Activity activity = getActivity();
        SharedPreferences preferences = activity == null ? null : activity.getPreferences(Context.MODE_PRIVATE);
        if (preferences == null) {
            return;
        }

        // Recover saved values.
        float lastFrequency =
                preferences.getFloat(
                        "lastFreqPlayed",
                        440.0f
                );
        // The saved int indexes Waveform.values(), so reordering the enum changes which waveform a
        // stored value restores.
        Waveform lastWaveForm = Waveform.values()[preferences
                .getInt(
                        "selectedWaveForm",
                        PreferenceDefaults.INSTANCE.getDefaultWaveform().ordinal()
                )
        ];
        float lastGain =
                preferences.getFloat(
                        "com.example.frequencygenerator.KEY_SHAREDPREFS_SINGLE_OSCILLATOR_LAST_GAIN",
                        1.0f
                );
        float lastPanning = preferences.getFloat(
                "com.example.frequencygenerator.KEY_SHAREDPREFS_SINGLE_OSCILLATOR_LAST_PANNING",
                0.0f
        );

        // Applies the four restored values to the view model in a single call.
        getSingleOscViewModel()
                .updateWaveform(
                        MathUtils.toDouble(lastFrequency),
                        lastWaveForm,
                        MathUtils.toDouble(lastGain),
                        MathUtils.toDouble(lastPanning)
                );

        // Update volume if needed.
        if (!getSingleOscViewModel()
                    .getOscillator()
                    .getShouldBePlaying()
                    .getValue()) {
            // Only when the oscillator is not playing are gain and panning also set directly on
            // it; while it plays, only updateWaveform receives them.
            getSingleOscViewModel()
                    .getOscillator()
                    .setGain(MathUtils.toDouble(lastGain));
            getSingleOscViewModel()
                    .getOscillator()
                    .setPanning(MathUtils.toDouble(lastPanning));
        }
    }

    /**
     * getRunner returns whatever is set here; onCreateView passes in the fragment-scoped view
     * model.
     */
    public void setViewModel(RunnerViewModel runnerViewModel) {
        viewModel = runnerViewModel;
    }

}
