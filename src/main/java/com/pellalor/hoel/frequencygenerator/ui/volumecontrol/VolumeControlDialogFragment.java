/*
 * Builds a dialog with one seek bar for gain and one for stereo panning, and sends each user drag
 * to a VolumeModel. The model comes lazily from the host activity's view model store through the
 * three provider objects, so the dialog works on the same instance the activity holds. The layout
 * is bound to that model with this fragment as lifecycle owner, and onCreateDialog throws if no
 * activity is attached.
 */
package com.pellalor.hoel.frequencygenerator.ui.volumecontrol;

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

import com.pellalor.hoel.frequencygenerator.R;

import app.databinding.FrequencyControlBindingBase;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import volume.VolumeModel;

public final class VolumeControlDialogFragment extends DialogFragment {
   /**
    * Resolved on the first getValue call; each provider calls requireActivity, so that first
    * access must happen while the fragment is attached.
    */
   private final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(VolumeModel.class), new VolumeControlDialogFragmentViewModelStoreProvider(this), new VolumeControlDialogFragmentCreationExtrasProvider(null, this), new VolumeControlDialogFragmentFactoryProvider(this));

   private final VolumeModel getViewModel() {
      return (VolumeModel)this.viewModel.getValue();
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      FragmentActivity activity = this.getActivity();
      AlertDialog dialog;
      if (activity != null) {
         AlertDialog.Builder builder = new AlertDialog.Builder(activity);
         LayoutInflater inflater = this.requireActivity().getLayoutInflater();
         // Inflated with no parent and not attached, since the AlertDialog receives the root view
         // through setView afterwards.
         ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.fragment_volume_control, null, false);
         FrequencyControlBindingBase binding = (FrequencyControlBindingBase)inflated;
         binding.setViewModel(this.getViewModel());
         binding.setLifecycleOwner(this);
         binding.volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
               // Only user drags reach the model; progress set from code, such as by the binding,
               // arrives with fromUser false and is ignored.
               if (fromUser) {
                  VolumeControlDialogFragment.this.getViewModel().setGainFromProgress(progress);
               }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
         });
         binding.stereoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
               if (fromUser) {
                  // Positions within three steps of 50 snap to the centre: progress 47 to 53
                  // becomes 50, while 46 or 54 is passed through unchanged.
                  int value = progress;
                  // Snap to the middle position when the user gets close to it
                  if (Math.abs(progress - 50) < 4) {
                     if (seekBar != null) {
                        // Moves the thumb to the centre; the callback this triggers has fromUser
                        // false, so it does not loop back into the snapping branch.
                        seekBar.setProgress(50);
                     }

                     value = 50;
                  }

                  VolumeControlDialogFragment.this.getViewModel().setPanningFromProgress(value);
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

      // A null dialog means no activity was attached, and this is reported as an
      // IllegalStateException instead of returning null.
      if (dialog != null) {
         return dialog;
      } else {
         throw new IllegalStateException("Activity cannot be null");
      }
   }
}
