/*
 * Shows a dialog that saves a new preset under a typed name through an activity-scoped view model.
 * onCreateDialog inflates a data-bound layout and wires its save and cancel buttons. On save, a
 * per-mode counter kept in the activity's preferences supplies the number for a default name when
 * the name field is empty. The view model then saves the preset, a toast confirms it, and the
 * dialog closes.
 */
package com.pellalor.hoel.frequencygenerator.ui.presets;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;

import app.databinding.SavePresetBaseBinding;
import app.generator.GeneratorMode;
import app.generator.MathUtils;
import app.presets.SaveNewPresetDialogViewModel;

import kotlin.Lazy;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class SaveNewPresetDialogFragment extends DialogFragment {
    /**
     * Resolved on first use from the activity's store and default factory, so it must not be read
     * before the fragment is attached.
     */
    private final Lazy viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SaveNewPresetDialogViewModel.class), new SaveNewPresetViewModelStoreProvider(this), new SaveNewPresetCreationExtrasProvider(null, this), new SaveNewPresetViewModelFactoryProvider(this));

    private SaveNewPresetDialogViewModel getViewModel() {
        return (SaveNewPresetDialogViewModel) viewModelLazy.getValue();
    }

    // Returns the stored preset counter for the given type and stores it incremented by one.
    private final int nextPresetIndex(GeneratorMode presetType) {
        String sharedPrefkey;
        // Each mode has its own counter key, so default-name numbering runs separately for each
        // mode.
        switch (presetType) {
            case SINGLEOSC:
                sharedPrefkey = "presetsCount";
                break;
            case MULTIOSC:
                sharedPrefkey = "com.example.frequencygenerator.KEY_SHAREDPREFS_MULTI_OSCILLATOR_PRESETS_COUNT";
                break;
            case BINAURAL:
                sharedPrefkey = "com.example.frequencygenerator.KEY_SHAREDPREFS_BINAURAL_BEATS_PRESETS_COUNT";
                break;
            case SWEEP:
                sharedPrefkey = "com.example.frequencygenerator.KEY_SHAREDPREFS_SWEEP_PRESETS_COUNT";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        String key = sharedPrefkey;
        Activity activity = getActivity();
        // getPreferences uses the activity's own preferences file, so the counters belong to that
        // activity class.
        SharedPreferences sharedPref = activity == null ? null : activity.getPreferences(Context.MODE_PRIVATE);
        if (sharedPref != null) {
            // Starts at 1 when no counter is stored: the first call returns 1 and stores 2, and
            // the next returns 2 and stores 3.
            int currentPresetsCount = sharedPref.getInt(key, 1);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt(key, currentPresetsCount + 1);
            // apply updates the in-memory value at once and writes to disk in the background, so a
            // quick second call still reads the new count.
            editor.apply();
            return currentPresetsCount;
        } else {
            // Without an activity, no counter is read or stored and 0 is returned.
            return 0;
        }
    }

    private static final void onSaveClicked(SaveNewPresetDialogFragment fragment, SavePresetBaseBinding binding, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(binding, "$binding");
        // The counter advances on every save, even when a name is typed. For example, if the
        // second save uses a typed name, a third save with an empty field gets number 3, not 2.
        int presetIndex = fragment.nextPresetIndex(fragment.getViewModel().getPresetType());
        String name = binding.presetNameEditText.getText().toString();
        // Only an empty field triggers the default; a name of spaces is kept as typed.
        if (name.length() == 0) {
            // The default name is the prefix string followed directly by the number, with no
            // separator added here.
            name = fragment.getString(com.pellalor.hoel.frequencygenerator.R.string.presets_default_prefix) + presetIndex;
        }
        fragment.getViewModel().savePreset(name);
        String message = fragment.getString(com.pellalor.hoel.frequencygenerator.R.string.presets_new_preset_saved);
        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.presets_new_preset_saved)");
        MathUtils.showToast(message, Toast.LENGTH_SHORT, fragment.getContext());
        // Closes only after the save and toast, so the fragment's context is still available for
        // the toast.
        fragment.dismiss();
    }

    private static final void onCancelClicked(SaveNewPresetDialogFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Stays null only when there is no activity, which leads to the IllegalStateException
        // below.
        AlertDialog dialog = null;
        FragmentActivity activity = getActivity();
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LayoutInflater inflater = requireActivity().getLayoutInflater();
            Intrinsics.checkNotNullExpressionValue(inflater, "requireActivity().layoutInflater");
            // Inflated without a parent; the AlertDialog hosts the root once it is set as the
            // view.
            SavePresetBaseBinding binding = (SavePresetBaseBinding) DataBindingUtil.inflate(inflater, com.pellalor.hoel.frequencygenerator.R.layout.fragment_save_new_preset, null, false);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, R.layo…_new_preset, null, false)");
            binding.setViewModel(getViewModel());
            binding.setLifecycleOwner(this);
            binding.saveButton.setOnClickListener(view -> onSaveClicked(this, binding, view));
            binding.cancelButton.setOnClickListener(view -> onCancelClicked(this, view));
            // Builder buttons are not used; the layout's own save and cancel buttons drive the
            // dialog.
            dialog = builder.setView(binding.getRoot()).create();
        }
        if (dialog == null) {
            throw new IllegalStateException("Activity cannot be null");
        }
        return dialog;
    }
}
