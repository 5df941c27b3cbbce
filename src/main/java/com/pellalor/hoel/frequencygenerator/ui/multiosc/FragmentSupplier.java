/*
 * Returns the fragment captured at construction on every call. MultiOscFragment wraps it in
 * OwnerSupplier to make the fragment the view model owner.
 */
package com.pellalor.hoel.frequencygenerator.ui.multiosc;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class FragmentSupplier extends Lambda<Fragment> implements Function0<Fragment> {
    public FragmentSupplier(final Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Fragment invoke() {
        return fragment;
    }

    final Fragment fragment;
}
