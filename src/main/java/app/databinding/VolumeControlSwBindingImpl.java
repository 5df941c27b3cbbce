/*
 * Does the same work as VolumeControlBindingImpl: it keeps a volume bar, its label and a stereo
 * bar in step with the gain and panning LiveData of a VolumeModel's channel state. setViewModel
 * and the two LiveData handlers only set dirty bits, and setViewModel also requests a rebind.
 * executeBindings turns those bits into value reads, observer registration in slots 0 and 1, and
 * view writes. Unlike the other class, it builds the label string inside the volume block and
 * reuses one local for two different factors. That reuse fixes the order of its steps.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.model.ChannelState;
import app.generator.NonNullLiveData;
import volume.VolumeModel;

import com.pellalor.hoel.frequencygenerator.BR;
import com.pellalor.hoel.frequencygenerator.R;

/**
 * Same dirty bits as VolumeControlBindingImpl: 1 gain, 2 panning, 4 model, 8 full
 * refresh. Mask 13 drives the volume bar and label, mask 14 the stereo bar.
 */
public class VolumeControlSwBindingImpl extends FrequencyControlBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The two titles and two stereo labels are found by resource id into slots 4 to 7 of the 8
     * slots passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.volume_control_volume_title, 4);
        sViewsWithIds.put(R.id.volume_control_stereo_title, 5);
        sViewsWithIds.put(R.id.volume_control_stereo_left_text, 6);
        sViewsWithIds.put(R.id.volume_control_stereo_right_text, 7);
    }

    /**
     * Starting at -1 sets every bit, so hasPendingBindings stays true until the first pass clears
     * the flags.
     */
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public VolumeControlSwBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private VolumeControlSwBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objs) {
        // Two local fields: slot 0 for the gain, slot 1 for the panning.
        super(bindingComponent, root, 2, (TextView) objs[6], (TextView) objs[7], (SeekBar) objs[3], (TextView) objs[5], (SeekBar) objs[1], (TextView) objs[4], (TextView) objs[2]);
        this.rootLayout = (ConstraintLayout) objs[0];
        this.rootLayout.setTag(null);
        this.stereoSeekBar.setTag(null);
        this.volumeSeekBar.setTag(null);
        this.volumeValueText.setTag(null);
        setRootTag(root);
        // Bit 8 is in both masks, so the first pass fills all three views and registers both
        // observer slots.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            // Slot 0 goes to the gain handler and slot 1 to the panning handler. Any other slot
            // returns false.
            return onVolumeChanged((NonNullLiveData<Double>) object, fieldId);
        }
        if (localFieldId != 1) {
            return false;
        }
        return onStereoChanged((NonNullLiveData<Double>) object, fieldId);
    }

    private boolean onVolumeChanged(NonNullLiveData<Double> liveData, int fieldId) {
        // Only fieldId 0 counts as a change. Returning true lets ViewDataBinding schedule a
        // rebind, and bit 1 then redraws just the volume bar and label.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onStereoChanged(NonNullLiveData<Double> liveData, int fieldId) {
        // Bit 2 belongs to mask 14 alone, so a panning change redraws only the stereo bar.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(VolumeModel model) {
        this.model = model;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the view model variable is handled, and other ids return false.
        if (BR.viewModel == variableId) {
            setViewModel((VolumeModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags2;
        int stereoSeekBarProgress;
        int volumeProgress;
        long dirtyFlags3;
        synchronized (this) {
            dirtyFlags2 = dirtyFlags;
            // Flags are cleared under the lock, so any bit set while the views are being updated
            // is kept for the next pass.
            dirtyFlags = 0;
        }
        VolumeModel model = this.model;

        double stereoFactor = 0;
        double volume = 0;
        // Stays null without a model, which leaves both LiveData null below.
        ChannelState channelState = null;
        // Stays null unless the volume block runs. The final guard uses the same mask, so setText
        // never receives this null.
        String amplitudeSrc = null;
        if ((dirtyFlags2 & 15L) != 0) {
            // Example: a stereo factor of 50 and a panning of -0.5 give (int) -25.0 + 50 = 25 on
            // the stereo bar.
            if ((dirtyFlags2 & 14L) != 0) {
                if (model != null) {
                    stereoFactor = model.getStereoFactor();
                }
            }

            if (model != null) {
                channelState = model.getChannelState();
            }
            if ((dirtyFlags2 & 13L) != 0) {
                NonNullLiveData<Double> gainLiveData;
                if (channelState != null) {
                    gainLiveData = channelState.getGain();
                } else {
                    gainLiveData = null;
                }
                // Registering again after a model swap keeps slot 0 on the current model's gain.
                updateLiveDataRegistration(0, gainLiveData);
                // safeUnbox yields 0.0 when the LiveData or its value is null, so the bar and
                // label then show 0.
                volume = safeUnbox(gainLiveData != null ? gainLiveData.getValue() : null);
            }

            if ((dirtyFlags2 & 14L) != 0) {
                NonNullLiveData<Double> panningLiveData;
                if (channelState != null) {
                    panningLiveData = channelState.getPanning();
                } else {
                    panningLiveData = null;
                }
                // Slot 1 is bound to the current model's panning. Passing null drops the earlier
                // observer.
                updateLiveDataRegistration(1, panningLiveData);
                // the stereo bar is centred at 50
                stereoSeekBarProgress = ((int) (stereoFactor * safeUnbox(panningLiveData != null ? panningLiveData.getValue() : null))) + 50;
            } else {
                stereoSeekBarProgress = 0;
            }

            // Runs for bits 1, 4 and 8. A panning change alone skips this block and leaves the
            // label and volume bar as they are.
            if ((dirtyFlags2 & 13L) != 0) {
                // without a model stereoFactor is still 0 here
                if (model != null) {
                    // stereoFactor is reused to hold the gain factor. This works only because the
                    // stereo bar value was already computed above, so the panning block must
                    // stay before this one.
                    stereoFactor = model.getGainFactor();
                }
                // Truncates toward zero: scale 100 and gain 0.456 give 45, used for both the bar
                // and the label text.
                int progress = (int) (stereoFactor * volume);
                volumeProgress = progress;
                dirtyFlags3 = dirtyFlags2;
                // The label string comes from the same truncated int as the bar, so the two agree.
                amplitudeSrc = Integer.toString(progress);
            } else {
                volumeProgress = 0;
                dirtyFlags3 = dirtyFlags2;
            }
        } else {
            // Nothing was dirty. These zeros are never written, because both final guards fail as
            // well.
            stereoSeekBarProgress = 0;
            volumeProgress = 0;
            dirtyFlags3 = dirtyFlags2;
        }

        // Mask 14 covers a panning change, a model swap and a full refresh.
        if ((dirtyFlags3 & 14L) != 0) {
            SeekBarBindingAdapter.setProgress(this.stereoSeekBar, stereoSeekBarProgress);
        }

        if ((dirtyFlags3 & 13L) != 0) {
            SeekBarBindingAdapter.setProgress(this.volumeSeekBar, volumeProgress);
            // amplitudeSrc is never null here, because this guard and the block that builds it
            // test the same mask.
            TextViewBindingAdapter.setText(this.volumeValueText, amplitudeSrc);
        }
    }
}
