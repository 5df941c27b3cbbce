package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import callback.ClickListener;
import app.generator.NonNullLiveData;
import app.model.OscillatorState;
import app.model.OutputState;
import sweep.SettingsViewModel;

import com.pellalor.hoel.frequencygenerator.BR;
import com.pellalor.hoel.frequencygenerator.R;
import com.pellalor.hoel.frequencygenerator.utils.EditTextWithBackEvent;

/**
 * One sweep row. Dirty bits: 0x1 mirrored switch, 0x2 start frequency, 0x4 end frequency, 0x8
 * duration, 0x10 panning, 0x20 play state, 0x40 index, 0x80 view model, 0x100 full invalidation.
 */
public class MultiSweepPartBinding extends MultiSweepPartBindingBase implements ClickListener.ClickCallback  {

    // Views binding
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views at slots 7 and 8 are found by id only; they carry no bound values, so their tags
        // are not cleared below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sweep_volume_button, 7);
        sViewsWithIds.put(R.id.sweep_waveform_spinner, 8);
    }

    private final ConstraintLayout rootLayout;
    private final View.OnClickListener clickListener;

    private long mDirtyFlags = -1L;

    // Binding
    public MultiSweepPartBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots: root at 0, bound views at 1 to 6, id-only views at 7 and 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private MultiSweepPartBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Field count 6 matches the registration ids 0 to 5 used in executeBindings and the cases
        // in onFieldChange.
        super(bindingComponent, root, 6
                , (TextView) bindings[5]
                , (EditTextWithBackEvent) bindings[4]
                , (EditTextWithBackEvent) bindings[3]
                , (SwitchCompat) bindings[1]
                , (ImageButton) bindings[6]
                , (EditTextWithBackEvent) bindings[2]
                , (ImageButton) bindings[7]
                , (Spinner) bindings[8]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelText.setTag(null);
        this.firstInput.setTag(null);
        this.secondInput.setTag(null);
        this.toggleSwitch.setTag(null);
        this.firstButton.setTag(null);
        this.thirdInput.setTag(null);
        setRootTag(root);
        // A single listener with click id 1; onClick ignores the id, so every click counts as a
        // play press.
        clickListener = new ClickListener(this, 1);
        // Sets 0x100 so the first pass reads every value and attaches the click listener.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSwitchChecked((NonNullLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeFrequency((NonNullLiveData<Double>) object, fieldId);
            case 2 :
                return onChangeEndFrequency((NonNullLiveData<Double>) object, fieldId);
            case 3 :
                return onChangeDuration((NonNullLiveData<Double>) object, fieldId);
            case 4 :
                return onChangePanning((NonNullLiveData<Double>) object, fieldId);
            case 5 :
                return onChangeEnabled((NonNullLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSwitchChecked(NonNullLiveData<Boolean> switchLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFrequency(NonNullLiveData<Double> frequencyLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEndFrequency(NonNullLiveData<Double> endFrequencyLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDuration(NonNullLiveData<Double> durationLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePanning(NonNullLiveData<Double> panningLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnabled(NonNullLiveData<Boolean> enabledLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setIndex(int index) {
        this.mIndex = index;
        synchronized (this) {
            // The index picks the track from getOutputStates, so a new index re-reads every value;
            // 0x40 is in every mask below.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.index);
        super.requestRebind();
    }

    @Override
    public void setViewModel(SettingsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.index == variableId) {
            setIndex((Integer) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((SettingsViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public final void onClick(int clickId, View view) {
        // Listener Handler
        final int position = this.mIndex;
        final SettingsViewModel viewModel = this.mViewModel;
        // Only forward when a view model is bound
        boolean viewModelNotNull = viewModel != null;
        if (viewModelNotNull) {
            // Trigger viewModel listener
            viewModel.onPlayClicked(position);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int position = mIndex;
        SettingsViewModel model = mViewModel;
        // Main values
        boolean switchChecked = false;
        String value = null;
        String endFrequency = null;
        String duration = null;
        String panning = null;
        boolean enabled = false;
        // Icons
        Drawable iconDrawable = null;
            // 0x1ff is every bit; nothing is read when no bit is set.
            if ((dirtyFlags & 0x1ffL) != 0) {
                // Map index to the sweep it shows
                final OutputState[] trackStates = model != null
                        ? model.getOutputStates()
                        : null;
                // A change of index, model or full invalidation (0x1c0) may select a different
                // track, so every mask below includes those three bits, e.g. 0x1c2 = 0x100 | 0x80
                // | 0x40 | start frequency 0x2.
                final OutputState trackState = trackStates != null
                        ? getFromArray(trackStates, position)
                        : null;

                // The switch shows whether the sweep is mirrored. With no model, track or LiveData,
                // safeUnbox gives false and the switch shows unchecked.
                if ((dirtyFlags & 0x1c1L) != 0) {
                    // Entry value
                    final NonNullLiveData<Boolean> switchOnOffLiveData = trackState != null
                            ? trackState.getMirrored()
                            : null;
                    // Validate against null obj
                    switchChecked = safeUnbox(switchOnOffLiveData != null ? switchOnOffLiveData.getValue() : null);
                    // Record which branch was taken
                    if ((dirtyFlags & 0x1c1L) != 0) {
                        dirtyFlags |= switchChecked
                                ? 4096L
                                : 2048L;
                    }
                    // Register for changes
                    updateLiveDataRegistration(0, switchOnOffLiveData);
                }

                // The start frequency. With no track, safeUnbox gives 0.0 and the field shows "0.0";
                // a value of 440 shows as "440.0".
                if ((dirtyFlags & 0x1c2L) != 0) {
                    // Entry value
                    final NonNullLiveData<Double> frequencyLiveData = trackState != null
                            ? trackState.getStartFrequency()
                            : null;
                    // Extract value from Double LiveData
                    final double frequencyDoubleValue = safeUnbox(frequencyLiveData != null ? frequencyLiveData.getValue() : null);
                    // Convert double value to string
                    value = Double.toString(frequencyDoubleValue);
                    // Register for changes
                    updateLiveDataRegistration(1, frequencyLiveData);

                }

                // Panning and play state both come from the oscillator state, so it is fetched once
                // when either is needed.
                if ((dirtyFlags & 0x1f0L) != 0) {
                    // Entry value
                    final OscillatorState trackOscState = trackState != null
                            ? trackState.getOscillator()
                            : null;

                    // The panning; the int cast drops the fraction toward zero: 0.7 shows "0", -1.0
                    // shows "-1".
                    if ((dirtyFlags & 0x1d0L) != 0) {
                        // Entry value
                        final NonNullLiveData<Double> panningLiveData = trackOscState != null
                                ? trackOscState.getPanning()
                                : null;
                        // Extract value from Double LiveData
                        final double panningDoubleValue = safeUnbox(panningLiveData != null ? panningLiveData.getValue() : null);
                        // Convert to a whole number string
                        panning = Integer.toString((int) panningDoubleValue);
                        // Register for changes
                        updateLiveDataRegistration(4, panningLiveData);
                    }

                    // With no track, isPlaying is false, so the play icon shows and the inputs
                    // stay editable.
                    if ((dirtyFlags & 0x1e0L) != 0) {
                        // Entry value
                        final NonNullLiveData<Boolean> playingLiveData = trackOscState != null
                                ? trackOscState.getShouldBePlaying()
                                : null;
                        // Validate against null obj
                        final boolean isPlaying = safeUnbox(playingLiveData != null ? playingLiveData.getValue() : null);
                        // Record which branch was taken
                        if ((dirtyFlags & 0x1e0L) != 0) {
                            dirtyFlags |= isPlaying
                                    ? 0x400L
                                    : 0x200L;
                        }
                        // Register for changes
                        updateLiveDataRegistration(5, playingLiveData);
                        // Map icon drawable
                        final int iconResource = isPlaying
                                ? R.drawable.ic_stop
                                : R.drawable.ic_play;
                        iconDrawable = AppCompatResources.getDrawable(this.firstButton.getContext(), iconResource);
                        // Depending on play state values are enabled or disabled
                        enabled = !isPlaying;
                    }
                }


                if ((dirtyFlags & 0x1c4L) != 0) {
                    // Entry value
                    final NonNullLiveData<Double> endFrequencyLiveData = trackState != null
                            ? trackState.getEndFrequency()
                            : null;
                    // Extract value from Double LiveData
                    final double endFrequencyDoubleValue = safeUnbox(endFrequencyLiveData != null ? endFrequencyLiveData.getValue() : null);
                    // Convert double value to string
                    endFrequency = Double.toString(endFrequencyDoubleValue);
                    // Register for changes
                    updateLiveDataRegistration(2, endFrequencyLiveData);
                }

                if ((dirtyFlags & 0x1c8L) != 0) {
                    // Entry value
                    final NonNullLiveData<Double> durationLiveData = trackState != null
                            ? trackState.getDurationInSeconds()
                            : null;

                    // Extract value from Double LiveData
                    final double durationDoubleValue = safeUnbox(durationLiveData != null ? durationLiveData.getValue() : null);
                    // Convert double value to string
                    duration = Double.toString(durationDoubleValue);

                    // Register for changes
                    updateLiveDataRegistration(3, durationLiveData);
                }
            }

            // Bind values
            if ((dirtyFlags & 0x1d0L) != 0) {
            // Panning value text
            TextViewBindingAdapter.setText(this.labelText, panning);
            }
            // Each view is written only under the mask its value was computed under; a wider mask
            // would write the null or false defaults over it.
            if ((dirtyFlags & 0x1c2L) != 0) {
            // Start frequency text
            TextViewBindingAdapter.setText(this.firstInput, value);
            }

            // Enabled state and icon are both computed under 0x1e0, so they are applied together
            // under the same mask.
            if ((dirtyFlags & 0x1e0L) != 0) {
            // Inputs are editable only while stopped
            this.firstInput.setEnabled(enabled);
            this.secondInput.setEnabled(enabled);
            ImageViewBindingAdapter.setImageDrawable(this.firstButton, iconDrawable);
            this.thirdInput.setEnabled(enabled);
            }

            if ((dirtyFlags & 0x1c4L) != 0) {
            // End frequency text
            TextViewBindingAdapter.setText(this.secondInput, endFrequency);
            }

            if ((dirtyFlags & 0x1c1L) != 0) {
            // Mirrored switch state
            CompoundButtonBindingAdapter.setChecked(this.toggleSwitch, switchChecked);
            }

            // Only on full invalidation, so the listener is attached once per invalidateAll rather
            // than on every value change.
            if ((dirtyFlags & 0x100L) != 0) {
            // Play button tap handler
            this.firstButton.setOnClickListener(clickListener);
            }
            if ((dirtyFlags & 0x1c8L) != 0) {
            // Duration value text
            TextViewBindingAdapter.setText(this.thirdInput, duration);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // No included layouts, so only this binding's own flags count.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR: 0x100 is in every mask above, so all values are re-read anyway.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

}
