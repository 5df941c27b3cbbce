/*
 * Wraps a fragment as a Function0 that returns the same instance on every call. MultiSweepFragment
 * uses it as the first link of its owner chain.
 */
package com.pellalor.hoel.frequencygenerator.ui.multisweep;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentSupplier extends Lambda<Fragment> implements Function0<Fragment> {
        @Override
        public final Fragment invoke() {
            return fragment;
        }

        public FragmentSupplier(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        final Fragment fragment;
    }
