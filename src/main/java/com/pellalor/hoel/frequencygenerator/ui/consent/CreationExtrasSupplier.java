/*
 * Supplies the creation extras for the consent dialog's view model: extras from an optional
 * producer, otherwise the hosting activity's defaults.
 */
package com.pellalor.hoel.frequencygenerator.ui.consent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class CreationExtrasSupplier extends Lambda<CreationExtras> implements Function0<CreationExtras> {
    final Function0 extrasProducer;
    final Fragment fragment;

    public CreationExtrasSupplier(Function0 extrasProducer, Fragment fragment) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.fragment = fragment;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras defaultExtras;
        Function0 function0 = this.extrasProducer;
        // Falls back to the activity when the producer is null or returns null. The dialog passes
        // a null producer, so there it gets the activity's default extras.
        return (function0 == null || (defaultExtras = (CreationExtras) function0.invoke()) == null)
            ? this.fragment.requireActivity().getDefaultViewModelCreationExtras()
            : defaultExtras;
    }
}
