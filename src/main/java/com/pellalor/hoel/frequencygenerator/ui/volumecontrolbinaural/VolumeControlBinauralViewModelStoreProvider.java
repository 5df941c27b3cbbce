package com.pellalor.hoel.frequencygenerator.ui.volumecontrolbinaural;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the activity's view model store so the view model is shared with the activity
public final class VolumeControlBinauralViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
   final Fragment fragment;

   public VolumeControlBinauralViewModelStoreProvider(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final ViewModelStore invoke() {
      // requireActivity throws IllegalStateException when the fragment is detached.
      return this.fragment.requireActivity().getViewModelStore();
   }
}
