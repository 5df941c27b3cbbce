/*
 * Supplies the ViewModelStore that holds a lazily built view model, taken from the owner held by a
 * shared Lazy.
 */
package com.pellalor.hoel.frequencygenerator.ui.multisweep;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.ViewModelStore;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreSupplier extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
        @Override
        public final ViewModelStore invoke() {
            // The first read of the Lazy runs its initializer, and later reads reuse that owner.
            // The store, factory and extras suppliers therefore all see one owner.
            ViewModelStore viewModelStore = ((ViewModelStoreOwner) ownerLazy.getValue()).getViewModelStore();
            Intrinsics.checkNotNullExpressionValue(viewModelStore, "owner.viewModelStore");
            return viewModelStore;
        }

        public ViewModelStoreSupplier(Lazy ownerLazy) {
            super(0);
            this.ownerLazy = ownerLazy;
        }

        final Lazy ownerLazy;
    }
