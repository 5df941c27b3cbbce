/*
 * Points the view-model lazy at the hosting activity's store, so the dialog and the activity share
 * one ConsentViewModel instead of a fragment-scoped copy.
 */
package com.pellalor.hoel.frequencygenerator.ui.consent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreSupplier extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    final Fragment fragment;

    public ViewModelStoreSupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final ViewModelStore invoke() {
        // Called when the view model is first read, and the fragment must be attached by then or
        // requireActivity throws.
        ViewModelStore viewModelStore = this.fragment.requireActivity().getViewModelStore();
        return viewModelStore;
    }
}
