/*
 * Returns the wrapped supplier's result cast to ViewModelStoreOwner. In MultiOscFragment this is
 * what the shared owner Lazy evaluates, and it yields the fragment itself.
 */
package com.pellalor.hoel.frequencygenerator.ui.multiosc;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class OwnerSupplier extends Lambda<ViewModelStoreOwner> implements Function0<ViewModelStoreOwner> {
    public OwnerSupplier(final Function0 supplier) {
        super(0);
        this.supplier = supplier;
    }

    @Override
    public final ViewModelStoreOwner invoke() {
        return (ViewModelStoreOwner) supplier.invoke();
    }

    final Function0 supplier;
}
