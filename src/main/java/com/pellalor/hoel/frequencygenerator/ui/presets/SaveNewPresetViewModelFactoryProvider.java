/*
 * Supplies the factory that builds the save-preset view model. It returns the hosting activity's
 * default factory, so the view model is created the same way an activity-scoped one would be.
 */
package com.pellalor.hoel.frequencygenerator.ui.presets;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SaveNewPresetViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    final Fragment $fragment;

    public SaveNewPresetViewModelFactoryProvider(Fragment fragment) {
        super(0);
        this.$fragment = fragment;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        // Needs the fragment attached; requireActivity throws IllegalStateException otherwise.
        ViewModelProvider.Factory defaultViewModelProviderFactory = this.$fragment.requireActivity().getDefaultViewModelProviderFactory();
        Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory, "requireActivity().defaultViewModelProviderFactory");
        return defaultViewModelProviderFactory;
    }
}
