/*
 * Drives the noise generator screen. It obtains a MainViewModel scoped to this fragment and an
 * activity-scoped VolumeModel, binds the generator layout, and reacts to playback and volume-icon
 * events. onCreateView must run before getRunner, because it stores the view model that getRunner
 * returns. saveState and restoreSettings keep gain and panning in the activity's private
 * preferences under the same two keys.
 */
package com.pellalor.hoel.frequencygenerator.ui.noisegenerator;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.navigation.fragment.FragmentKt;

import app.databinding.SynthBaseBinding;

import com.pellalor.hoel.frequencygenerator.R;

import navigation.NavDirectionsHolder;

import app.model.ToneEngine;

import app.generator.BaseGeneratorFragment;
import app.generator.MathUtils;
import app.generator.RunnerViewModel;
import app.generator.SignalType;

import noise.MainViewModel;

import volume.VolumeModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.util.Calendar;

public final class NoiseGeneratorFragment extends BaseGeneratorFragment {
    private final Lazy<MainViewModel> viewModelLazy;
    public RunnerViewModel viewModel;

    public NoiseGeneratorFragment() {
        // The owner chain starts from this fragment, so the Owner providers resolve to its own
        // store, extras and factory.
        Function0 self = new FragmentSelfProvider(this);
        // One Lazy is shared by all three providers, so the owner is resolved once. NONE mode does
        // no locking, so it must be read from a single thread.
        Lazy<ViewModelStoreOwner> ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new OwnerProvider(self));
        viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(
                this,
                Reflection.getOrCreateKotlinClass(MainViewModel.class),
                new OwnerViewModelStoreProvider(ownerLazy),
                new OwnerCreationExtrasProvider(null, ownerLazy),
                new OwnerViewModelFactoryProvider(this, ownerLazy)
        );
    }

    private MainViewModel getNoiseViewModel() {
        return viewModelLazy.getValue();
    }

    private static final VolumeModel getAudioSettings(Lazy<VolumeModel> settingsLazy) {
        return settingsLazy.getValue();
    }

    @Override
    public RunnerViewModel getRunner() {
        // Before onCreateView has set the field, this throws UninitializedPropertyAccessException
        // instead of returning a value.
        RunnerViewModel runner = this.viewModel;
        if (runner != null) {
            return runner;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Must come first: getRunner reads this field, and the same MainViewModel is bound to the
        // layout below.
        this.setViewModel(this.getNoiseViewModel());
        // These providers use the activity's store, so VolumeModel is activity-scoped while
        // MainViewModel is fragment-scoped.
        Lazy settingsLazy = FragmentViewModelLazyKt.createViewModelLazy(
                this,
                Reflection.getOrCreateKotlinClass(VolumeModel.class),
                new ActivityViewModelStoreProvider(this),
                new ActivityCreationExtrasProvider(null, this),
                new ActivityViewModelFactoryProvider(this)
        );
        // Runs on every view creation and points the activity-scoped volume model at the noise
        // generator of ToneEngine.instance.
        getAudioSettings(settingsLazy)
                .setOscillator(ToneEngine.instance.getNoiseGenerator());
        // Inflates with the fragment's own layout inflater rather than the inflater argument.
        // attachToParent is false because the returned view is added by the fragment manager.
        ViewDataBinding binding = DataBindingUtil.inflate(this.getLayoutInflater(), R.layout.fragment_noise_generator, container, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater, …erator, container, false)");
        // The cast throws ClassCastException unless this layout's generated binding is a
        // SynthBaseBinding.
        SynthBaseBinding genBinding = (SynthBaseBinding) binding;
        genBinding.setViewModel(this.getNoiseViewModel());
        genBinding.setLifecycleOwner(this);
        NoiseGeneratorFragment fragment = this;
        // The observer is tied to the view lifecycle, so it is removed with the view and
        // registered again on the next onCreateView.
        this.getNoiseViewModel().getChannelState().getShouldBePlaying().observe(
                getViewLifecycleOwner(),
                shouldBePlaying -> NoiseGeneratorFragment.onPlayingChanged(fragment, shouldBePlaying)
        );
        genBinding.volumeIcon.setOnClickListener(
                view -> NoiseGeneratorFragment.onPlayClick(fragment, view)
        );
        this.restoreSettings();
        return genBinding.getRoot();
    }

    private static final void onPlayingChanged(NoiseGeneratorFragment fragment, Boolean shouldBePlaying) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullExpressionValue(shouldBePlaying, "shouldBePlaying");
        // Only true starts the service; false does nothing in this observer.
        if (shouldBePlaying) {
            Context context = fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            MathUtils.startGeneratorService(context, SignalType.NOISE);
        }
    }

    private static final void onPlayClick(NoiseGeneratorFragment fragment, View it) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        long newTime = Calendar.getInstance().getTimeInMillis();
        // Ignore clicks that follow the previous one within 500 ms
        if (newTime - fragment.getLastClickTime() > 500L) {
            // Only an accepted click moves the reference time. With a last click at 10,000 ms,
            // taps at 10,400 and 10,450 are both ignored and one at 10,600 navigates. A gap of
            // exactly 500 ms is also ignored.
            fragment.setLastClickTime(newTime);
            FragmentKt.findNavController(fragment)
                    .navigate(NavDirectionsHolder.Companion.toVolumeDirections());
        }
    }

    @Override
    public void saveState() {
        Activity activity = this.getActivity();
        // Without an attached activity there are no preferences, so the method returns without
        // saving.
        SharedPreferences preferences = activity != null ? activity.getPreferences(Context.MODE_PRIVATE) : null;
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        // getValue().doubleValue() throws NullPointerException if gain holds no value. The double
        // is narrowed to float for storage.
        editor.putFloat(
                "com.pellalor.hoel.frequencygenerator.KEY_SHAREDPREFS_NOISE_LAST_GAIN",
                (float) getNoiseViewModel().getChannelState().getGain().getValue().doubleValue()
        );
        editor.putFloat(
                "com.pellalor.hoel.frequencygenerator.KEY_SHAREDPREFS_NOISE_LAST_PANNING",
                (float) getNoiseViewModel().getChannelState().getPanning().getValue().doubleValue()
        );
        // apply updates the in-memory preferences at once and writes to disk in the background,
        // reporting no result.
        editor.apply();
    }

    public void restoreSettings() {
        Activity activity = this.getActivity();
        SharedPreferences preferences = activity != null ? activity.getPreferences(Context.MODE_PRIVATE) : null;
        if (preferences == null) {
            return;
        }
        // On first run the keys are missing, so gain falls back to 1.0 and panning to 0.0.
        float gain = preferences.getFloat(
                "com.pellalor.hoel.frequencygenerator.KEY_SHAREDPREFS_NOISE_LAST_GAIN",
                1.0F
        );
        float panning = preferences.getFloat(
                "com.pellalor.hoel.frequencygenerator.KEY_SHAREDPREFS_NOISE_LAST_PANNING",
                0.0F
        );
        getNoiseViewModel().getChannelState().getGain().setValue(MathUtils.toDouble(gain));
        getNoiseViewModel().getChannelState().getPanning().setValue(MathUtils.toDouble(panning));
        // Unboxing throws NullPointerException if shouldBePlaying holds no value. While it is
        // true, setGain and setPanning are skipped and only the LiveData values change.
        boolean noisePlaying = getNoiseViewModel().getChannelState().getShouldBePlaying().getValue();
        if (!noisePlaying) {
            getNoiseViewModel().getChannelState().setGain(MathUtils.toDouble(gain));
            getNoiseViewModel().getChannelState().setPanning(MathUtils.toDouble(panning));
        }
    }

    public void setViewModel(RunnerViewModel viewModel) {
        Intrinsics.checkNotNullParameter(viewModel, "<set-?>");
        this.viewModel = viewModel;
    }
}
