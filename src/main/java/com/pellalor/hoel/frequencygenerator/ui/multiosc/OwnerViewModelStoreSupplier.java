/*
 * Returns the ViewModelStore of the owner held by the shared Lazy, resolving the owner on first
 * use. View models created with this store therefore live as long as that owner's store. The null
 * check throws if the owner reports no store.
 */
package com.pellalor.hoel.frequencygenerator.ui.multiosc;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.ViewModelStore;

import kotlin.Lazy;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OwnerViewModelStoreSupplier extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    public OwnerViewModelStoreSupplier(final Lazy owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final ViewModelStore invoke() {
        final ViewModelStore viewModelStore = ((ViewModelStoreOwner) owner.getValue()).getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "owner.viewModelStore");
        return viewModelStore;
    }

    final Lazy owner;
}
