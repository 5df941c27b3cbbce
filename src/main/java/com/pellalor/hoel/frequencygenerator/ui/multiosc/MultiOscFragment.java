/*
 * Builds the multi-oscillator screen from three parts (left, middle, right), each bound by index
 * to one oscillator of a MultiOscViewModel scoped to this fragment. A VolumeModel scoped to the
 * activity receives the oscillator chosen for the volume screen. onCreateView wires observers from
 * the model to the widgets and listeners from the widgets back to the model, then loads saved
 * values with restorePreferences. Typed frequencies reach the model only through
 * commitTypedValues, which runs on Done or Enter and whenever the model raises shouldUpdate.
 * saveState and restorePreferences share per-oscillator keys in the activity's private
 * preferences, while onStart reads the button progression setting from the default preferences.
 */
package com.pellalor.hoel.frequencygenerator.ui.multiosc;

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
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;

import com.pellalor.hoel.frequencygenerator.R;
import com.pellalor.hoel.frequencygenerator.utils.EditTextWithBackEvent;

import app.databinding.ControlsBinding;
import app.databinding.MultiOscPartBindingBase;
import app.generator.BasePresetsFragment;
import app.generator.GeneratorMode;
import app.generator.MathUtils;
import app.generator.RunnerViewModel;
import app.generator.SignalType;
import app.model.ToneEngine;
import app.model.Waveform;
import navigation.NavDirectionsHolder;
import preferences.PreferenceDefaults;
import prefs.PreferenceKeys;
import adapter.FrequencyUnitAdapter;
import app.interpolation.Interpolation;
import multiosc.MultiOscViewModel;
import volume.VolumeModel;

import java.util.Calendar;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

/**
 * Fragment for Multi-Oscillator mode
 * <p>
 * Lets the user control the frequency, wave type and volume level of each of
 * the 3 oscillators individually. Each oscillator's button brings up the
 * volume control panel.
 */
