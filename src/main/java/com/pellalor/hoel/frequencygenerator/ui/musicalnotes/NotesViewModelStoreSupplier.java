/*
 * Hands the host activity's ViewModelStore to a lazy view-model lookup on each invoke. Models kept
 * in that store are shared with anything else that uses the same activity's store.
 */
package com.pellalor.hoel.frequencygenerator.ui.musicalnotes;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Same activity store as ActivityStoreSupplier, used for MusicalNotesViewModel. requireActivity
 * throws when the fragment is not attached.
 */
public final class NotesViewModelStoreSupplier extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {

    final Fragment fragment;

    @Override
    public final ViewModelStore invoke() {
        ViewModelStore viewModelStore = fragment.requireActivity().getViewModelStore();
        // An unexpected null from the platform fails here as a NullPointerException rather than
        // later in the caller.
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
        return viewModelStore;
    }

    public NotesViewModelStoreSupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
