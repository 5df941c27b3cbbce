/*
 * Binds a layout that includes two copies of multi_sweep_part and shares one SettingsViewModel
 * between them. The constructor maps the root and both parts, registers them as contained bindings
 * and calls invalidateAll. On a full rebind, executeBindings sets the parts' indices to 0 and 1,
 * so in MultiSweepPartBinding each part reads its own entry of the model's output states. It then
 * passes the view model down when it or everything changed, and runs both parts' bindings.
 * Lifecycle owner, invalidation and pending checks reach both parts.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.pellalor.hoel.frequencygenerator.BR;
import com.pellalor.hoel.frequencygenerator.R;

import sweep.SettingsViewModel;

public class SweepGroupBindingImpl extends SweepGroupBinding  {

    // Views binding
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: the root is slot 0, and the two parts are included into it as slots 1 and
        // 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
                new String[]{"multi_sweep_part", "multi_sweep_part"},
                new int[]{1, 2},
                new int[]{R.layout.multi_sweep_part, R.layout.multi_sweep_part});
        sViewsWithIds = null;
    }


    private final ConstraintLayout rootLayout;

    /**
     * Dirty bits: 0x1 is the first part, 0x2 the second part, 0x4 the view model and 0x8 full
     * invalidation.
     */
    private long mDirtyFlags = -1L;

    public SweepGroupBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SweepGroupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (MultiSweepPartBindingBase) bindings[1]
                , (MultiSweepPartBindingBase) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setContainedBinding(firstPart);
        setContainedBinding(secondPart);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFirstPart((MultiSweepPartBindingBase) object, fieldId);
            case 1 :
                return onChangeSecondPart((MultiSweepPartBindingBase) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 marks the part dirty; any other id returns false and leaves the flags
     * untouched.
     */
    private boolean onChangeFirstPart(MultiSweepPartBindingBase sweepPart, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSecondPart(MultiSweepPartBindingBase sweepPart, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.firstPart.setLifecycleOwner(lifecycleOwner);
        this.secondPart.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(SettingsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((SettingsViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SettingsViewModel viewModel = this.viewModel;

        // keep track of modified fields
        long dirtyField = dirtyFlags & 0xcL;
        // Set on full invalidation only
        if ((dirtyFlags & 0x8L) != 0) {
            // Assign each sweep part its index (0 and 1)
            this.firstPart.setIndex(0);
            this.secondPart.setIndex(1);
        }
        // Pass the view model on when it changed or everything is invalidated
        if ( dirtyField != 0) {
            // Mask 0xc covers the view model bit 0x4 and full invalidation 0x8; flags of 0x1
            // alone, for example, leave both parts with their current model.
            this.firstPart.setViewModel(viewModel);
            this.secondPart.setViewModel(viewModel);
        }

        // Apply to sub bindings
        executeBindingsOn(this.firstPart);
        executeBindingsOn(this.secondPart);
    }

    @Override
    public boolean hasPendingBindings() {
        // True when this binding or either part has work left, so a part that is still dirty keeps
        // the whole group pending.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Check included bindings
        if (this.firstPart.hasPendingBindings()) {
            return true;
        }
         if (this.secondPart.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with 0x8, which makes the next pass both reassign the indices and
            // resend the view model.
            mDirtyFlags = 0x8L;
        }
        // Both parts are invalidated too, so their own flags are set before requestRebind
        // schedules the pass.
        this.firstPart.invalidateAll();
        this.secondPart.invalidateAll();
        requestRebind();
    }

}
