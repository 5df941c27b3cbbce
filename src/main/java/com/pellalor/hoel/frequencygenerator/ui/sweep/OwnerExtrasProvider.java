/*
 * Supplies creation extras for a view model whose store owner is resolved lazily. A non-null
 * result from the optional producer is used as is. Otherwise the owner is read from the shared
 * lazy, which resolves it on first use and then hands the same instance to the store and factory
 * providers. An owner that offers defaults gives its default extras.
 */
package com.pellalor.hoel.frequencygenerator.ui.sweep;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class OwnerExtrasProvider extends Lambda<CreationExtras> implements Function0<CreationExtras> {
    final Function0 producer;
    final Lazy ownerLazy;

    public OwnerExtrasProvider(Function0 producer, Lazy ownerLazy) {
        super(0);
        this.producer = producer;
        this.ownerLazy = ownerLazy;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras creationExtras;
        CreationExtras invoke;
        Function0 function0 = this.producer;
        if (function0 != null &&
                (invoke = (CreationExtras) function0.invoke()) != null) {
            creationExtras = invoke;
        } else {
            ViewModelStoreOwner viewModelStoreOwner = (ViewModelStoreOwner) this.ownerLazy.getValue();
            HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory = null;
            if ((viewModelStoreOwner instanceof HasDefaultViewModelProviderFactory)) {
                hasDefaultViewModelProviderFactory = (HasDefaultViewModelProviderFactory) viewModelStoreOwner;
            }
            HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory2 = hasDefaultViewModelProviderFactory;
            if (hasDefaultViewModelProviderFactory2 != null) {
                creationExtras = hasDefaultViewModelProviderFactory2.getDefaultViewModelCreationExtras();
            } else {
                creationExtras = null;
            }
            // Falling back to the empty instance means this never returns null, both when the
            // owner has no defaults and when its defaults come back null.
            if (creationExtras == null) {
                creationExtras = CreationExtras.Empty.INSTANCE;
            }
        }
        return creationExtras;
    }
}
