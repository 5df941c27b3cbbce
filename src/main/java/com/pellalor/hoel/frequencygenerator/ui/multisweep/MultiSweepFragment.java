/*
 * Shows the multi sweep screen, binding its layout to a SettingsViewModel that also serves as this
 * fragment's RunnerViewModel. The constructor wires a chain of suppliers into createViewModelLazy,
 * so the model is only built on first access, in onCreateView. That method stores the model for
 * getRunner, binds it to the layout and observes its start-service flag. Each true value of the
 * flag starts the generator service in multi sweep mode, and the flag is then reset to false.
 */
package com.pellalor.hoel.frequencygenerator.ui.multisweep;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentViewModelLazyKt;

import com.pellalor.hoel.frequencygenerator.R;

import app.databinding.SweepGroupBinding;
import app.generator.BaseGeneratorFragment;
import app.generator.MathUtils;
import app.generator.RunnerViewModel;
import app.generator.SignalType;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import sweep.SettingsViewModel;

/**
 * this fragment represents the UI to create a multi sweep.
 *
 */
public final class MultiSweepFragment extends BaseGeneratorFragment {
    /**
     * This Lazy is resolved through the suppliers built in the constructor. Its first getValue
     * creates the SettingsViewModel, or fetches the one already in the store.
     */
    private final Lazy viewModelLazy;

    /**
     * Set in onCreateView. getRunner throws until then.
     */
    public RunnerViewModel viewModel;


    private final SettingsViewModel getMultiSweepViewModel() {
        return (SettingsViewModel) viewModelLazy.getValue();
    }

    /**
     * Acts only on true. After starting the service it passes false back to the same flag through
     * setValue.
     */
    private static final void onShouldStartService(MultiSweepFragment fragment, Boolean shouldStartService) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullExpressionValue(shouldStartService, "shouldStartService");
        if (shouldStartService) {
            Context context = fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            MathUtils.startGeneratorService(context, SignalType.MULTISWEEP);
            // Resetting the flag makes the observer fire again with false, which does nothing, so
            // one true value starts the service once.
            fragment.getMultiSweepViewModel().getShouldStartService().setValue(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // This has to run before anything calls getRunner, which throws while viewModel is unset.
        setViewModel(getMultiSweepViewModel());
        ViewDataBinding inflated = DataBindingUtil.inflate(getLayoutInflater(), R.layout.fragment_multi_sweep, container, false);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(layoutInflater, \u2026_sweep, container, false)");
        SweepGroupBinding binding = (SweepGroupBinding) inflated;
        binding.setViewModel(getMultiSweepViewModel());
        // With the fragment as lifecycle owner, the layout bindings follow the fragment's
        // lifecycle, while the flag observer below follows the view's lifecycle.
        binding.setLifecycleOwner(this);
        getMultiSweepViewModel().getShouldStartService().observe(getViewLifecycleOwner(), shouldStartService -> onShouldStartService(this, shouldStartService));
        return binding.getRoot();
    }

    @Override
    public RunnerViewModel getRunner() {
        RunnerViewModel runnerViewModel = this.viewModel;
        if (runnerViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            return null;
        }
        return runnerViewModel;
    }

    @Override
    public void saveState() {
    }

    public void setViewModel(RunnerViewModel runnerViewModel) {
        Intrinsics.checkNotNullParameter(runnerViewModel, "<set-?>");
        this.viewModel = runnerViewModel;
    }

    public MultiSweepFragment() {
        // the view model is scoped to this fragment and created lazily
        FragmentSupplier fragmentSupplier = new FragmentSupplier(this);
        // NONE mode adds no locking, so this Lazy is only meant to be read from a single thread.
        // The owner it yields is this fragment, because FragmentSupplier returns it.
        Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new OwnerStoreSupplier(fragmentSupplier));

        // The explicit supplier is null, so the fragment's default creation extras are used.
        CreationExtrasSupplier extrasSupplier = new CreationExtrasSupplier(null, ownerLazy);
        FactorySupplier factorySupplier = new FactorySupplier(this, ownerLazy);

        viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SettingsViewModel.class), new ViewModelStoreSupplier(ownerLazy), extrasSupplier, factorySupplier);
    }
}
