/*
 * Supplies CreationExtras for a view model scoped to the fragment's host activity. A non-null
 * result from the optional extras supplier is used as is; otherwise the activity's default extras
 * are returned.
 */
package com.pellalor.hoel.frequencygenerator.ui.multiosc;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityCreationExtrasSupplier extends Lambda<CreationExtras> implements Function0<CreationExtras> {
    public ActivityCreationExtrasSupplier(final Function0 extrasSupplier, final Fragment fragment) {
        super(0);
        this.extrasSupplier = extrasSupplier;
        this.fragment = fragment;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras defaultViewModelCreationExtras = extrasSupplier == null ? null : (CreationExtras) extrasSupplier.invoke();

        if (defaultViewModelCreationExtras == null) {
            // requireActivity throws IllegalStateException when the fragment is not attached, so
            // calling this before attach fails. MultiOscFragment passes a null supplier, so in
            // that use this branch is always taken.
            defaultViewModelCreationExtras = fragment.requireActivity().getDefaultViewModelCreationExtras();
            Intrinsics.checkNotNullExpressionValue(defaultViewModelCreationExtras, "requireActivity().defaultViewModelCreationExtras");
        }
        return defaultViewModelCreationExtras;
    }

    final Function0 extrasSupplier;

    final Fragment fragment;
}
