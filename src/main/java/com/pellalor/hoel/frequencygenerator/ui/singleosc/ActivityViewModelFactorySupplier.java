/*
 * Supplies the default ViewModelProvider.Factory of the activity hosting the fragment, so view
 * models requested through it are built the way the activity builds its own. The activity is
 * looked up on each call, not at construction.
 */
package com.pellalor.hoel.frequencygenerator.ui.singleosc;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the default view model factory of the fragment's activity.
public final class ActivityViewModelFactorySupplier extends Lambda<ViewModelProvider.Factory>
        implements Function0<ViewModelProvider.Factory> {
    final Fragment fragment;

    public ActivityViewModelFactorySupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        // requireActivity throws if the fragment is detached at the moment the factory is
        // requested.
        ViewModelProvider.Factory factory = fragment.requireActivity().getDefaultViewModelProviderFactory();
        return factory;
    }
}