public final class MultiOscFragment extends BasePresetsFragment {
    /**
     * The owner chain (FragmentSupplier, then OwnerSupplier) resolves to this fragment, so the
     * model's store, extras and factory all come from the fragment. The owner Lazy uses no locking
     * and is meant to be read from one thread. Nothing is created until getMultiOscViewModel first
     * reads the delegate.
     */
    public MultiOscFragment() {
        final FragmentSupplier fragmentSupplier = new FragmentSupplier(this);
        final Lazy ownerDelegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new OwnerSupplier(fragmentSupplier));
        multiOscViewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(MultiOscViewModel.class),
                new OwnerViewModelStoreSupplier(ownerDelegate),
                new OwnerCreationExtrasSupplier(null, ownerDelegate),
                new OwnerViewModelFactorySupplier(this, ownerDelegate));
    }

    /**
     * Static route to the private getter, used by the anonymous spinner and seek bar listeners in
     * onCreateView.
     */
    public static final MultiOscViewModel getViewModelOf(final MultiOscFragment $this) {
        return $this.getMultiOscViewModel();
    }

    /**
     * The first call creates or fetches the model through the delegate built in the constructor;
     * later calls return the same instance.
     */
    private final MultiOscViewModel getMultiOscViewModel() {
        return (MultiOscViewModel) multiOscViewModelDelegate.getValue();
    }

    /**
     * Reading the delegate resolves the activity-scoped VolumeModel, which happens only when a
     * volume button click is accepted.
     */
    private static final VolumeModel getVolumeControlViewModel(final Lazy $volumeControlViewModel) {
        return (VolumeModel) $volumeControlViewModel.getValue();
    }

    /**
     * Runs for every change of an oscillator's playing flag. The service is started with MULTIOSC
     * only when the oscillator should be playing but canPlay reports false for that index.
     */
    private static final void onPlayingStateChanged(final MultiOscFragment $this, final int i, final Boolean shouldBePlaying) {
        Intrinsics.checkNotNullParameter($this, "this$0");

        Intrinsics.checkNotNullExpressionValue(shouldBePlaying, "shouldBePlaying");

        if (shouldBePlaying && !$this.getMultiOscViewModel().canPlay(i)) {
            final Context context = $this.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");

            MathUtils.startGeneratorService(context, SignalType.MULTIOSC);
        }
    }

    private static final void updatePartWaveform(final MultiOscPartBindingBase[] $partsBindings, final int i, final Waveform waveform) {
        Intrinsics.checkNotNullParameter($partsBindings, "$partsBindings");

        // Spinner positions follow Waveform ordinals, the same mapping that onItemSelected passes
        // to selectWaveform. For example, ordinal 2 selects the third entry.
        $partsBindings[i].waveSpinner.setSelection(waveform.ordinal());
    }

    private static final void onShouldUpdateChanged(final MultiOscFragment $this, final Boolean shouldUpdate) {
        Intrinsics.checkNotNullParameter($this, "this$0");

        Intrinsics.checkNotNullExpressionValue(shouldUpdate, "shouldUpdate");

        // Resetting the flag to false after committing lets the next true trigger a new commit.
        // The observer also receives the false and does nothing with it.
        if (shouldUpdate) {
            $this.commitTypedValues();
            $this.getMultiOscViewModel().getShouldUpdate().setValue(Boolean.FALSE);
        }
    }

    private static final void onVolumeButtonClick(final MultiOscFragment $this, final int index, final Lazy $volumeControlViewModel, final View view) {
        Intrinsics.checkNotNullParameter($this, "this$0");
        Intrinsics.checkNotNullParameter($volumeControlViewModel, "$volumeControlViewModel$delegate");

        final long time = Calendar.getInstance().getTimeInMillis();

        // Clicks within 500 ms of the last accepted click are ignored. For example, after a click
        // accepted at 1000 ms, a click at 1300 ms (300 ≤ 500) is dropped and one at 1600 ms (600 >
        // 500) is accepted. lastClickTime moves only on accepted clicks.
        if (time - $this.getLastClickTime() > 500) {
            $this.setLastClickTime(time);

            // The oscillator is placed on the shared model before navigating, so it is already set
            // when the volume destination opens.
            getVolumeControlViewModel($volumeControlViewModel).setOscillator(ToneEngine.instance.getOscillators()[index]);

            NavHostFragment.findNavController($this).navigate(NavDirectionsHolder.Companion.toVolumeDirections());
        }
    }

    private static final boolean onEditorAction(final MultiOscFragment $this, final TextView textView, final int i, final KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter($this, "this$0");
        boolean result;
        // An IME Done action arrives with a null keyEvent, and a hardware Enter arrives as a key
        // event. Only these two commit all typed values and hide the keyboard. Returning true
        // consumes the action; false leaves other actions to the default handling.
        if (i == EditorInfo.IME_ACTION_DONE || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            $this.commitTypedValues();

            MathUtils.hideKeyboard($this.getActivity());
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // This is set first because getRunner throws while viewModel is unset.
        setViewModel(getMultiOscViewModel());

        // VolumeModel takes its store, extras and factory from the activity, so every fragment of
        // this activity that requests it this way shares one instance. Unlike the multi-osc model,
        // it outlives this fragment.
        final Lazy volumeControlViewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(
                this,
                Reflection.getOrCreateKotlinClass(VolumeModel.class),  // KClass<VM>
                new ActivityViewModelStoreSupplier(this),  // Function0<ViewModelStore>
                new ActivityCreationExtrasSupplier(null, this),  // Function0<CreationExtras>
                new ActivityViewModelFactorySupplier(this)  // Function0<ViewModelProvider.Factory>
        );
        // Both preset models are tagged with this screen's mode, MULTIOSC.
        getPresetsViewModel().setPresetType(getFragmentType());
        getSaveNewPresetDialogViewModel().setPresetType(getFragmentType());

        final ViewDataBinding binding = DataBindingUtil.inflate(
                getLayoutInflater(), R.layout.fragment_multi_osc, container, false);

        Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater, \u2026ti_osc, container, false)");

        // With this fragment set as lifecycle owner, LiveData used in the layout's binding
        // expressions keeps the views updated.
        final ControlsBinding controls = (ControlsBinding) binding;
        controls.setViewModel(getMultiOscViewModel());
        controls.setLifecycleOwner(this);

        int i;
        // Positions 0, 1 and 2 match the oscillator index used throughout this method.
        final MultiOscPartBindingBase[] partsBindings = new MultiOscPartBindingBase[]{controls.leftOscillator, controls.middleOscillator, controls.rightOscillator};
        // Check for changes to the oscillators
        i = 0;

        // editTexts must exist before the shouldUpdate observer is added, because
        // commitTypedValues reads all three fields.
        this.editTexts = new EditTextWithBackEvent[]{partsBindings[0].frequencyInput, partsBindings[1].frequencyInput, partsBindings[2].frequencyInput};
        for (final int oscillatorCount = getMultiOscViewModel().getOscillators().length; i < oscillatorCount; i++) {
            final MultiOscFragment fragment = this;
            final int index = i;
            // Observers are tied to the view lifecycle, so they stop with the view and are added
            // again each time the view is recreated.
            getMultiOscViewModel().getOscillators()[i].getShouldBePlaying().observe(getViewLifecycleOwner(), shouldBeNowPlaying -> onPlayingStateChanged(fragment, index, shouldBeNowPlaying));
            getMultiOscViewModel().getOscillators()[i].getWaveform().observe(getViewLifecycleOwner(), waveform -> updatePartWaveform(partsBindings, index, waveform));
        }
        final MultiOscFragment self = this;
        getMultiOscViewModel().getShouldUpdate().observe(getViewLifecycleOwner(), shouldUpdate -> onShouldUpdateChanged(self, shouldUpdate));

        // Set up parts
        for (int i2 = 0; i2 < 3; i2++) {
            final MultiOscPartBindingBase controlsBinding = partsBindings[i2];
            controlsBinding.waveSpinner.setAdapter(
                    new FrequencyUnitAdapter(this.getLayoutInflater()));
            // Wave spinner
            final int index = i2;
            partsBindings[i2].waveSpinner.setOnItemSelectedListener(
                    new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(final AdapterView<?> parent, final View view, final int pos, final long id) {
                            Intrinsics.checkNotNullParameter(parent, "parent");
                            // A position picked by the user goes straight to the model as the
                            // waveform for this part's oscillator.
                            getViewModelOf(MultiOscFragment.this).selectWaveform(index, pos);
                        }

                        // do nothing
                        @Override
                        public void onNothingSelected(final AdapterView<?> parent) {
                            Intrinsics.checkNotNullParameter(parent, "parent");
                        }

                    });
            // Frequency slider
            partsBindings[i2].frequencySeekBar.setOnSeekBarChangeListener(
                    new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
                            // are we changing multiosc part frequency?
                            if (fromUser) {
                                // Only user drags write the frequency, so progress set from code
                                // does not feed back into the model.
                                getViewModelOf(MultiOscFragment.this).getOscillators()[index].getFrequency().setValue(MathUtils.progressToFrequency(progress));
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }
                    });
            // Volume button
            final MultiOscFragment fragment = this;
            // Each button passes its own index, while all three share the one VolumeModel
            // delegate.
            partsBindings[i2].volumeButton.setOnClickListener(view -> onVolumeButtonClick(fragment, index, volumeControlViewModel$delegate, view));
            // Frequency input
            partsBindings[i2].frequencyInput.setOnEditTextImeBackListener(this);
            // The lambda parameter named inputType carries the editor action id that
            // onEditorAction compares with IME_ACTION_DONE.
            partsBindings[i2].frequencyInput.setOnEditorActionListener((textView, inputType, event) -> onEditorAction(fragment, textView, inputType, event));
        }

        // Runs after every observer and listener is in place, so the loaded values are applied to
        // a fully wired model and view.
        restorePreferences();
        return controls.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();

        // These are the app's default preferences, not the activity preferences used by saveState.
        // They are reread on every start, so a changed setting applies when the user returns to
        // this screen.
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.requireContext());
        final String progressionType = sp.getString("multi_oscillator_plus_minus_buttons_progression_type", "0");
        final int progressionTypeInt = progressionType == null ? 0 : Integer.parseInt(progressionType);

        // The stored string is parsed: "0" (also the default) selects LINEAR and "1" selects
        // EXPONENTIAL. Any other number leaves the interpolation unchanged.
        switch (progressionTypeInt) {
            case 0:
                this.getMultiOscViewModel().setInterpolation(Interpolation.LINEAR);
                break;
            case 1:
                this.getMultiOscViewModel().setInterpolation(Interpolation.EXPONENTIAL);
                break;
        }
    }

    /**
     * Lazy lookup of the fragment-scoped model, built in the constructor.
     */
    private final Lazy multiOscViewModelDelegate;

    @Override
    public RunnerViewModel getRunner() {
        // Throws an uninitialized-property exception until setViewModel has run, which
        // onCreateView does first.
        final RunnerViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            return viewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        return null;
    }

    /**
     * The three frequency inputs in part order. They are set in onCreateView and read by
     * commitTypedValues.
     */
    private EditTextWithBackEvent[] editTexts;

    @Override
    public void saveState() {
        // Without an attached activity there are no preferences to write to, so the save is
        // skipped.
        final SharedPreferences preferences = this.getActivity() == null ?
                null : this.getActivity().getPreferences(Context.MODE_PRIVATE);

        if (preferences == null) {
            return;
        }

        final SharedPreferences.Editor spEditor = preferences.edit();
        // Save all current parameter to SharePreferences
        for (int i = 0, oscillatorCount = getMultiOscViewModel().getOscillators().length; i < oscillatorCount; i++) {
            // Oscillator i writes four values under the i-th key of each key array. Doubles are
            // narrowed to float, and the waveform is stored as its ordinal.
            spEditor.putFloat(PreferenceKeys.INSTANCE.getFrequencyKeys()[i], (float) (double) getMultiOscViewModel().getOscillators()[i].getFrequency().getValue());
            spEditor.putInt(PreferenceKeys.INSTANCE.getWaveformKeys()[i], getMultiOscViewModel().getOscillators()[i].getWaveform().getValue().ordinal());
            spEditor.putFloat(PreferenceKeys.INSTANCE.getVolumeKeys()[i], (float) (double) getMultiOscViewModel().getOscillators()[i].getGain().getValue());
            spEditor.putFloat(PreferenceKeys.INSTANCE.getPanKeys()[i], (float) (double) getMultiOscViewModel().getOscillators()[i].getPanning().getValue());
        }

        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        spEditor.apply();
    }

    @Override
    public void commitTypedValues() {
        int i = 0;
        // The three inputs are handled in part order, and each is processed on its own.
        while (i < 3) {
            final int i2 = i;
            ++i;
            // Empty text skips parsing and writes the current frequency back unchanged.
            if (editTexts[i2].getText() == null || String.valueOf(editTexts[i2].getText()).length() != 0) {
                try {
                    // Commas become dots before parsing, and the result is clamped to 1..22000.
                    // For example, "440,5" gives 440.5, "30000" gives 22000.0 and "0.2" gives 1.0.
                    getMultiOscViewModel().getOscillators()[i2].getFrequency().setValue(RangesKt.coerceIn(Double.parseDouble(StringsKt.replace(String.valueOf(editTexts[i2].getText()), ",", ".", false)), 1.0, 22000.0));
                } catch (final Exception e) {
                    // Text that does not parse, such as "abc", writes the current frequency back,
                    // so a bad entry leaves the oscillator's frequency as it was.
                    getMultiOscViewModel().getOscillators()[i2].getFrequency().setValue(getMultiOscViewModel().getOscillators()[i2].getFrequency().getValue());
                }
            } else {
                getMultiOscViewModel().getOscillators()[i2].getFrequency().setValue(getMultiOscViewModel().getOscillators()[i2].getFrequency().getValue());
            }
        }
    }

    /**
     * The mode that onCreateView reports to both preset models.
     */
    private final GeneratorMode fragmentType = GeneratorMode.MULTIOSC;

    public GeneratorMode getFragmentType() {
        return fragmentType;
    }

    /**
     * Reads the same keys saveState writes. Unsaved values fall back to the per-index default
     * frequency, the default waveform ordinal, volume 1.0 and pan 0.0.
     */
    public void restorePreferences() {
        final SharedPreferences preferences = this.getActivity() == null ?
                null : this.getActivity().getPreferences(Context.MODE_PRIVATE);

        if (preferences == null) {
            return;
        }

        // Read parameter by parameter and set values to model
        for (int i = 0, numOscillators = getMultiOscViewModel().getOscillators().length; i < numOscillators; i++) {
            final float frequency = preferences.getFloat(
                    PreferenceKeys.INSTANCE.getFrequencyKeys()[i],
                    PreferenceDefaults.INSTANCE.getFrequencies()[i]);
            // The saved int is used as an index into the Waveform values, i.e. as an ordinal.
            final Waveform waveForm = Waveform.values()[preferences.getInt(
                    PreferenceKeys.INSTANCE.getWaveformKeys()[i],
                    PreferenceDefaults.INSTANCE.getDefaultWaveform().ordinal())];
            final float volume = preferences.getFloat(
                    PreferenceKeys.INSTANCE.getVolumeKeys()[i],
                    1.0f);
            final float pan = preferences.getFloat(
                    PreferenceKeys.INSTANCE.getPanKeys()[i],
                    0.0f);

            // All four values reach the model through setOscillator, with the stored floats
            // widened back to double.
            getMultiOscViewModel().setOscillator(
                    i,
                    MathUtils.toDouble(frequency),
                    waveForm,
                    MathUtils.toDouble(volume),
                    MathUtils.toDouble(pan)
            );

            // Volume and pan are only set on the oscillator directly while it isn't playing.
            if (!getMultiOscViewModel().getOscillators()[i].getShouldBePlaying().getValue()) {
                getMultiOscViewModel().getOscillators()[i].setGain(MathUtils.toDouble(volume));
                getMultiOscViewModel().getOscillators()[i].setPanning(MathUtils.toDouble(pan));
            }
        }
    }

    /**
     * Runner model that onCreateView sets to the multi-osc model and getRunner returns.
     */
    public RunnerViewModel viewModel;

    public void setViewModel(RunnerViewModel runnerViewModel) {
        Intrinsics.checkNotNullParameter(runnerViewModel, "<set-?>");
        this.viewModel = runnerViewModel;
    }
}
