/*
 * Inflates the binaural app-presets layout, binds it to the shared PresetsViewModel and wraps its
 * root in an AlertDialog. The view model is resolved lazily when the dialog is first built, and
 * the layout's close button dismisses the dialog.
 */
package com.pellalor.hoel.frequencygenerator.ui.binaural;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentViewModelLazyKt;

import app.databinding.BinauralPresetsBinding;
import app.generator.GeneratorCreationExtrasSupplier;
import app.generator.GeneratorFactorySupplier;
import app.generator.GeneratorStoreSupplier;
import binaural.PresetsViewModel;

import com.pellalor.hoel.frequencygenerator.R;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

/**
 * The binaural screen's app-presets panel in a dialog. It shares the screen's activity-scoped
 * PresetsViewModel, whose presets state shows or hides the add button.
 */
public final class BinauralBeatsAppPresetsDialogFragment extends DialogFragment {
    /**
     * Built with the same store, extras and factory suppliers as BinauralBeatsFragment, so both
     * resolve one instance; nothing is created until getValue is called.
     */
    private final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(PresetsViewModel.class), new GeneratorStoreSupplier(this), new GeneratorCreationExtrasSupplier(null, this), new GeneratorFactorySupplier(this));

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // No parent and no attach: the AlertDialog, not a container, hosts the inflated view.
        BinauralPresetsBinding binding = DataBindingUtil.inflate(requireActivity().getLayoutInflater(), R.layout.fragment_binaural_beats_app_presets_dialog, null, false);
        binding.setViewModel((PresetsViewModel) this.viewModel.getValue());
        // Without a lifecycle owner the LiveData-bound views would not update.
        binding.setLifecycleOwner(this);
        binding.closePresetsButton.setOnClickListener(view -> dismiss());
        return new AlertDialog.Builder(requireActivity()).setView(binding.getRoot()).create();
    }
}
