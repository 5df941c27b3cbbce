/*
 * Supplies the view model factory for a lazily resolved store owner. The owner lazy is shared with
 * the store and extras providers, so all three work from one owner. The owner's own default
 * factory is preferred, and the fragment's default factory is the fallback.
 */
package com.pellalor.hoel.frequencygenerator.ui.sweep;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class OwnerFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    final Fragment fragment;
    final Lazy ownerLazy;

    public OwnerFactoryProvider(Fragment fragment, Lazy ownerLazy) {
        super(0);
        this.fragment = fragment;
        this.ownerLazy = ownerLazy;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        ViewModelProvider.Factory invoke;
        ViewModelStoreOwner viewModelStoreOwner = (ViewModelStoreOwner) this.ownerLazy.getValue();
        HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory = null;
        if ((viewModelStoreOwner instanceof HasDefaultViewModelProviderFactory)) {
            hasDefaultViewModelProviderFactory = (HasDefaultViewModelProviderFactory) viewModelStoreOwner;
        }
        HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory2 = hasDefaultViewModelProviderFactory;
        // The fallback covers two cases: the owner does not expose a default factory, or it
        // exposes one that returns null. In both, the factory comes from the fragment.
        if (hasDefaultViewModelProviderFactory2 == null ||
                (invoke = hasDefaultViewModelProviderFactory2.getDefaultViewModelProviderFactory()) == null) {
            invoke = this.fragment.getDefaultViewModelProviderFactory();
        }
        ViewModelProvider.Factory factory = invoke;
        return factory;
    }
}
