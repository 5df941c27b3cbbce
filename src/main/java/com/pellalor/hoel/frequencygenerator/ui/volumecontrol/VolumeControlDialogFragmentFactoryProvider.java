/*
 * Zero-argument callback that gives the view model lazy the host activity's default factory, so
 * the model is built the same way as one the activity creates.
 */
package com.pellalor.hoel.frequencygenerator.ui.volumecontrol;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the activity's default view model factory
public final class VolumeControlDialogFragmentFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
   final Fragment fragment;

   public VolumeControlDialogFragmentFactoryProvider(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final ViewModelProvider.Factory invoke() {
      // Throws if called while the fragment has no activity.
      return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
   }
}
