/*
 * Supplies the ViewModelStore of an owner resolved through a shared Lazy. Created view models are
 * therefore scoped to that owner, which NoiseGeneratorFragment makes the fragment itself.
 */
package com.pellalor.hoel.frequencygenerator.ui.noisegenerator;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OwnerViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    final Lazy<ViewModelStoreOwner> ownerLazy;

    public OwnerViewModelStoreProvider(Lazy<ViewModelStoreOwner> ownerLazy) {
        super(0);
        this.ownerLazy = ownerLazy;
    }

    @Override
    public final ViewModelStore invoke() {
        // The owner is resolved on the first invoke, not when this provider is constructed.
        ViewModelStore viewModelStore = this.ownerLazy.getValue().getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "owner.viewModelStore");
        return viewModelStore;
    }
}
