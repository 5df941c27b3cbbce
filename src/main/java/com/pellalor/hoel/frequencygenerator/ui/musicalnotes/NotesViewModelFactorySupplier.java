/*
 * A Kotlin Function0 that, on every invoke, reads the host activity's default
 * ViewModelProvider.Factory. Nothing is cached, so each call repeats the lookup against whatever
 * activity the fragment is attached to at that moment.
 */
package com.pellalor.hoel.frequencygenerator.ui.musicalnotes;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Same activity factory as ActivityFactorySupplier, used for MusicalNotesViewModel. It throws when
 * the fragment is detached, so invoke only once attached.
 */
public final class NotesViewModelFactorySupplier extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    final Fragment fragment;

    @Override
    public final ViewModelProvider.Factory invoke() {
        ViewModelProvider.Factory defaultViewModelProviderFactory = this.fragment.requireActivity().getDefaultViewModelProviderFactory();
        // checkNotNullExpressionValue turns a null from the platform call into a
        // NullPointerException naming this expression, so callers never receive null.
        Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory, "requireActivity().defaultViewModelProviderFactory");
        return defaultViewModelProviderFactory;
    }

    public NotesViewModelFactorySupplier(Fragment fragment) {
        // super(0) declares an arity of zero to Kotlin's Lambda base.
        super(0);
        this.fragment = fragment;
    }
}
