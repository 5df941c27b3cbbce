/*
 * Zero-argument callback handed to the volume dialog's view model lazy, evaluated only when the
 * model is first created.
 */
package com.pellalor.hoel.frequencygenerator.ui.volumecontrol;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Uses the given extras producer if any, otherwise the activity's default creation extras
public final class VolumeControlDialogFragmentCreationExtrasProvider extends Lambda<CreationExtras> implements Function0<CreationExtras> {
   final Function0 extrasProducer;
   final Fragment fragment;

   public VolumeControlDialogFragmentCreationExtrasProvider(Function0 extrasProducer, Fragment fragment) {
      super(0);
      this.extrasProducer = extrasProducer;
      this.fragment = fragment;
   }

   @Override
   public final CreationExtras invoke() {
      Function0 producer = this.extrasProducer;
      // A producer that returns null is treated like no producer; the volume dialog passes a null
      // producer, so its model always gets the activity's default extras.
      if (producer != null) {
         CreationExtras extras = (CreationExtras)producer.invoke();
         if (extras != null) {
            return extras;
         }
      }

      // requireActivity throws IllegalStateException if the fragment is not attached when this
      // runs.
      return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
   }
}
