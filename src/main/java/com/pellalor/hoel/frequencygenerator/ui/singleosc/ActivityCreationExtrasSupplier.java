/*
 * Produces the CreationExtras used when a view model is created. It returns the optional
 * supplier's result when that supplier exists and gives a non-null value. Otherwise it returns the
 * default extras of the activity hosting the fragment. SingleOscFragment passes null as the
 * supplier, so there the activity's defaults are always used.
 */
package com.pellalor.hoel.frequencygenerator.ui.singleosc;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the given creation extras, or else the activity's default ones.
public final class ActivityCreationExtrasSupplier extends Lambda<CreationExtras>
        implements Function0<CreationExtras> {
    final Function0 supplier;
    final Fragment fragment;

    public ActivityCreationExtrasSupplier(Function0 supplier, Fragment fragment) {
        super(0);
        this.supplier = supplier;
        this.fragment = fragment;
    }

    @Override
    public final CreationExtras invoke() {

        CreationExtras extras;
        if (supplier != null) {
            extras = (CreationExtras) supplier.invoke();
            if (extras != null) {
                return extras;
            }
        }

        // requireActivity throws IllegalStateException when the fragment is not attached, so
        // invoke may only run while an activity is present.
        extras = fragment.requireActivity().getDefaultViewModelCreationExtras();
        return extras;
    }
}
