/*
 * Shows a dialog with one seek bar whose user-driven progress is written to a SeekBarViewModel as
 * the beat frequency. The model is taken lazily from the host activity's view model store through
 * the binaural provider objects, so the dialog and activity share one instance. The layout is
 * bound to the model with this fragment as lifecycle owner, and the dialog cannot be built without
 * an attached activity.
 */
package com.pellalor.hoel.frequencygenerator.ui.volumecontrolbinaural;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;

import seekbar.SeekBarViewModel;

import com.pellalor.hoel.frequencygenerator.R;

import app.databinding.VolumeControlBinauralBindingBase;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

public final class VolumeControlBinauralDialogFragment extends DialogFragment {
   /**
    * Not resolved until getViewModel first runs, and at that point each provider needs the
    * fragment attached to an activity.
    */
   private final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SeekBarViewModel.class), new VolumeControlBinauralViewModelStoreProvider(this), new VolumeControlBinauralCreationExtrasProvider(null, this), new VolumeControlBinauralFactoryProvider(this));

   private final SeekBarViewModel getViewModel() {
      return (SeekBarViewModel)this.viewModel.getValue();
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      FragmentActivity activity = this.getActivity();
      AlertDialog dialog;
      if (activity != null) {
         AlertDialog.Builder builder = new AlertDialog.Builder(activity);
         LayoutInflater inflater = this.requireActivity().getLayoutInflater();
         // Parent is null and attachToRoot is false because the dialog takes the root view through
         // setView.
         ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.fragment_volume_control_binaural, null, false);
         VolumeControlBinauralBindingBase binding = (VolumeControlBinauralBindingBase)inflated;
         binding.setViewModel(this.getViewModel());
         binding.setLifecycleOwner(this);
         binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
               // Ignores changes made from code, such as binding updates, so they are not written
               // back as a new volume.
               if (fromUser) {
                  // The raw progress value is passed straight through, with no snapping or scaling
                  // here.
                  VolumeControlBinauralDialogFragment.this.getViewModel().setBeatFrequency(progress);
               }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
         });
         dialog = builder.setView(binding.getRoot()).create();
      } else {
         dialog = null;
      }

      // Null here only when getActivity returned null, which becomes an IllegalStateException.
      if (dialog != null) {
         return dialog;
      } else {
         throw new IllegalStateException("Activity cannot be null");
      }
   }
}
