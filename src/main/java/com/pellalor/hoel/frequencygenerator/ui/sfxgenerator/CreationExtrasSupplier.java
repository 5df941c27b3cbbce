/*
 * Gives the fragment's view-model lazy the CreationExtras it uses to build the SFX view model,
 * acting as a zero-argument Kotlin function. It shares the owner lazy with the store and factory
 * suppliers, so all three read the same owner. The owner is looked up on the first getValue of
 * that lazy, not when this object is built.
 */
package com.pellalor.hoel.frequencygenerator.ui.sfxgenerator;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the creation extras: the producer's, else the owner's defaults, else empty extras.
public final class CreationExtrasSupplier extends Lambda<CreationExtras> implements Function0<CreationExtras> {
    /**
     * May be null, as the SFX fragment passes it; a null producer, or one that returns null, falls
     * through to the owner's defaults.
     */
    final Function0 extrasProducer;
    final Lazy ownerLazy;

    public CreationExtrasSupplier(Function0 extrasProducer, Lazy ownerLazy) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.ownerLazy = ownerLazy;
    }

    @Override
    public final CreationExtras invoke() {
        Function0 producer = this.extrasProducer;
        CreationExtras extras;
        if (producer != null) {
            extras = (CreationExtras) producer.invoke();
            if (extras != null) {
                return extras;
            }
        }
        ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerLazy.getValue();
        // An owner that is not a HasDefaultViewModelProviderFactory, or one whose defaults are
        // null, leads to CreationExtras.Empty, so invoke never returns null.
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
        extras = factoryOwner == null ? null : factoryOwner.getDefaultViewModelCreationExtras();
        if (extras == null) {
            extras = CreationExtras.Empty.INSTANCE;
        }
        return extras;
    }
}
