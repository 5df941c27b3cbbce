/*
 * Binds an SfxViewModel to a sound-effects screen. Seven click targets, six rows and a replay
 * button, each play one SfxGenerator sound through the model, and the model's loading LiveData
 * sets whether the replay and save buttons are enabled. The click listeners are built once in the
 * constructor and attached only when executeBindings sees bit 0x4, which invalidateAll sets. The
 * loading LiveData and setViewModel mark dirty bits under the object lock, and executeBindings
 * clears them and applies the value; a missing model or value disables both buttons.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.audio.sfx.SfxViewModel;
import app.generator.NonNullLiveData;
import callback.ClickListener;
import sfx.SfxGenerator;

import com.pellalor.hoel.frequencygenerator.BR;
import com.pellalor.hoel.frequencygenerator.R;

/**
 * Implements ClickCallback so that one onClick method serves all seven listeners, which are told
 * apart by number.
 */
public class SfxBinding extends SfxBindingBase implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 9 to 15 hold the header title and the six icons; they have ids but no expressions,
        // so executeBindings never writes them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sfx_header_title, 9);
        sViewsWithIds.put(R.id.sfx_sound0_icon, 10);
        sViewsWithIds.put(R.id.sfx_sound1_icon, 11);
        sViewsWithIds.put(R.id.sfx_sound2_icon, 12);
        sViewsWithIds.put(R.id.sfx_sound3_icon, 13);
        sViewsWithIds.put(R.id.sfx_sound4_icon, 14);
        sViewsWithIds.put(R.id.sfx_sound5_icon, 15);
    }

    /**
     * Input bits are 0x1 loading LiveData changed, 0x2 view model set and 0x4 full rebind from
     * invalidateAll(). 0x8 and 0x10 are set only on the local copy inside executeBindings().
     */
    private long mDirtyFlags = -1L;

    /**
     * Slot 0 of the bindings array; this class uses it only to clear its tag.
     */
    private final ConstraintLayout mRoot;
    /**
     * One final listener per click target, created before invalidateAll so that the first pass can
     * attach them.
     */
    private final View.OnClickListener mLoseListener;
    private final View.OnClickListener mJumpListener;
    private final View.OnClickListener mLaserListener;
    private final View.OnClickListener mReplayListener;
    private final View.OnClickListener mOneUpListener;
    private final View.OnClickListener mExplosionListener;
    private final View.OnClickListener mCoinListener;

    public SfxBinding(DataBindingComponent bindingComponent, View root) {
        // 16 covers the highest slot used, which is 15.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    /**
     * Each slot is cast to the type the superclass expects, so a layout with a different view in a
     * slot fails here with ClassCastException.
     */
    private SfxBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 matches the single localFieldId case 0 handled in onFieldChange.
        super(bindingComponent, root, 1
                , (TextView) bindings[9]
                , (Button) bindings[7]
                , (Button) bindings[8]
                , (ConstraintLayout) bindings[1]
                , (ImageView) bindings[10]
                , (ConstraintLayout) bindings[2]
                , (ImageView) bindings[11]
                , (ConstraintLayout) bindings[3]
                , (ImageView) bindings[12]
                , (ConstraintLayout) bindings[4]
                , (ImageView) bindings[13]
                , (ConstraintLayout) bindings[5]
                , (ImageView) bindings[14]
                , (ConstraintLayout) bindings[6]
                , (ImageView) bindings[15]
        );
        // Tags are cleared on the root and on the eight views that executeBindings touches: the
        // two buttons and the six rows.
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.replayButton.setTag(null);
        this.saveButton.setTag(null);
        this.coinRow.setTag(null);
        this.laserRow.setTag(null);
        this.explosionRow.setTag(null);
        this.jumpRow.setTag(null);
        this.oneUpRow.setTag(null);
        this.loseRow.setTag(null);
        setRootTag(root);
        // Each listener's number must match its case in onClick: 1 coin, 2 laser, 3
        // explosion, 4 jump, 5 one-up, 6 lose, 7 replay.
        this.mLoseListener = new ClickListener(this, 6);
        this.mJumpListener = new ClickListener(this, 4);
        this.mLaserListener = new ClickListener(this, 2);
        this.mReplayListener = new ClickListener(this, 7);
        this.mOneUpListener = new ClickListener(this, 5);
        this.mExplosionListener = new ClickListener(this, 3);
        this.mCoinListener = new ClickListener(this, 1);
        // Runs after the listeners exist, because the 0x4 it sets is what attaches them.
        invalidateAll();
    }

    /**
     * Observes the LiveData that executeBindings takes from getLoading and registers in slot 0.
     * Only fieldId 0 marks 0x1, and returning true lets the base class schedule a rebind.
     */
    private boolean onEnabledChanged(NonNullLiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Any slot other than 0 is ignored, which matches the localFieldCount of 1.
            case 0:
                return onEnabledChanged((NonNullLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(SfxViewModel viewModel) {
        // 0x2 makes the next pass fetch getLoading from the new model and register slot 0 again.
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.viewModel is handled; any other id returns false and stores nothing.
        if (BR.viewModel == variableId) {
            setViewModel((SfxViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public final void onClick(int id, View view) {
        // The model is read once per click. With no model set, every click does nothing, and so
        // does an id outside 1 to 7.
        SfxViewModel viewModel = this.mViewModel;
        final boolean hasViewModel = viewModel != null;
        switch (id) {
            case 1:
                if (hasViewModel) {
                    viewModel.playSfx(SfxGenerator.SfxType.COIN);
                }
                break;
            case 2:
                if (hasViewModel) {
                    viewModel.playSfx(SfxGenerator.SfxType.LASER);
                }
                break;
            case 3:
                if (hasViewModel) {
                    viewModel.playSfx(SfxGenerator.SfxType.EXPLOSION);
                }
                break;
            case 4:
                if (hasViewModel) {
                    viewModel.playSfx(SfxGenerator.SfxType.JUMP);
                }
                break;
            case 5:
                if (hasViewModel) {
                    viewModel.playSfx(SfxGenerator.SfxType.ONEUP);
                }
                break;
            case 6:
                if (hasViewModel) {
                    viewModel.playSfx(SfxGenerator.SfxType.LOSE);
                }
                break;
            case 7:
                if (hasViewModel) {
                    viewModel.playSfx(SfxGenerator.SfxType.REPLAY);
                }
                break;
        }
    }

    @Override
    protected void executeBindings() {
        NonNullLiveData<Boolean> viewModelLoading = null;
        long dirtyFlags = 0;
        // Taking and clearing the flags together means a change during this pass sets bits for the
        // next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SfxViewModel viewModel = this.mViewModel;
        boolean enabled = false;
        Boolean viewModelLoadingGetValue = null;
        // 0x7 is all three input bits, so any input recomputes the enabled value.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                viewModelLoading = viewModel.getLoading();
            }
            // Slot 0 is registered again on each pass so that it follows the current model's
            // LiveData.
            updateLiveDataRegistration(0, viewModelLoading);

            if (viewModelLoading != null) {
                viewModelLoadingGetValue = viewModelLoading.getValue();
            }

            // safeUnbox gives false for a missing model or value, which disables both buttons. For
            // example, a loading value of true sets 0x10 and enables replayButton and saveButton.
            enabled = ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
            if ((dirtyFlags & 0x7L) != 0) {
                if (enabled) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
        }
        // The listeners are final and do not depend on the view model, so they are attached only
        // on a full rebind (0x4). saveButton gets no listener here.
        if ((dirtyFlags & 0x4L) != 0) {
            this.replayButton.setOnClickListener(this.mReplayListener);
            this.coinRow.setOnClickListener(this.mCoinListener);
            this.laserRow.setOnClickListener(this.mLaserListener);
            this.explosionRow.setOnClickListener(this.mExplosionListener);
            this.jumpRow.setOnClickListener(this.mJumpListener);
            this.oneUpRow.setOnClickListener(this.mOneUpListener);
            this.loseRow.setOnClickListener(this.mLoseListener);
        }
        // Both buttons take the same value; the rows are not affected by it.
        if ((dirtyFlags & 0x7L) != 0) {
            this.replayButton.setEnabled(enabled);
            this.saveButton.setEnabled(enabled);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Any remaining bit, including 0x4 from invalidateAll, counts as pending.
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        // Replacing all flags with 0x4 makes the next executeBindings() attach the listeners and refresh both
        // buttons.
        synchronized (this) {
            this.mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

}
