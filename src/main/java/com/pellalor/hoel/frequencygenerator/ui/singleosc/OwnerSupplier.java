/*
 * Adapts a supplier of any object into a supplier of ViewModelStoreOwner by casting its result;
 * SingleOscFragment wraps it in a Lazy, so the owner is computed only once.
 */
package com.pellalor.hoel.frequencygenerator.ui.singleosc;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the view model store owner produced by another supplier.
public final class OwnerSupplier extends Lambda<ViewModelStoreOwner> implements Function0<ViewModelStoreOwner> {
    final Function0 supplier;

    public OwnerSupplier(Function0 supplier) {
        super(0);
        this.supplier = supplier;
    }

    @Override
    public final ViewModelStoreOwner invoke() {
        // A result that is not a ViewModelStoreOwner throws ClassCastException here; a null result
        // passes the cast unchanged.
        return (ViewModelStoreOwner) supplier.invoke();
    }
}
