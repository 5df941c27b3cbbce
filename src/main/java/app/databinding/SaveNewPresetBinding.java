/*
 * Drives the save-preset dialog by showing at most one of four included summary sections, chosen
 * by the view model's preset type, and feeding each section its data. Two LiveData values, the
 * carrier and beat frequency, are observed under local field ids 0 and 1 and passed to the
 * binaural section as its start and end values. The four included bindings are registered as
 * children, so pending state, invalidation and the lifecycle owner are forwarded to them. Each
 * pass ends by running the children's bindings after this binding has set their variables.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.pellalor.hoel.frequencygenerator.BR;
import com.pellalor.hoel.frequencygenerator.R;

import app.model.OscillatorState;
import app.model.OutputState;
import app.presets.SaveNewPresetDialogViewModel;
import app.generator.GeneratorMode;
import app.generator.NonNullLiveData;

public class SaveNewPresetBinding extends SavePresetBaseBinding {
  /**
   * Root view, taken from slot 0 of the mapped bindings array.
   */
  private final ConstraintLayout rootLayout;
  /**
   * Included sections from slots 2 to 5, each registered as a child binding.
   */
  private final SaveNewPresetSingleOscBindingBase singleOscBinding;
  private final SaveNewPresetMultiOscBindingBase multiOscBinding;
  private final SaveNewPresetBinauralBindingBase binauralBinding;
  private final SweepSummaryBinding sweepBinding;
  // Pending-change bits; all set until the first rebind
  private long mDirtyFlags = -1L;
  private static final IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  public SaveNewPresetBinding(DataBindingComponent bindingComponent, View root) {
    // The 11 slots hold the root, the includes' parent at slot 1, the four includes at 2 to 5 and
    // the id-mapped views at 6 to 10.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private SaveNewPresetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 2 is the number of LiveData slots, matching ids 0 and 1 below; slot 1, the layout containing
    // the includes, is passed as footerLayout.
    super(bindingComponent, root, 2, (EditText)bindings[7], (ConstraintLayout)bindings[8], (Button)bindings[10], (Button)bindings[9], (TextView)bindings[6], (ConstraintLayout)bindings[1]);
    this.rootLayout = (ConstraintLayout)bindings[0];
    this.rootLayout.setTag((Object)null);
    this.singleOscBinding = (SaveNewPresetSingleOscBindingBase)bindings[2];
    // Registers each included binding as a child of this one.
    this.setContainedBinding(this.singleOscBinding);
    this.multiOscBinding = (SaveNewPresetMultiOscBindingBase)bindings[3];
    this.setContainedBinding(this.multiOscBinding);
    this.binauralBinding = (SaveNewPresetBinauralBindingBase)bindings[4];
    this.setContainedBinding(this.binauralBinding);
    this.sweepBinding = (SweepSummaryBinding)bindings[5];
    this.setContainedBinding(this.sweepBinding);
    this.footerLayout.setTag((Object)null);
    this.setRootTag(root);
    // Starts with the full-rebind bit, which also invalidates the four children.
    this.invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (this.mDirtyFlags != 0L) {
        return true;
      }
    }

    // Pending work in any child also counts, so waiting on this binding means waiting for the
    // included sections too.
    if (this.singleOscBinding.hasPendingBindings()) {
      return true;
    } else if (this.multiOscBinding.hasPendingBindings()) {
      return true;
    } else if (this.binauralBinding.hasPendingBindings()) {
      return true;
    } else {
      return this.sweepBinding.hasPendingBindings();
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 8 lies in masks 12, 13, 14 and 15, so everything here is recomputed; the children are
      // invalidated separately because their dirty bits are their own.
      this.mDirtyFlags = 8L;
    }

    this.singleOscBinding.invalidateAll();
    this.multiOscBinding.invalidateAll();
    this.binauralBinding.invalidateAll();
    this.sweepBinding.invalidateAll();
    this.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Ids follow updateLiveDataRegistration: 0 is the carrier frequency and 1 the beat frequency.
    switch(localFieldId) {
      case 0:
        return this.onChangeStartFrequency((NonNullLiveData) object, fieldId);
      case 1:
        return this.onChangeEndFrequency((NonNullLiveData) object, fieldId);
      default:
        return false;
    }
  }

  private boolean onChangeStartFrequency(NonNullLiveData<Double> startFrequencyData, int fieldId) {
    // Only fieldId 0 marks the carrier bit (1).
    if (fieldId == 0) {
      synchronized(this) {
        this.mDirtyFlags |= 1L;
      }

      return true;
    } else {
      return false;
    }
  }

  private boolean onChangeEndFrequency(NonNullLiveData<Double> endFrequencyData, int fieldId) {
    // Only fieldId 0 marks the beat bit (2).
    if (fieldId == 0) {
      synchronized(this) {
        this.mDirtyFlags |= 2L;
      }

      return true;
    } else {
      return false;
    }
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Children receive the same owner, so their LiveData observers follow the same lifecycle.
    this.singleOscBinding.setLifecycleOwner(lifecycleOwner);
    this.multiOscBinding.setLifecycleOwner(lifecycleOwner);
    this.binauralBinding.setLifecycleOwner(lifecycleOwner);
    this.sweepBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void setViewModel(SaveNewPresetDialogViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // Bit 4 is in masks 12, 13 and 14, so section visibility, the child variables and both
      // frequency registrations are all refreshed from the new model.
      this.mDirtyFlags |= 4L;
    }

    this.notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only the viewModel variable is accepted; any other id returns false.
    if (BR.viewModel == variableId) {
      setViewModel((SaveNewPresetDialogViewModel) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Bits are snapshotted and cleared under the lock, so changes arriving mid-pass go to the
      // next rebind.
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }

    SaveNewPresetDialogViewModel viewModel = this.viewModel;
    int singleOscVisibility = 0;
    OscillatorState firstOscillator = null;
    OscillatorState secondOscillator = null;
    OscillatorState thirdOscillator = null;
    OscillatorState singleOscillator = null;
    OutputState outputState = null;
    int multiOscVisibility = 0;
    int binauralVisibility = 0;
    int sweepVisibility = 0;
    NonNullLiveData<Double> startFrequencyData = null;
    NonNullLiveData<Double> endFrequencyData = null;
    Double startFrequency = null;
    Double endFrequency = null;
    // 12 is view model or full rebind; 13 adds the carrier bit; 14 adds the beat bit; 15 is any of
    // them.
    if ((15L & dirtyFlags) != 0L) {
      if ((12L & dirtyFlags) != 0L) {
        GeneratorMode mode = null;
        OscillatorState[] oscillators = null;
        // With no view model the mode stays null, every section gets 8 (View.GONE) and the
        // children receive null data.
        if (viewModel != null) {
          mode = viewModel.getPresetType();
          oscillators = viewModel.getOscillators();
          outputState = viewModel.getSweep();
          singleOscillator = viewModel.getSingleOscillator();
        }

        // For example, BINAURAL makes binauralVisibility 0 and the other three sections 8.
        boolean isMultiOsc = mode == GeneratorMode.MULTIOSC;
        boolean isBinaural = mode == GeneratorMode.BINAURAL;
        boolean isSweep = mode == GeneratorMode.SWEEP;
        boolean isSingleOsc = mode == GeneratorMode.SINGLEOSC;
        if ((dirtyFlags & 12L) != 0L) {
          if (isMultiOsc) {
            dirtyFlags |= 512L;
          } else {
            dirtyFlags |= 256L;
          }
        }

        if ((dirtyFlags & 12L) != 0L) {
          if (isBinaural) {
            dirtyFlags |= 128L;
          } else {
            dirtyFlags |= 64L;
          }
        }

        if ((dirtyFlags & 12L) != 0L) {
          if (isSweep) {
            dirtyFlags |= 32L;
          } else {
            dirtyFlags |= 16L;
          }
        }

        if ((dirtyFlags & 12L) != 0L) {
          if (isSingleOsc) {
            dirtyFlags |= 2048L;
          } else {
            dirtyFlags |= 1024L;
          }
        }

        if (oscillators != null) {
          // getFromArray gives null for an index past the end, so a preset with fewer than three
          // oscillators leaves the later channels null.
          thirdOscillator = ViewDataBinding.getFromArray(oscillators, 2);
          firstOscillator = ViewDataBinding.getFromArray(oscillators, 0);
          secondOscillator = ViewDataBinding.getFromArray(oscillators, 1);
        }

        // Only the section for the current mode is shown
        singleOscVisibility = 8;
        multiOscVisibility = isMultiOsc ? 0 : 8;
        binauralVisibility = isBinaural ? 0 : 8;
        sweepVisibility = isSweep ? 0 : 8;
        if (isSingleOsc) {
          singleOscVisibility = 0;
        }
      }

      if ((dirtyFlags & 13L) != 0L) {
        if (viewModel != null) {
          startFrequencyData = viewModel.getCarrierFrequency();
        }

        this.updateLiveDataRegistration(0, startFrequencyData);
        // Values stay boxed, so a missing LiveData or value reaches the binaural section as null
        // rather than 0.
        if (startFrequencyData != null) {
          startFrequency = startFrequencyData.getValue();
        }
      }

      if ((dirtyFlags & 14L) != 0L) {
        if (viewModel != null) {
          endFrequencyData = viewModel.getBeatFrequency();
        }

        this.updateLiveDataRegistration(1, endFrequencyData);
        if (endFrequencyData != null) {
          endFrequency = endFrequencyData.getValue();
        }
      }
    }

    if ((12L & dirtyFlags) != 0L) {
      // Child variables are set here, before the children's bindings run at the end of this
      // method, so a single pass shows the new data.
      this.singleOscBinding.setViewModel(singleOscillator);
      this.singleOscBinding.getRoot().setVisibility(singleOscVisibility);
      this.multiOscBinding.setFirstChannel(firstOscillator);
      this.multiOscBinding.setSecondChannel(secondOscillator);
      this.multiOscBinding.setThirdChannel(thirdOscillator);
      this.multiOscBinding.getRoot().setVisibility(multiOscVisibility);
      this.binauralBinding.getRoot().setVisibility(binauralVisibility);
      this.sweepBinding.setViewModel(outputState);
      this.sweepBinding.getRoot().setVisibility(sweepVisibility);
    }

    if ((14L & dirtyFlags) != 0L) {
      // The beat frequency goes in as the end value and the carrier frequency as the start value.
      this.binauralBinding.setEndValue(endFrequency);
    }

    if ((13L & dirtyFlags) != 0L) {
      this.binauralBinding.setStartValue(startFrequency);
    }

    // Runs any pending child bindings now, including those queued by the setters above.
    ViewDataBinding.executeBindingsOn(this.singleOscBinding);
    ViewDataBinding.executeBindingsOn(this.multiOscBinding);
    ViewDataBinding.executeBindingsOn(this.binauralBinding);
    ViewDataBinding.executeBindingsOn(this.sweepBinding);
  }

  static {
    // 11 matches the slot count given to mapBindings; the four includes sit inside the view at
    // slot 1 and fill slots 2 to 5 in the order of the layout names.
    sIncludes = new IncludedLayouts(11);
    sIncludes.setIncludes(1, new String[]{"save_new_preset_single_osc", "save_new_preset_multi_osc", "save_new_preset_binaural", "save_new_preset_sweep"}, new int[]{2, 3, 4, 5}, new int[]{R.layout.save_new_preset_single_osc, R.layout.save_new_preset_multi_osc, R.layout.save_new_preset_binaural, R.layout.save_new_preset_sweep});
    sViewsWithIds = new SparseIntArray();
    // Views found by id fill slots 6 to 10.
    sViewsWithIds.put(R.id.save_new_preset_header_text, 6);
    sViewsWithIds.put(R.id.save_new_preset_edittext, 7);
    sViewsWithIds.put(R.id.save_new_preset_footer, 8);
    sViewsWithIds.put(R.id.save_new_preset_footer_cancel_button, 9);
    sViewsWithIds.put(R.id.save_new_preset_footer_save_button, 10);
  }
}
