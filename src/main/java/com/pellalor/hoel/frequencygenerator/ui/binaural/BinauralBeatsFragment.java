package com.pellalor.hoel.frequencygenerator.ui.binaural;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.util.Consumer;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.navigation.fragment.FragmentKt;

import app.databinding.BinauralBeatsBinding;
import app.generator.BasePresetsFragment;
import app.generator.GeneratorCreationExtrasSupplier;
import app.generator.GeneratorFactorySupplier;
import app.generator.GeneratorMode;
import app.generator.GeneratorStoreSupplier;
import app.generator.MathUtils;
import app.generator.NonNullLiveData;
import app.generator.RunnerViewModel;
import app.generator.SignalType;
import binaural.PresetsViewModel;

import com.pellalor.hoel.frequencygenerator.R;

import java.util.Calendar;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

/**
 * Binaural beats screen: the carrier and beat frequencies give the left and right tones. Its view
 * model is scoped to the activity, so the app-presets dialog shares it.
 */
public final class BinauralBeatsFragment extends BasePresetsFragment {

    /**
     * Guard time to prevent double taps.
     * In milliseconds.
     */
    private static final int DOUBLE_TAP_GRACE_MS = 500;

    private final GeneratorMode oscillatorType = GeneratorMode.BINAURAL;
    private final Lazy viewModelLazy;

    /**
     * Kept because commitTypedValues reads the typed text from its two inputs.
     */
    private BinauralBeatsBinding binding;

    public BinauralBeatsFragment() {
        viewModelLazy =
                FragmentViewModelLazyKt.createViewModelLazy(
                        this,
                        Reflection.getOrCreateKotlinClass(PresetsViewModel.class),

                        new GeneratorStoreSupplier(this),
                        new GeneratorCreationExtrasSupplier(null, this),
                        new GeneratorFactorySupplier(this)
                );
    }

    private PresetsViewModel getBinauralViewModel() {
        return (PresetsViewModel) viewModelLazy.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Both preset view models get the same mode, so presets are listed and saved as binaural.
        getSaveNewPresetDialogViewModel().setPresetType(oscillatorType);
        getPresetsViewModel().setPresetType(oscillatorType);

        binding = (BinauralBeatsBinding) DataBindingUtil
                .inflate(inflater, R.layout.fragment_binaural_beats, container, false);
        binding.setViewModel(getBinauralViewModel());
        binding.setLifecycleOwner(this);

        // Back listeners.
        binding.startFreqInput.setOnEditTextImeBackListener(this);
        binding.endFreqInput.setOnEditTextImeBackListener(this);

        // React to the pair starting playback.
        getBinauralViewModel()
                .getChannel()
                .getShouldBePlaying()
                .observe(
                        getViewLifecycleOwner(),
                        shouldBePlaying -> {
                            if (shouldBePlaying) {
                                MathUtils.startGeneratorService(requireContext(), SignalType.BINAURAL);
                            }
                        }
                );

        // ---------------- User UI changes interceptors -----------------------
        // The carrier bar's progress counts from the minimum carrier; the beat bar's is the beat.
        binding.startSeekBar.setOnSeekBarChangeListener(new UserSeekBarListener(progress ->
                getBinauralViewModel().setCarrierFrequency(progress + getBinauralViewModel().getMinCarrierFrequency())));
        binding.endSeekBar.setOnSeekBarChangeListener(new UserSeekBarListener(progress ->
                getBinauralViewModel().setDeltaFrequency(progress)));

        TextView.OnEditorActionListener onDone = (v, actionId, event) -> {
            // Validate on the "done" action or the enter key.
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                commitTypedValues();
                MathUtils.hideKeyboard(getActivity());
                return true;
            }
            return false;
        };
        binding.startFreqInput.setOnEditorActionListener(onDone);
        binding.endFreqInput.setOnEditorActionListener(onDone);

        // The binding leaves the volume icon and the app-presets button to the fragment.
        binding.buttonTwo.setOnClickListener(v -> navigate(R.id.volumeControlBinauralDialogFragment));
        binding.backButton.setOnClickListener(v -> navigate(R.id.binauralBeatsAppPresetsDialogFragment));

        return binding.getRoot();
    }

    private void navigate(int destination) {
        long eventTime = Calendar.getInstance().getTimeInMillis();
        if (eventTime - getLastClickTime() > DOUBLE_TAP_GRACE_MS) {
            setLastClickTime(eventTime);
            FragmentKt.findNavController(this).navigate(destination);
        }
    }

    @Override
    public RunnerViewModel getRunner() {
        return getBinauralViewModel();
    }

    /**
     * Nothing of this screen is kept between starts.
     */
    @Override
    public void saveState() {
    }

    /**
     * Commits the typed carrier and beat frequencies.
     */
    @Override
    public void commitTypedValues() {
        commit(binding.startFreqInput, getBinauralViewModel().getCarrierFrequency(), getBinauralViewModel()::setCarrierFrequency);
        commit(binding.endFreqInput, getBinauralViewModel().getDeltaFrequency(), getBinauralViewModel()::setDeltaFrequency);
    }

    private static void commit(EditText input, NonNullLiveData<Double> frequency, Consumer<Double> setter) {
        try {
            // Commas become dots so decimal-comma input parses; the view model clamps the value.
            setter.accept(Double.parseDouble(String.valueOf(input.getText()).replace(',', '.')));
        } catch (NumberFormatException e) {
            // Empty or bad text: re-posting the current value redraws the field with it.
            frequency.setValue(frequency.getValue());
        }
    }

    private static final class UserSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        private final Consumer<Integer> onUserProgress;

        UserSeekBarListener(Consumer<Integer> onUserProgress) {
            this.onUserProgress = onUserProgress;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Programmatic progress changes are skipped, so view model updates do not echo back.
            if (fromUser) {
                onUserProgress.accept(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
