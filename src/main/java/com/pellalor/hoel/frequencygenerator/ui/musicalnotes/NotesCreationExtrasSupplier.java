/*
 * Supplies the CreationExtras for MusicalNotesFragment's MusicalNotesViewModel, resolved only when
 * that view model's Lazy is first read.
 */
package com.pellalor.hoel.frequencygenerator.ui.musicalnotes;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Same order as ActivityCreationExtrasSupplier, used for MusicalNotesViewModel: explicit extras
 * first, then the activity's defaults.
 */
public final class NotesCreationExtrasSupplier extends Lambda<CreationExtras> implements Function0<CreationExtras> {

    final Function0 extrasSupplier;
    final Fragment fragment;

    public NotesCreationExtrasSupplier(Function0 extrasSupplier, Fragment fragment) {
        super(0);
        this.extrasSupplier = extrasSupplier;
        this.fragment = fragment;
    }

    @Override
    public final CreationExtras invoke() {
        Function0 getExtras = this.extrasSupplier;
        // The fragment passes null here, so the activity's defaults are used. A supplier that
        // returns null also falls through to them.
        if (getExtras != null) {
            CreationExtras extras = (CreationExtras) getExtras.invoke();
            if (extras != null) return extras;
        }
        // The fragment must be attached, since requireActivity throws IllegalStateException
        // otherwise. The first read of the view model happens in onCreateView, when the fragment
        // is attached.
        CreationExtras defaultExtras = fragment.requireActivity().getDefaultViewModelCreationExtras();
        Intrinsics.checkNotNullExpressionValue(defaultExtras, "requireActivity().defaultViewModelCreationExtras");
        return defaultExtras;
    }
}
