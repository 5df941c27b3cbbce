/*
 * Keeps a volume seek bar, its numeric label and a stereo seek bar in step with a VolumeModel's
 * channel state. setViewModel stores the model and schedules a rebind. executeBindings then reads
 * the gain and panning LiveData, registers them in observer slots 0 and 1, and writes scaled
 * values to the bars. Later changes to either LiveData come in through onFieldChange, which only
 * marks the matching dirty bit, so the next pass redraws just the affected views. The flag word is
 * read and cleared under the object's lock, and the views are updated outside that lock.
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
 * Binds a VolumeModel to the volume and stereo bars. Dirty bits: 1 gain changed, 2 panning
 * changed, 4 model replaced, 8 full refresh. Mask 13 selects what the volume bar and label
 * depend on, mask 14 what the stereo bar depends on.
 */
public class VolumeControlBindingImpl extends FrequencyControlBindingBase {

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
     * Starting at -1 sets every bit, so both masks match and hasPendingBindings stays true until
     * the first pass.
     */
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public VolumeControlBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private VolumeControlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objs) {
        // Two local fields: slot 0 observes the gain, slot 1 the panning, matching
        // onFieldChange.
        super(bindingComponent, root, 2, (TextView) objs[6], (TextView) objs[7], (SeekBar) objs[3], (TextView) objs[5], (SeekBar) objs[1], (TextView) objs[4], (TextView) objs[2]);
        this.rootLayout = (ConstraintLayout) objs[0];
        this.rootLayout.setTag(null);
        this.stereoSeekBar.setTag(null);
        this.volumeSeekBar.setTag(null);
        this.volumeValueText.setTag(null);
        setRootTag(root);
        // Bit 8 is in both mask 13 and mask 14, so the first pass fills all three views and
        // registers both observer slots.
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
        // Slot 0 goes to the gain handler and slot 1 to the panning handler. Any other slot is
        // ignored.
        if (localFieldId == 0) {
            return onVolumeChanged((NonNullLiveData<Double>) object, fieldId);
        }
        if (localFieldId != 1) {
            return false;
        }
        return onStereoChanged((NonNullLiveData<Double>) object, fieldId);
    }

    private boolean onVolumeChanged(NonNullLiveData<Double> liveData, int fieldId) {
        // Only fieldId 0 counts as a value change. Returning true then lets ViewDataBinding
        // schedule a rebind, which redraws just the volume bar and label.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onStereoChanged(NonNullLiveData<Double> liveData, int fieldId) {
        // Works like onVolumeChanged but sets bit 2. Only mask 14 contains that bit, so only the
        // stereo bar is redrawn.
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
        // Bit 4 is in both masks. Replacing the model therefore registers both slots again against
        // the new channel state and redraws all three views.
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
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        VolumeModel model = this.model;
        double stereoFactor = 0.0d;
        double volume = 0.0d;
        // Any of the four bits means there is work. With none set, both progress values stay 0 and
        // the final guards write nothing.
        if ((15 & dirtyFlags2) != 0) {
            long dirtyFlags4 = dirtyFlags2 & 14;
            // Without a model stereoFactor stays 0, so the stereo bar lands on its centre value of
            // 50.
            if (dirtyFlags4 != 0 && model != null) {
                stereoFactor = model.getStereoFactor();
            }
            // A missing model or channel state leaves both LiveData null. Registering null clears
            // the slot, and safeUnbox turns a null value into 0.0, so the volume bar and label
            // then show 0.
            ChannelState channelState = model != null ? model.getChannelState() : null;
            if ((dirtyFlags2 & 13) != 0) {
                NonNullLiveData<Double> gainLiveData = channelState != null ? channelState.getGain() : null;
                updateLiveDataRegistration(0, gainLiveData);
                volume = safeUnbox(gainLiveData != null ? gainLiveData.getValue() : null);
            }
            // Example: a stereo factor of 50 and a panning of -0.5 give (int) -25.0 + 50 = 25. A
            // panning of 0 gives 50.
            if (dirtyFlags4 != 0) {
                NonNullLiveData<Double> panningLiveData = channelState != null ? channelState.getPanning() : null;
                // Registering again after a model swap keeps slot 1 on the current model's
                // panning.
                updateLiveDataRegistration(1, panningLiveData);
                // the stereo bar is centred at 50
                stereoSeekBarProgress = ((int) (stereoFactor * safeUnbox(panningLiveData != null ? panningLiveData.getValue() : null))) + 50;
            } else {
                // Placeholder only. When no bit of mask 14 is set, the stereo bar is not written
                // below.
                stereoSeekBarProgress = 0;
            }
            if ((dirtyFlags2 & 13) != 0) {
                // The cast truncates toward zero: scale 100 and gain 0.456 give 45, shown on both
                // the bar and the label.
                volumeProgress = (int) ((model != null ? model.getGainFactor() : 0.0d) * volume);
                // dirtyFlags3 is a plain copy of the captured flags and is read by the two guards
                // below.
                dirtyFlags3 = dirtyFlags2;
            } else {
                volumeProgress = 0;
                dirtyFlags3 = dirtyFlags2;
            }
        } else {
            stereoSeekBarProgress = 0;
            volumeProgress = 0;
            dirtyFlags3 = dirtyFlags2;
        }
        // Uses the same mask as the computation above, so a 0 placeholder never reaches the bar.
        if ((dirtyFlags3 & 14) != 0) {
            SeekBarBindingAdapter.setProgress(this.stereoSeekBar, stereoSeekBarProgress);
        }
        if ((dirtyFlags3 & 13) != 0) {
            SeekBarBindingAdapter.setProgress(this.volumeSeekBar, volumeProgress);
            // The label shows the same truncated int as the bar, as a decimal string.
            TextViewBindingAdapter.setText(this.volumeValueText, Integer.toString(volumeProgress));
        }
    }
}
