/*
 * Supplies the CreationExtras used when building the save-preset view model. It returns what an
 * optional producer yields, and falls back to the hosting activity's default extras when there is
 * no producer or it yields null.
 */
package com.pellalor.hoel.frequencygenerator.ui.presets;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SaveNewPresetCreationExtrasProvider extends Lambda<CreationExtras> implements Function0<CreationExtras> {
    final Function0<? extends CreationExtras> $extrasProducer;
    final Fragment $fragment;

    public SaveNewPresetCreationExtrasProvider(Function0<? extends CreationExtras> extrasProducer, Fragment fragment) {
        super(0);
        this.$extrasProducer = extrasProducer;
        this.$fragment = fragment;
    }

    @Override
    public final CreationExtras invoke() {
        Function0<? extends CreationExtras> function0 = this.$extrasProducer;
        // A missing producer and a producer that returns null are handled the same way, and both
        // fall through to the activity default.
        CreationExtras creationExtras = function0 == null ? null : (CreationExtras) function0.invoke();
        if (creationExtras == null) {
            // requireActivity throws IllegalStateException when the fragment is detached; the save
            // dialog passes a null producer, so it always lands here.
            CreationExtras defaultViewModelCreationExtras = this.$fragment.requireActivity().getDefaultViewModelCreationExtras();
            Intrinsics.checkNotNullExpressionValue(defaultViewModelCreationExtras, "requireActivity().defaultViewModelCreationExtras");
            return defaultViewModelCreationExtras;
        }
        return creationExtras;
    }
}
