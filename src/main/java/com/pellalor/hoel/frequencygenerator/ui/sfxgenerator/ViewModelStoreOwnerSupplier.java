/*
 * Turns the owner producer into a ViewModelStoreOwner for the owner lazy by casting whatever the
 * producer returns.
 */
package com.pellalor.hoel.frequencygenerator.ui.sfxgenerator;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Resolves the view model store owner from the owner producer.
public final class ViewModelStoreOwnerSupplier extends Lambda<ViewModelStoreOwner> implements Function0<ViewModelStoreOwner> {
    final Function0 ownerProducer;

    public ViewModelStoreOwnerSupplier(Function0 ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override
    public final ViewModelStoreOwner invoke() {
        // The cast fails if the producer returns something that is not a ViewModelStoreOwner; the
        // Fragment supplied here is one.
        return (ViewModelStoreOwner) this.ownerProducer.invoke();
    }
}
