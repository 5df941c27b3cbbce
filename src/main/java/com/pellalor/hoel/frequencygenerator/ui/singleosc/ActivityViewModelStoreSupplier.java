/*
 * Supplies the activity's ViewModelStore, so a view model requested through it, such as the
 * VolumeModel in SingleOscFragment, is shared with the activity rather than kept per fragment.
 */
package com.pellalor.hoel.frequencygenerator.ui.singleosc;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the view model store of the fragment's activity.
public final class ActivityViewModelStoreSupplier extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    final Fragment fragment;

    public ActivityViewModelStoreSupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final ViewModelStore invoke() {
        // Looked up on each call; it throws while the fragment has no activity.
        ViewModelStore viewModelStore = fragment.requireActivity().getViewModelStore();
        return viewModelStore;
    }
}
