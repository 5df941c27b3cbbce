package com.pellalor.hoel.frequencygenerator.ui.singleosc;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the fragment itself as view model store owner.
public final class FragmentSupplier extends Lambda<Fragment> implements Function0<Fragment> {
    final Fragment fragment;

    public FragmentSupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Fragment invoke() {
        // Always returns the same fragment. OwnerSupplier casts it to ViewModelStoreOwner,
        // which Fragment implements.
        return fragment;
    }
}
