/*
 * Supplies the CreationExtras for view models created on behalf of a fragment. A non-null result
 * from the given producer is used first, then the host activity's default extras.
 * NoiseGeneratorFragment passes a null producer, so the VolumeModel it requests is always built
 * with the activity's extras.
 */
package com.pellalor.hoel.frequencygenerator.ui.noisegenerator;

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
        // Both a missing producer and a null result lead to the activity fallback below.
        if (function0 != null && (creationExtras = (CreationExtras) function0.invoke()) != null) {
            return creationExtras;
        }
        // Throws IllegalStateException when the fragment has no activity.
        creationExtras = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
        Intrinsics.checkNotNullExpressionValue(creationExtras, "requireActivity().defaultViewModelCreationExtras");
        return creationExtras;
    }
}
