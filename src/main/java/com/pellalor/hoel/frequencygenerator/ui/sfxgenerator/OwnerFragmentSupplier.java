/*
 * Returns the fragment it was given each time it is invoked; the SFX fragment passes itself, which
 * makes it the owner of its own view model.
 */
package com.pellalor.hoel.frequencygenerator.ui.sfxgenerator;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the fragment that owns the view model.
public final class OwnerFragmentSupplier extends Lambda<Fragment> implements Function0<Fragment> {
    final Fragment fragment;

    public OwnerFragmentSupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Fragment invoke() {
        return this.fragment;
    }
}
