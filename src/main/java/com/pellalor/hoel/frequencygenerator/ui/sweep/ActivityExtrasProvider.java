/*
 * Supplies the creation extras for a view model scoped to the hosting activity. A non-null result
 * from the optional producer is used as is; otherwise the activity's default extras are used.
 */
package com.pellalor.hoel.frequencygenerator.ui.sweep;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ActivityExtrasProvider extends Lambda<CreationExtras> implements Function0<CreationExtras> {
    final Fragment fragment;
    final Function0 extrasProducer;

    public ActivityExtrasProvider(Function0 extrasProducer, Fragment fragment) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.fragment = fragment;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras creationExtras;
        CreationExtras invoke;
        Function0 function0 = this.extrasProducer;
        if (function0 != null &&
                (invoke = (CreationExtras) function0.invoke()) != null) {
            creationExtras = invoke;
        } else {
            // requireActivity throws if the fragment has no activity when this runs.
            creationExtras = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
        }
        return creationExtras;
    }
}
