/*
 * Resolves the CreationExtras for a view model whose owner is supplied lazily. It tries, in order,
 * a caller-given producer, the owner's default extras, and finally CreationExtras.Empty, so invoke
 * never returns null.
 */
package com.pellalor.hoel.frequencygenerator.ui.noisegenerator;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OwnerCreationExtrasProvider extends Lambda<CreationExtras> implements Function0<CreationExtras> {
    final Function0<?> extrasProducer;
    final Lazy<ViewModelStoreOwner> ownerLazy;

    public OwnerCreationExtrasProvider(Function0<?> extrasProducer, Lazy<ViewModelStoreOwner> ownerLazy) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.ownerLazy = ownerLazy;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras creationExtras;
        Function0<?> function0 = this.extrasProducer;
        if (function0 != null && (creationExtras = ((CreationExtras) function0.invoke())) != null)
            return creationExtras;
        // Reading ownerLazy here forces the owner to resolve. That single resolution is shared
        // with the store and factory providers built from the same Lazy.
        ViewModelStoreOwner owner = this.ownerLazy.getValue();
        // An owner that lacks HasDefaultViewModelProviderFactory has no default extras, so it
        // falls through to the empty set.
        HasDefaultViewModelProviderFactory hasDefaultVMFactory = owner instanceof HasDefaultViewModelProviderFactory ?
                ((HasDefaultViewModelProviderFactory) owner) : null;
        creationExtras = hasDefaultVMFactory != null ? hasDefaultVMFactory.getDefaultViewModelCreationExtras() : null;
        return creationExtras != null ? creationExtras : CreationExtras.Empty.INSTANCE;
    }
}
