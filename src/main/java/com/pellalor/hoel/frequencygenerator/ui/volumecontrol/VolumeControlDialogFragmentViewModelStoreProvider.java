package com.pellalor.hoel.frequencygenerator.ui.volumecontrol;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the activity's view model store so the view model is shared with the activity
public final class VolumeControlDialogFragmentViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
   final Fragment fragment;

   public VolumeControlDialogFragmentViewModelStoreProvider(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final ViewModelStore invoke() {
      // requireActivity throws IllegalStateException if the fragment is not attached, so the view
      // model must not be read before attach.
      return this.fragment.requireActivity().getViewModelStore();
   }
}
