/*
 * Binds a layout holding three included copies of multi_osc_part and fans one MultiOscViewModel
 * out to them. The constructor maps the root and the three parts, links each part as a contained
 * binding and calls invalidateAll. On a full rebind, executeBindings gives the parts the indices
 * 0, 1 and 2. Whenever the view model or everything changed, it passes the model down, and it then
 * runs each part's own bindings. Lifecycle owner, invalidation and pending checks are forwarded to
 * all three parts.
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

import multiosc.MultiOscViewModel;

public class OscillatorGroupBinding extends ControlsBinding  {

    // Views binding
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four binding slots: slot 0 is the root, and the three parts are included into it as
        // slots 1, 2 and 3. No other view is looked up by id, so the id table is null.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
                new String[]{"multi_osc_part", "multi_osc_part", "multi_osc_part"},
                new int[]{1, 2, 3},
                new int[]{R.layout.multi_osc_part, R.layout.multi_osc_part, R.layout.multi_osc_part});
        sViewsWithIds = null;
    }


    private final ConstraintLayout rootLayout;

    /**
     * Dirty bits: 0x1, 0x2 and 0x4 are the left, middle and right part, 0x8 is the view model and
     * 0x10 is full invalidation. The -1 start value is replaced when the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public OscillatorGroupBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private OscillatorGroupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
                , (MultiOscPartBindingBase) bindings[1] // first oscillator
                , (MultiOscPartBindingBase) bindings[2] // second oscillator
                , (MultiOscPartBindingBase) bindings[3] // third oscillator
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Marks each part as contained in this binding, so the parts are rebound from this
        // binding's executeBindings through executeBindingsOn.
        setContainedBinding(leftOscillator);
        setContainedBinding(middleOscillator);
        setContainedBinding(rightOscillator);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Local field ids 0 to 2 are the three parts. A part sets only its own dirty bit, and only
     * when fieldId is 0; any other fieldId returns false and leaves the flags unchanged.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFirstPart((MultiOscPartBindingBase) object, fieldId);
            case 1 :
                return onChangeSecondPart((MultiOscPartBindingBase) object, fieldId);
            case 2 :
                return onChangeThirdPart((MultiOscPartBindingBase) object, fieldId);
        }
        return false;
    }

    private boolean onChangeFirstPart(MultiOscPartBindingBase oscillatorPart, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThirdPart(MultiOscPartBindingBase oscillatorPart, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSecondPart(MultiOscPartBindingBase oscillatorPart, int fieldId) {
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
        leftOscillator.setLifecycleOwner(lifecycleOwner);
        middleOscillator.setLifecycleOwner(lifecycleOwner);
        rightOscillator.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(MultiOscViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((MultiOscViewModel) variable);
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
        MultiOscViewModel viewModel = mViewModel;

        // keep track of modified fields
        long dirtyField = dirtyFlags & 0x18L;
        // Set on full invalidation only
        if ((dirtyFlags & 0x10L) != 0) {
            // Assign each oscillator part its index (0, 1 and 2)
            leftOscillator.setOscillatorIndex(0);
            middleOscillator.setOscillatorIndex(1);
            rightOscillator.setOscillatorIndex(2);
        }
        // Pass the view model on when it changed or everything is invalidated
        if ( dirtyField != 0) {
            // A new view model reaches all three parts together. When bits 0x18 are clear, for
            // example with only a part's bit 0x1 set, the parts keep the model they already had.
            leftOscillator.setViewModel(viewModel);
            middleOscillator.setViewModel(viewModel);
            rightOscillator.setViewModel(viewModel);
        }

        // Apply to sub bindings
        executeBindingsOn(leftOscillator);
        executeBindingsOn(middleOscillator);
        executeBindingsOn(rightOscillator);
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has any dirty bit or any of the three parts still has work; the
        // checks stop at the first hit.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Check included bindings
        if (leftOscillator.hasPendingBindings()) {
                return true;
            }
        if (middleOscillator.hasPendingBindings()) {
            return true;
        }
        if (rightOscillator.hasPendingBindings()) {
               return true;
           }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Overwrites rather than ORs, so every earlier bit is replaced by 0x10. executeBindings
        // reads 0x10 both as a view model change (mask 0x18) and as a request to reassign the
        // indices.
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        // Parts are invalidated before the rebind is requested, so the next pass finds them dirty
        // too.
        leftOscillator.invalidateAll();
        middleOscillator.invalidateAll();
        rightOscillator.invalidateAll();
        requestRebind();
    }

}
