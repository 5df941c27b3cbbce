/*
 * Zero-argument callback that gives the binaural dialog's view model lazy the host activity's
 * default view model factory.
 */
package com.pellalor.hoel.frequencygenerator.ui.volumecontrolbinaural;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the activity's default view model factory
public final class VolumeControlBinauralFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
   final Fragment fragment;

   public VolumeControlBinauralFactoryProvider(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final ViewModelProvider.Factory invoke() {
      // Requires an attached activity, since requireActivity throws IllegalStateException
      // otherwise.
      return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
   }
}
