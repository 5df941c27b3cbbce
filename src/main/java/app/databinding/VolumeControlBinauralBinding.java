/*
 * Binds one seek bar and its value label to the gain LiveData of a SeekBarViewModel's channel,
 * scaled by the view model's volume scale. A change to that LiveData, a new view model or
 * invalidateAll each set a bit in mDirtyFlags. executeBindings reads and clears the bits,
 * re-registers the observer and writes progress and text together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.generator.NonNullLiveData;
import app.model.ChannelState;
import seekbar.SeekBarViewModel;

import com.pellalor.hoel.frequencygenerator.BR;
import com.pellalor.hoel.frequencygenerator.R;

public class VolumeControlBinauralBinding extends VolumeControlBinauralBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the title view has an id without a binding expression; it lands in slot 3 of the
        // four-slot array.
        sViewsWithIds.put(R.id.volume_control_volume_title, 3);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public VolumeControlBinauralBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private VolumeControlBinauralBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the single observed LiveData slot, the gain registered as slot 0. In the array,
        // slot 1 is the seek bar and slot 2 the end label.
        super(bindingComponent, root, 1
            , (android.widget.SeekBar) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.seekBar.setTag(null);
        this.endLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit. Together with 0x1 for gain and 0x2 for the view
                // model it makes up the 0x7 mask tested in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }



    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeValue((app.generator.NonNullLiveData<java.lang.Double>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeValue(app.generator.NonNullLiveData<java.lang.Double> volumeData, int fieldId) {
        // Only fieldId 0 counts as a change and sets bit 0x1; other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }



    @Override
    public void setViewModel(SeekBarViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.viewModel is accepted; other ids return false, and a value of another type fails
        // the cast.
        if (BR.viewModel == variableId) {
            setViewModel((SeekBarViewModel) variable);
        } else {
            return false;
        }
        return true;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String progressText = null;
        double volumeScale = 0.0;
        int progress = 0;
        NonNullLiveData<java.lang.Double> volume = null;
        ChannelState channel = null;
        SeekBarViewModel viewModel = this.mViewModel;
        java.lang.Double volumeValue = null;

        // Every dirty bit leads to the same full recompute, so the three causes need not be told
        // apart.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                channel = viewModel.getChannel();
                volumeScale = viewModel.getVolumeScale();
            }
            if (channel != null) {
                volume = channel.getGain();
            }
            // Points slot 0 at the current channel's gain; null drops the observer when there is
            // no view model or channel.
            updateLiveDataRegistration(0, volume);

            if (volume != null) {
                volumeValue = volume.getValue();
            }

            // Scale 100 and gain 0.42 give progress 42 and text "42". The cast truncates, so 0.429
            // also gives 42. With no view model the scale stays 0.0 and progress is 0, and a null
            // gain unboxes to 0.0.
            progress = (int) (volumeScale * ViewDataBinding.safeUnbox(volumeValue));
            progressText = java.lang.Integer.toString(progress);
        }
        // Progress and label are always written together, so the label shows the same truncated
        // number the seek bar holds.
        if ((dirtyFlags & 0x7L) != 0) {
            SeekBarBindingAdapter.setProgress(this.seekBar, progress);
            TextViewBindingAdapter.setText(this.endLabel, progressText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
