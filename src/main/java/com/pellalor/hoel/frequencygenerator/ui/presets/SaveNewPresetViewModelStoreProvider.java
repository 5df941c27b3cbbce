/*
 * Supplies the ViewModelStore that holds the save-preset view model. The store is taken from the
 * hosting activity, not the fragment, so the view model outlives the dialog.
 */
package com.pellalor.hoel.frequencygenerator.ui.presets;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SaveNewPresetViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    final Fragment $fragment;

    public SaveNewPresetViewModelStoreProvider(Fragment fragment) {
        super(0);
        this.$fragment = fragment;
    }

    @Override
    public final ViewModelStore invoke() {
        // Needs an attached fragment; called when the lazy view model is first resolved.
        ViewModelStore viewModelStore = this.$fragment.requireActivity().getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
        return viewModelStore;
    }
}
