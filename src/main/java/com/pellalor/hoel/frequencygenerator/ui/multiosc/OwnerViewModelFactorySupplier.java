/*
 * Chooses the ViewModelProvider.Factory for a lazily resolved owner. It uses the owner's own
 * default factory when the owner implements HasDefaultViewModelProviderFactory and returns one;
 * otherwise it falls back to the given fragment's default factory.
 */
package com.pellalor.hoel.frequencygenerator.ui.multiosc;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OwnerViewModelFactorySupplier extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    public OwnerViewModelFactorySupplier(final Fragment fragment, final Lazy owner) {
        super(0);
        this.fragment = fragment;
        this.owner = owner;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        final ViewModelStoreOwner ownerOf = (ViewModelStoreOwner) owner.getValue();
        final HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory = (ownerOf instanceof HasDefaultViewModelProviderFactory) ? ((HasDefaultViewModelProviderFactory) ownerOf) : null;

        ViewModelProvider.Factory defaultFactory = hasDefaultViewModelProviderFactory == null ? null : hasDefaultViewModelProviderFactory.getDefaultViewModelProviderFactory();
        // In MultiOscFragment the owner and the fragment are the same object, so either path
        // yields the fragment's own default factory.
        if (defaultFactory == null) {
            defaultFactory = fragment.getDefaultViewModelProviderFactory();
        }

        // Throws NullPointerException if both sources give null.
        Intrinsics.checkNotNullExpressionValue(defaultFactory, "(owner as? HasDefaultVie\u2026tViewModelProviderFactory");
        return defaultFactory;
    }

    final Fragment fragment;
    final Lazy owner;
}
