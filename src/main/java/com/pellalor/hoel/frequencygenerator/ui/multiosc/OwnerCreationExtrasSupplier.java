/*
 * Supplies CreationExtras for a view model whose owner is resolved lazily. A non-null result from
 * the explicit supplier wins; next come the owner's default extras when it has a default factory;
 * otherwise CreationExtras.Empty is used. The result is never null.
 */
package com.pellalor.hoel.frequencygenerator.ui.multiosc;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class OwnerCreationExtrasSupplier extends Lambda<CreationExtras> implements Function0<CreationExtras> {
    public OwnerCreationExtrasSupplier(final Function0 extrasSupplier, final Lazy owner) {
        super(0);
        this.extrasSupplier = extrasSupplier;
        this.owner = owner;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras defaultViewModelCreationExtras = extrasSupplier == null ? null : (CreationExtras) extrasSupplier.invoke();
        if (defaultViewModelCreationExtras != null) {
            return defaultViewModelCreationExtras;
        }
        // Reading the value resolves the shared owner Lazy. The same Lazy feeds the store and
        // factory suppliers, so all three see one owner.
        final ViewModelStoreOwner ownerOf = (ViewModelStoreOwner) owner.getValue();
        final HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory = ((ownerOf instanceof HasDefaultViewModelProviderFactory) ? ((HasDefaultViewModelProviderFactory) ownerOf) : null);

        if (hasDefaultViewModelProviderFactory != null) {
            defaultViewModelCreationExtras = hasDefaultViewModelProviderFactory.getDefaultViewModelCreationExtras();
        }
        // Owners without default extras, such as a plain ViewModelStoreOwner, fall through to
        // Empty.
        if (defaultViewModelCreationExtras == null) {
            defaultViewModelCreationExtras = CreationExtras.Empty.INSTANCE;
        }

        return defaultViewModelCreationExtras;
    }

    final Function0 extrasSupplier;

    final Lazy owner;
}
