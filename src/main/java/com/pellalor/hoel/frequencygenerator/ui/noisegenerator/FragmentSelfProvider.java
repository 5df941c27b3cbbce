/*
 * Zero-argument function that returns the fragment it was built with. NoiseGeneratorFragment feeds
 * it to OwnerProvider so that the fragment itself becomes the view model store owner.
 */
package com.pellalor.hoel.frequencygenerator.ui.noisegenerator;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentSelfProvider extends Lambda<Fragment> implements Function0<Fragment> {
    final Fragment fragment;

    public FragmentSelfProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Fragment invoke() {
        return this.fragment;
    }
}
