/*
 * Gives the fragment's view-model lazy its ViewModelProvider.Factory. The resolved owner's default
 * factory is used when the owner offers one, and otherwise the fragment's own default factory. The
 * owner comes from the same lazy that the store and extras suppliers read.
 */
package com.pellalor.hoel.frequencygenerator.ui.sfxgenerator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the owner's default view model factory, falling back to the fragment's.
public final class DefaultFactoryProviderSupplier extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    final Fragment fragment;
    final Lazy ownerLazy;

    public DefaultFactoryProviderSupplier(Fragment fragment, Lazy ownerLazy) {
        super(0);
        this.fragment = fragment;
        this.ownerLazy = ownerLazy;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerLazy.getValue();
        // Owners without default-factory support give null here, as does an owner whose factory is
        // null; both cases use the fragment's factory below.
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
        ViewModelProvider.Factory factory = factoryOwner == null ? null : factoryOwner.getDefaultViewModelProviderFactory();
        if (factory == null) {
            factory = this.fragment.getDefaultViewModelProviderFactory();
        }
        return factory;
    }
}
