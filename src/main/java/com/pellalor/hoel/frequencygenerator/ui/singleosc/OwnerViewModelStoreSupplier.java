/*
 * Returns the ViewModelStore of the owner held by a Lazy, so the view model lives in whatever
 * store that owner provides. The first call resolves the Lazy and computes the owner; later calls
 * reuse the same owner.
 */
package com.pellalor.hoel.frequencygenerator.ui.singleosc;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.ViewModelStore;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the view model store of the lazily resolved owner.
public final class OwnerViewModelStoreSupplier extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    final Lazy ownerLazy;

    public OwnerViewModelStoreSupplier(Lazy ownerLazy) {
        super(0);
        this.ownerLazy = ownerLazy;
    }

    @Override
    public final ViewModelStore invoke() {
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) ownerLazy.getValue()).getViewModelStore();
        return viewModelStore;
    }
}
