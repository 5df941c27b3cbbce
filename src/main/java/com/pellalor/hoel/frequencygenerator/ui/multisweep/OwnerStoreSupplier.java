/*
 * Turns a supplier of any object into a supplier of ViewModelStoreOwner by invoking it and casting
 * the result. A result that is not a ViewModelStoreOwner fails with ClassCastException.
 */
package com.pellalor.hoel.frequencygenerator.ui.multisweep;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OwnerStoreSupplier extends Lambda<ViewModelStoreOwner> implements Function0<ViewModelStoreOwner> {
        @Override
        public final ViewModelStoreOwner invoke() {
            return (ViewModelStoreOwner) fragmentSupplier.invoke();
        }

        public OwnerStoreSupplier(Function0 fragmentSupplier) {
            super(0);
            this.fragmentSupplier = fragmentSupplier;
        }

        final Function0 fragmentSupplier;
    }
