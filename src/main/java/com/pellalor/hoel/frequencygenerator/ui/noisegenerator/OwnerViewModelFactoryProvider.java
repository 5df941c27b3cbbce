/*
 * Chooses the ViewModelProvider.Factory for a lazily resolved owner. It uses the owner's default
 * factory when the owner implements HasDefaultViewModelProviderFactory and returns one; otherwise
 * it uses the given fragment's default factory.
 */
package com.pellalor.hoel.frequencygenerator.ui.noisegenerator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OwnerViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    final Fragment fragment;
    final Lazy<ViewModelStoreOwner> ownerLazy;

    public OwnerViewModelFactoryProvider(Fragment fragment, Lazy<ViewModelStoreOwner> ownerLazy) {
        super(0);
        this.fragment = fragment;
        this.ownerLazy = ownerLazy;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        // The shared Lazy yields the same owner that the store and extras providers use, so all
        // three describe one scope.
        ViewModelStoreOwner owner = this.ownerLazy.getValue();
        HasDefaultViewModelProviderFactory hasDefaultVMFactory = owner instanceof HasDefaultViewModelProviderFactory ?
                ((HasDefaultViewModelProviderFactory) owner) : null;
        ViewModelProvider.Factory factory = hasDefaultVMFactory != null ? hasDefaultVMFactory.getDefaultViewModelProviderFactory() : null;
        // The fallback covers both an owner without the interface and one that returned null. In
        // NoiseGeneratorFragment the owner is the fragment itself, so the owner branch already
        // returns that fragment's factory.
        factory = factory == null ? this.fragment.getDefaultViewModelProviderFactory() : factory;
        Intrinsics.checkNotNullExpressionValue(factory, "(owner as? HasDefaultVie…tViewModelProviderFactory");
        return factory;
    }
}
