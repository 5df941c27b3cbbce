/*
 * Keeps the stop button of the preset management screen in step with six playing flags reached
 * through ManagePresetsViewModel, and wires its click to stopGenerators. LiveData change callbacks
 * and setViewModel only raise bits in mDirtyFlags under the object lock and ask for a rebind.
 * executeBindings later takes and clears those bits in one step, reads the sources in a fixed
 * order and sets the button's visibility. The constructor must end with invalidateAll, because the
 * full-invalidation bit is the only one that attaches the click listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.generator.NonNullLiveData;
import callback.ClickListener;
import app.model.ChannelState;
import app.model.OscillatorState;
import app.model.OutputState;
import app.presets.ManagePresetsViewModel;

import com.pellalor.hoel.frequencygenerator.BR;
import com.pellalor.hoel.frequencygenerator.R;

/**
 * Binding that shows the stop button only while some source plays, and stops playback when it is
 * clicked. Dirty bits 0x1 to 0x20 follow the six local LiveData ids. 0x40 marks a new view model
 * and 0x80 a full invalidation. Higher bits only record which branch a pass took.
 */
public class ManagePresetsBinding extends ManagePresetsBindingBase implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * The root layout; the shown code uses it only to clear its tag in the constructor.
     */
    private final ConstraintLayout mboundView0;
    /**
     * Built once with source id 1 and attached to the stop button; onClick ignores the id because
     * this is the only callback.
     */
    private final View.OnClickListener mCallback1;
    /**
     * Starts as all ones, but the constructor's invalidateAll replaces it with 0x80; every later
     * read and write happens inside synchronized(this).
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;

        // These indices must match the casts in the private constructor. Index 0 is the root and
        // index 1 the stop button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.manage_presets_no_existing_presets_text, 2);
        sViewsWithIds.put(R.id.manage_presets_recycler_view, 3);
        sViewsWithIds.put(R.id.manage_presets_header_container, 4);
        sViewsWithIds.put(R.id.manage_presets_custom_footer, 5);
        sViewsWithIds.put(R.id.manage_presets_custom_footer_presets_close, 6);
    }

    public ManagePresetsBinding(DataBindingComponent bindingComponent, View root) {
        // The array size of 7 must exceed the highest index used, which is 6 for the footer close
        // button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ManagePresetsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields, one for each LiveData registration id 0 to 5 used in executeBindings.
        super(bindingComponent, root, 6
                , (ConstraintLayout) bindings[5]
                , (Button) bindings[6]
                , (Button) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[2]
                , (RecyclerView) bindings[3]
        );
        // After mapping, the stop button and the root drop their tags, and setRootTag then tags
        // the root view with this binding.
        this.stopButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback1 = new ClickListener(this, 1);
        // Queues the first pass, which reads every source and attaches the click listener.
        invalidateAll();
    }

    /**
     * Only field id 0 marks the source dirty; any other id returns false, so the flags stay
     * untouched and no rebind is requested, while a true return makes the base class request one.
     */
    private boolean onChangeSecondaryChannelPlaying(NonNullLiveData<Boolean> Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFirstOscillatorPlaying(NonNullLiveData<Boolean> Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSecondOscillatorPlaying(NonNullLiveData<Boolean> Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeThirdOscillatorPlaying(NonNullLiveData<Boolean> Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePrimaryChannelPlaying(NonNullLiveData<Boolean> Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeOutputChannelPlaying(NonNullLiveData<Boolean> Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Dispatches by the registration id used in executeBindings, and each handler sets bit 1 <<
     * id: 0 is output (0x1), 1 the first oscillator (0x2), 2 the primary channel (0x4), 3 the
     * secondary channel (0x8), 4 the second oscillator (0x10) and 5 the third oscillator (0x20).
     * An id outside 0 to 5 returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeOutputChannelPlaying((NonNullLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeFirstOscillatorPlaying((NonNullLiveData<Boolean>) object, fieldId);
            case 2:
                return onChangePrimaryChannelPlaying((NonNullLiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeSecondaryChannelPlaying((NonNullLiveData<Boolean>) object, fieldId);
            case 4:
                return onChangeSecondOscillatorPlaying((NonNullLiveData<Boolean>) object, fieldId);
            case 5:
                return onChangeThirdOscillatorPlaying((NonNullLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(ManagePresetsViewModel ViewModel) {
        // The field is stored before the dirty bit is raised, so the rebind that follows reads the
        // new model.
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x40 lies inside the 0xff mask, so a new view model rereads every source.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel variable is accepted and other ids return false; a value of another
        // type fails the cast with a ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((ManagePresetsViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public final void onClick(int mSourceId, View callbackArg_0) {
        // viewModel
        final ManagePresetsViewModel viewModel = this.viewModel;
        // viewModel != null
        final boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        // The view model is read at click time, so replacing it through setViewModel needs no new
        // listener, and a click while no model is set does nothing.
        if (viewModelJavaLangObjectNull) {
            viewModel.stopGenerators();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are taken and cleared in one locked step; a change that arrives during this pass
        // sets fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        final ManagePresetsViewModel viewModel = this.viewModel;
        int stopButtonVisibility = View.VISIBLE;
        // Each source is only checked while none of the earlier ones is playing;
        // the button is hidden when nothing plays.
        final boolean primaryPlaying;
        // Every bit set from outside this method lies within 0xff, so this block runs on any pass
        // that has pending work, and the primary channel is read first.
        if ((dirtyFlags & 0xffL) != 0L) {
            final ChannelState primaryChannel = viewModel != null ? viewModel.getSingleOscGenerator() : null;
            final NonNullLiveData<Boolean> primaryChannelPlaying = primaryChannel != null ? primaryChannel.getShouldBePlaying() : null;
            updateLiveDataRegistration(2, primaryChannelPlaying);
            // safeUnbox turns a null value into false, so a missing view model, channel or value
            // counts as not playing.
            primaryPlaying = ViewDataBinding.safeUnbox(primaryChannelPlaying != null ? primaryChannelPlaying.getValue() : null);
            // Bit 0x100 records that the primary channel is silent and that the first oscillator
            // must be checked.
            dirtyFlags |= primaryPlaying ? 0x200L : 0x100L;
        } else {
            primaryPlaying = false;
        }
        boolean anyPlaying = true;
        OscillatorState[] oscillators;
        boolean upToFirstOscillatorPlaying;
        // When the primary channel plays, the first oscillator is not read and its registration is
        // left as it was.
        if ((dirtyFlags & 0x100L) != 0L) {
            oscillators = viewModel != null ? viewModel.getMultioscGenerators() : null;
            // getFromArray yields null for an index past the end of the array, and that null then
            // reads as not playing.
            final OscillatorState oscillator = oscillators != null ? getFromArray(oscillators, 0) : null;
            final NonNullLiveData<Boolean> oscillatorPlaying = oscillator != null ? oscillator.getShouldBePlaying() : null;
            updateLiveDataRegistration(1, oscillatorPlaying);
            upToFirstOscillatorPlaying = ViewDataBinding.safeUnbox(oscillatorPlaying != null ? oscillatorPlaying.getValue() : null);
        } else {
            oscillators = null;
            upToFirstOscillatorPlaying = false;
        }
        if ((dirtyFlags & 0xffL) != 0L) {
            if (primaryPlaying) {
                // Folds the primary result in, so upToFirstOscillatorPlaying is true when either
                // of the first two sources plays.
                upToFirstOscillatorPlaying = true;
            }
            dirtyFlags |= upToFirstOscillatorPlaying ? 0x800L : 0x400L;
        } else {
            upToFirstOscillatorPlaying = false;
        }
        boolean upToSecondOscillatorPlaying;
        // Runs only when neither the primary channel nor the first oscillator plays; the array is
        // fetched again from the view model whenever one is set.
        if ((dirtyFlags & 0x400L) != 0L) {
            if (viewModel != null) {
                oscillators = viewModel.getMultioscGenerators();
            }
            final OscillatorState oscillator = oscillators != null ? getFromArray(oscillators, 1) : null;
            final NonNullLiveData<Boolean> oscillatorPlaying = oscillator != null ? oscillator.getShouldBePlaying() : null;
            updateLiveDataRegistration(4, oscillatorPlaying);
            upToSecondOscillatorPlaying = ViewDataBinding.safeUnbox(oscillatorPlaying != null ? oscillatorPlaying.getValue() : null);
        } else {
            upToSecondOscillatorPlaying = false;
        }
        if ((dirtyFlags & 0xffL) != 0L) {
            if (upToFirstOscillatorPlaying) {
                upToSecondOscillatorPlaying = true;
            }
            dirtyFlags |= upToSecondOscillatorPlaying ? 0x2000L : 0x1000L;
        } else {
            upToSecondOscillatorPlaying = false;
        }
        boolean upToThirdOscillatorPlaying;
        // The same step for index 2, reached only when the first three sources are all silent.
        if ((dirtyFlags & 0x1000L) != 0L) {
            if (viewModel != null) {
                oscillators = viewModel.getMultioscGenerators();
            }
            final OscillatorState oscillator = oscillators != null ? getFromArray(oscillators, 2) : null;
            final NonNullLiveData<Boolean> oscillatorPlaying = oscillator != null ? oscillator.getShouldBePlaying() : null;
            updateLiveDataRegistration(5, oscillatorPlaying);
            upToThirdOscillatorPlaying = ViewDataBinding.safeUnbox(oscillatorPlaying != null ? oscillatorPlaying.getValue() : null);
        } else {
            upToThirdOscillatorPlaying = false;
        }
        if ((dirtyFlags & 0xffL) != 0L) {
            if (upToSecondOscillatorPlaying) {
                upToThirdOscillatorPlaying = true;
            }
            dirtyFlags |= upToThirdOscillatorPlaying ? 0x8000L : 0x4000L;
        } else {
            upToThirdOscillatorPlaying = false;
        }
        boolean upToSecondaryPlaying;
        // The secondary channel comes from getBinauralLeft and is read only after all three
        // oscillators are silent.
        if ((dirtyFlags & 0x4000L) != 0L) {
            final ChannelState secondaryChannel = viewModel != null ? viewModel.getBinauralLeft() : null;
            final NonNullLiveData<Boolean> secondaryChannelPlaying = secondaryChannel != null ? secondaryChannel.getShouldBePlaying() : null;
            updateLiveDataRegistration(3, secondaryChannelPlaying);
            upToSecondaryPlaying = ViewDataBinding.safeUnbox(secondaryChannelPlaying != null ? secondaryChannelPlaying.getValue() : null);
        } else {
            upToSecondaryPlaying = false;
        }
        if ((dirtyFlags & 0xffL) != 0L) {
            if (upToThirdOscillatorPlaying) {
                upToSecondaryPlaying = true;
            }
            dirtyFlags |= upToSecondaryPlaying ? 0x80000L : 0x40000L;
        } else {
            upToSecondaryPlaying = false;
        }
        final boolean outputPlaying;
        // The output channel is the oscillator inside getSweepGenerator's state; it is read last,
        // and only when all five earlier sources are silent.
        if ((dirtyFlags & 0x40000L) != 0L) {
            final OutputState outputState = viewModel != null ? viewModel.getSweepGenerator() : null;
            final ChannelState outputChannel = outputState != null ? outputState.getOscillator() : null;
            final NonNullLiveData<Boolean> outputChannelPlaying = outputChannel != null ? outputChannel.getShouldBePlaying() : null;
            updateLiveDataRegistration(0, outputChannelPlaying);
            outputPlaying = ViewDataBinding.safeUnbox(outputChannelPlaying != null ? outputChannelPlaying.getValue() : null);
        } else {
            outputPlaying = false;
        }
        // Worked example: primary off, first oscillator off and second oscillator on give bits
        // 0x100, 0x400 and 0x2000. The third oscillator, the secondary channel and the output are
        // never read, anyPlaying stays true and the button stays visible. With all six off,
        // anyPlaying takes the output value false and the button turns invisible.
        if ((dirtyFlags & 0xffL) != 0L) {
            if (!upToSecondaryPlaying) {
                anyPlaying = outputPlaying;
            }
            dirtyFlags |= anyPlaying ? 0x20000L : 0x10000L;
            if (!anyPlaying) {
                // Unlike GONE, INVISIBLE keeps the button's space in the layout.
                stopButtonVisibility = View.INVISIBLE;
            }
        }
        if ((dirtyFlags & 0xffL) != 0L) {
            this.stopButton.setVisibility(stopButtonVisibility);
        }
        // Only a full invalidation attaches the listener; a new view model alone (0x40) does not
        // need to, because onClick reads the field each time.
        if ((dirtyFlags & 0x80L) != 0L) {
            this.stopButton.setOnClickListener(mCallback1);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // With no included layouts, pending work means exactly a nonzero flag word; the branch
            // bits live only in the local copy and never reach this field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x80 alone already lies in the 0xff mask, so every
            // step rereads its source, and it also attaches the listener.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }
}
