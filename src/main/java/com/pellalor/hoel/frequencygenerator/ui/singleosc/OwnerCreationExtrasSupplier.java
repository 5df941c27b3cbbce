/*
 * Resolves creation extras in three steps. It first takes a non-null result from the optional
 * supplier. Next it takes the default extras of the lazily resolved owner, if that owner
 * implements HasDefaultViewModelProviderFactory. Last it falls back to CreationExtras.Empty. The
 * owner comes from a Lazy shared with the store and factory suppliers, so all three read the same
 * owner object.
 */
package com.pellalor.hoel.frequencygenerator.ui.singleosc;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the given creation extras, else the owner's defaults, else empty extras.
public final class OwnerCreationExtrasSupplier extends Lambda<CreationExtras>
        implements Function0<CreationExtras> {
    final Function0 supplier;
    /**
     * Reading this Lazy runs the owner supplier on its first use; the value must be a
     * ViewModelStoreOwner for the cast in invoke to succeed.
     */
    final Lazy ownerLazy;

    public OwnerCreationExtrasSupplier(Function0 supplier, Lazy ownerLazy) {
        super(0);
        this.supplier = supplier;
        this.ownerLazy = ownerLazy;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras extras;
        if (supplier != null) {
            extras = (CreationExtras) supplier.invoke();
            if (extras != null) {
                return extras;
            }
        }
        ViewModelStoreOwner owner = (ViewModelStoreOwner) ownerLazy.getValue();
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory
                ? (HasDefaultViewModelProviderFactory) owner
                : null;
        extras = factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : null;
        // Never returns null: an owner without default extras, or one whose extras are null,
        // yields CreationExtras.Empty.INSTANCE.
        return extras == null ? CreationExtras.Empty.INSTANCE : extras;
    }
}
