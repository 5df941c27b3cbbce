/*
 * Supplies the CreationExtras used when a view model is created for a fragment. A producer given
 * by the caller wins when it returns non-null; otherwise the host activity's default extras are
 * used.
 */
package com.pellalor.hoel.frequencygenerator.ui.musicalnotes;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityCreationExtrasProvider extends Lambda<CreationExtras> implements Function0<CreationExtras> {
    final Function0<CreationExtras> extrasProducer;
    final Fragment fragment;

    public ActivityCreationExtrasProvider(Function0<CreationExtras> extrasProducer, Fragment fragment) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.fragment = fragment;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras creationExtras;
        Function0<CreationExtras> function0 = this.extrasProducer;
        // A producer that is absent or returns null falls through to the activity defaults, so
        // passing null at construction always gives the activity's extras.
        if (function0 != null && (creationExtras = function0.invoke()) != null) {
            return creationExtras;
        }
        // requireActivity throws IllegalStateException when the fragment is detached.
        creationExtras = fragment.requireActivity().getDefaultViewModelCreationExtras();
        Intrinsics.checkNotNullExpressionValue(creationExtras, "requireActivity().defaultViewModelCreationExtras");
        return creationExtras;
    }
}
