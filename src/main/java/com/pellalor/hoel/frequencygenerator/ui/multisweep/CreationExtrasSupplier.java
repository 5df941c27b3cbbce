/*
 * Supplies the CreationExtras used when a view model is built lazily, as the extras producer given
 * to createViewModelLazy. It tries three sources in order: an optional explicit supplier, then the
 * default extras of the owner held by a shared Lazy, then CreationExtras.Empty.
 */
package com.pellalor.hoel.frequencygenerator.ui.multisweep;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreationExtrasSupplier extends Lambda<CreationExtras> implements Function0<CreationExtras> {
        @Override
        public final CreationExtras invoke() {
            CreationExtras extras = null;
            Function0 supplier = extrasSupplier;
            // A null supplier, or one that returns null, falls through to the owner's defaults.
            // MultiSweepFragment passes null, so there it always falls through.
            if (supplier != null && (extras = (CreationExtras) supplier.invoke()) != null) {
                return extras;
            }
            ViewModelStoreOwner owner = (ViewModelStoreOwner) ownerLazy.getValue();
            HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
            if (factoryOwner == null) {
                extras = null;
            } else {
                extras = factoryOwner.getDefaultViewModelCreationExtras();
            }
            // The owner gives no extras when it does not implement
            // HasDefaultViewModelProviderFactory. Empty is returned then, so the result is never
            // null.
            if (extras == null) {
                return CreationExtras.Empty.INSTANCE;
            }
            return extras;
        }

        public CreationExtrasSupplier(Function0 extrasSupplier, Lazy ownerLazy) {
            super(0);
            this.extrasSupplier = extrasSupplier;
            this.ownerLazy = ownerLazy;
        }

        final Function0 extrasSupplier;
        final Lazy ownerLazy;
    }
