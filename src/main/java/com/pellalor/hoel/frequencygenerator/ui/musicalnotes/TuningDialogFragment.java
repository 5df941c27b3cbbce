/*
 * Shows a single-choice dialog of base frequencies read from a string array resource and writes
 * the choice to an activity-scoped MusicalNotesViewModel. onCreateDialog builds the dialog and
 * calls findSelectedIndex to pre-check the entry equal to the current base frequency. Tapping an
 * entry runs applyFrequency, which stores the parsed value and sets frequencyChanged to true. OK
 * closes the dialog. The view model is created lazily on the first getViewModel call, which
 * happens while the dialog is being built.
 */
package com.pellalor.hoel.frequencygenerator.ui.musicalnotes;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;

import com.pellalor.hoel.frequencygenerator.R;

import notes.MusicalNotesViewModel;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class TuningDialogFragment extends DialogFragment {
    /**
     * All three providers point at the activity, so the instance lives in the activity's store,
     * survives dismissal of this dialog, and is the one that store returns to other requesters of
     * the class.
     */
    private final Lazy<MusicalNotesViewModel> viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(
            this,
            Reflection.getOrCreateKotlinClass(MusicalNotesViewModel.class),
            new ActivityViewModelStoreProvider(this),
            new ActivityCreationExtrasProvider(null, this),
            new ActivityViewModelFactoryProvider(this)
    );

    /**
     * Returns the position of the first entry whose integer value equals the base frequency, or -1
     * when none match, which leaves no item checked. For example, entries "415" and "440" with a
     * base of 440 give 1. An entry that is not an integer makes parseInt throw
     * NumberFormatException.
     */
    private final int findSelectedIndex() {
        String[] tuningFreqs = getResources().getStringArray(R.array.musical_base_frequencies_array);
        Intrinsics.checkNotNullExpressionValue(tuningFreqs, "resources.getStringArray…l_base_frequencies_array)");
        for (int i = 0, length = tuningFreqs.length; i < length; i++) {
            String tuningFreq = tuningFreqs[i];
            Intrinsics.checkNotNullExpressionValue(tuningFreq, "tuningFreqs[i]");
            if (Integer.parseInt(tuningFreq) == getViewModel().getBaseFrequency()) {
                return i;
            }
        }
        return -1;
    }

    private final MusicalNotesViewModel getViewModel() {
        return this.viewModelDelegate.getValue();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog alertDialog;
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.TuningDialogTheme);
            TuningDialogFragment fragment = this;
            alertDialog = builder.setTitle(getString(R.string.musical_notes_base_frequency_dialog_title))
                    .setSingleChoiceItems(R.array.musical_base_frequencies_array, this.findSelectedIndex(),
                            (dialog, which) -> TuningDialogFragment.applyFrequency(fragment, dialog, which))
                    .setPositiveButton(R.string.ok_text,
                            (dialog, which) -> TuningDialogFragment.dismissDialog(dialog, which))
                    .create();
        } else {
            alertDialog = null;
        }
        if (alertDialog != null) {
            return alertDialog;
        } else {
            // Reached only when getActivity returned null, that is, when the fragment is not
            // attached.
            throw new IllegalStateException("Activity cannot be null");
        }
    }

    private static final void applyFrequency(TuningDialogFragment fragment, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        String[] tuningFreqs = fragment.getResources().getStringArray(R.array.musical_base_frequencies_array);
        Intrinsics.checkNotNullExpressionValue(tuningFreqs, "resources.getStringArray…l_base_frequencies_array)");
        // which is the tapped position in the same array that the dialog lists, so it picks the
        // matching entry.
        String tuningFreq = tuningFreqs[which];
        Intrinsics.checkNotNullExpressionValue(tuningFreq, "tuningFreqs[which]");
        int frequency = Integer.parseInt(tuningFreq);
        fragment.getViewModel().setBaseFrequency(frequency);
        fragment.getViewModel().getFrequencyChanged().setValue(true);
    }

    private static final void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
