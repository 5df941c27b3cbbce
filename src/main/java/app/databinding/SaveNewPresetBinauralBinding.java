package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pellalor.hoel.frequencygenerator.BR;
import com.pellalor.hoel.frequencygenerator.R;

/**
 * Shows the binaural preset's carrier (start value) and beat (end value) frequencies under their
 * captions. Dirty bits: 0x1 start value, 0x2 end value, 0x4 full rebind.
 */
public class SaveNewPresetBinauralBinding extends SaveNewPresetBinauralBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The two captions keep their ids and land in slots 3 and 4.
        sViewsWithIds.put(R.id.save_new_preset_binaural_carrier_title_text, 3);
        sViewsWithIds.put(R.id.save_new_preset_binaural_beat_title_text, 4);
    }

    private final ConstraintLayout rootLayout;
    // Pending-change bits; all set until the first rebind
    private long mDirtyFlags = -1L;

    public SaveNewPresetBinauralBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SaveNewPresetBinauralBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No LiveData: the dialog binding passes the values in.
        super(bindingComponent, root, 0, (TextView) bindings[3], (TextView) bindings[1], (TextView) bindings[4], (TextView) bindings[2]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelTwo.setTag(null);
        this.labelFour.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.startValue == variableId) {
            setStartValue((Double) variable);
        } else if (BR.endValue == variableId) {
            setEndValue((Double) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setStartValue(Double start) {
        this.startValue = start;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.startValue);
        super.requestRebind();
    }

    @Override
    public void setEndValue(Double end) {
        this.endValue = end;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.endValue);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 5L) != 0L) {
            TextViewBindingAdapter.setText(this.labelTwo, hertz(safeUnbox(this.startValue)));
        }
        if ((dirtyFlags & 6L) != 0L) {
            TextViewBindingAdapter.setText(this.labelFour, hertz(safeUnbox(this.endValue)));
        }
    }

    /**
     * Whole values are shown without a decimal part, as the other preset sections do: 200.0
     * gives "200Hz" and 7.5 gives "7.5Hz".
     */
    private static String hertz(double value) {
        return (value == (int) value ? Integer.toString((int) value) : Double.toString(value)) + "Hz";
    }
}
