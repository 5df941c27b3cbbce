/*
 * Keeps the musical-notes screen in step with a view model. Each LiveData change or setter call
 * only sets a bit in mDirtyFlags. The base class then runs executeBindings, which takes and clears
 * those bits under the lock and recomputes only the view properties they feed. The label fills the
 * title, volume picks the volume-button icon, balance sets the alpha of two labels, and the
 * playing flag switches which views are visible. Setting a view model sets its own bit, which
 * re-registers all four LiveData sources, and clicks on the stop button reach the view model
 * through onClick.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.pellalor.hoel.frequencygenerator.BR;
import com.pellalor.hoel.frequencygenerator.R;

import app.generator.NonNullLiveData;
import callback.ClickListener;
import app.model.ChannelState;
import notes.MusicalNotesViewModel;

/**
 * Binds a MusicalNotesViewModel's label and channel state to the main-screen views, and forwards
 * clicks on the button to the view model. Each input has a dirty bit: 0x1 label, 0x2 volume, 0x4
 * balance, 0x8 playing, 0x10 view model, 0x20 full rebind.
 */
public class MusicalNotesBinding extends MusicalNotesBindingBase implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    /**
     * A single listener created with id 1 that calls back into onClick; executeBindings attaches
     * it to the stop button only on a full rebind.
     */
    private final View.OnClickListener mClickListener;
    /**
     * Read and written only inside synchronized(this), so bits set by setters or LiveData
     * callbacks on other threads are not lost while executeBindings swaps them out.
     */
    private long mDirtyFlags;


    static {
        sIncludes = null;
        // Views located by their ids. The number given to each is its index in the array
        // mapBindings returns, so slots 7, 8 and 9 are what the constructor casts to the header
        // container, spinner and recycler view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.musical_notes_header_container, 7);
        sViewsWithIds.put(R.id.musical_notes_waveform_spinner, 8);
        sViewsWithIds.put(R.id.musical_notes_recycler_view, 9);
    }


    public MusicalNotesBinding(final DataBindingComponent bindingComponent, final View root) {
        // Ten array slots: index 0 is the root layout, and the others are the views handed to the
        // base class.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private MusicalNotesBinding(final DataBindingComponent bindingComponent, final View view, final Object[] views) {
        // The 4 is the number of observed LiveData slots, matching the ids 0 to 3 used in
        // updateLiveDataRegistration and onFieldChange; the three constants must agree.
        super(bindingComponent, view, 4, (Button) views[1], (TextView) views[2], (ConstraintLayout) views[7], (RecyclerView) views[9], (TextView) views[5], (TextView) views[6], (TextView) views[3], (ImageButton) views[4], (Spinner) views[8]);
        // Overwritten by invalidateAll at the end of the constructor, which leaves only the
        // full-rebind bit set.
        this.mDirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) views[0];
        this.rootLayout.setTag(null);
        this.stopButton.setTag(null);
        this.titleView.setTag(null);
        this.labelOne.setTag(null);
        this.labelTwo.setTag(null);
        this.labelThree.setTag(null);
        this.volumeButton.setTag(null);
        this.setRootTag(view);
        // Source id 1 comes back to onClick, which ignores it because this listener is the only
        // clickable binding.
        this.mClickListener = new ClickListener(this, 1);
        // Schedules the first executeBindings, which registers every LiveData slot, binds every
        // view and attaches the click listener.
        this.invalidateAll();
    }

    private boolean onChangeLabel(final NonNullLiveData<String> liveData, final int fieldId) {
        // Only a fieldId of 0 marks the input dirty. Any other id returns false, so the base class
        // schedules no rebind; the other three handlers follow the same rule.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Returning true with the bit set tells the base class to request a rebind.
            mDirtyFlags |= 0x1;
            return true;
        }
    }

    private boolean onChangeVolume(final NonNullLiveData<Double> liveData, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x2;
            return true;
        }
    }

    private boolean onChangePlaying(final NonNullLiveData<Boolean> liveData, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x8;
            return true;
        }
    }

    private boolean onChangeBalance(final NonNullLiveData<Double> liveData, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x4;
            return true;
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // These slot numbers must match the first argument given with each LiveData in
        // executeBindings: 0 label, 1 volume, 2 balance, 3 playing.
        switch (localFieldId) {
            default: {
                return false;
            }
            case 3: {
                return this.onChangePlaying((NonNullLiveData<Boolean>) object, fieldId);
            }
            case 2: {
                return this.onChangeBalance((NonNullLiveData<Double>) object, fieldId);
            }
            case 1: {
                return this.onChangeVolume((NonNullLiveData<Double>) object, fieldId);
            }
            case 0: {
                return this.onChangeLabel((NonNullLiveData<String>) object, fieldId);
            }
        }
    }

    @Override
    public void setViewModel(final MusicalNotesViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10;
        }
        // notifyPropertyChanged informs observers of this binding's viewModel property.
        // requestRebind then schedules executeBindings, where bit 0x10 matches every mask, so
        // every LiveData is fetched again from the new model.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any other id, so the caller knows this layout has no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((MusicalNotesViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public final void onClick(final int sourceId, final View view) {
        // The local copy cannot change between the null check and the call; with no view model the
        // click does nothing.
        final MusicalNotesViewModel viewModel = this.viewModel;
        boolean hasViewModel;
        if (viewModel != null) {
            hasViewModel = true;
        } else {
            hasViewModel = false;
        }
        if (hasViewModel) {
            viewModel.onPlayClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing happen in one synchronized step, so changes that arrive during
            // the rest of this method set fresh bits for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final MusicalNotesViewModel viewModel = this.viewModel;
        float stereoRightAlpha = 0.0f;
        String text;
        double volume;
        boolean louderThanHalf;
        float stereoLeftAlpha;
        int playingViewsVisibility;
        int stoppedViewsVisibility;
        computeValues:
        {
            // 0x3F covers all six input bits. With none set, every computed value falls to the
            // defaults at the end of the block.
            if ((dirtyFlags & 0x3FL) != 0x0L) {
                // Label text depends on the label LiveData, the view model and a full rebind
                // (0x31). Re-registering slot 0 here makes a new model's label LiveData the one
                // that triggers onChangeLabel.
                if ((dirtyFlags & 0x31L) != 0x0L) {
                    NonNullLiveData<String> labelData;
                    if (viewModel != null) {
                        labelData = viewModel.getLabel();
                    } else {
                        labelData = null;
                    }
                    this.updateLiveDataRegistration(0, labelData);
                    if (labelData != null) {
                        text = labelData.getValue();
                    } else {
                        text = null;
                    }
                } else {
                    text = null;
                }
                // 0x3E means any channel input or the model changed, so the ChannelState is
                // fetched again before its gain, panning or playing LiveData is read.
                if ((dirtyFlags & 0x3EL) != 0x0L) {
                    ChannelState channelState;
                    if (viewModel != null) {
                        channelState = viewModel.getGeneratorState();
                    } else {
                        channelState = null;
                    }
                    if ((dirtyFlags & 0x32L) != 0x0L) {
                        NonNullLiveData<Double> volumeData;
                        if (channelState != null) {
                            volumeData = channelState.getGain();
                        } else {
                            volumeData = null;
                        }
                        this.updateLiveDataRegistration(1, volumeData);
                        // safeUnbox turns a missing value into 0.0, so with no view model or no
                        // channel the volume counts as silent.
                        volume = ViewDataBinding.safeUnbox(volumeData != null ? volumeData.getValue() : null);
                        louderThanHalf = volume > 0.5;
                        // Bits above the six inputs record which branch the icon code must take
                        // later: 0x2000 for a volume above half, 0x1000 otherwise. Example: volume
                        // 0.3 sets 0x1000, and the block below then picks the quieter icon.
                        if ((dirtyFlags & 0x32L) != 0x0L) {
                            if (louderThanHalf) {
                                dirtyFlags |= 0x2000L;
                            } else {
                                dirtyFlags |= 0x1000L;
                            }
                        }
                    } else {
                        volume = 0.0;
                        louderThanHalf = false;
                    }
                    if ((dirtyFlags & 0x34L) != 0x0L) {
                        NonNullLiveData<Double> balanceData;
                        if (channelState != null) {
                            balanceData = channelState.getPanning();
                        } else {
                            balanceData = null;
                        }
                        // Slot 2 must stay the balance slot, since onFieldChange routes slot 2
                        // changes to onChangeBalance.
                        this.updateLiveDataRegistration(2, balanceData);
                        final float balance = (float) ViewDataBinding.safeUnbox(balanceData != null ? balanceData.getValue() : null);
                        // Balance dims at most one label and leaves the other at full alpha.
                        // Balance 0.5 gives the left label 0.5 and the right one 1.0. Balance -0.25 gives 1.0
                        // and 0.75. Balance 0 gives both 1.0.
                        stereoLeftAlpha = Math.min(1.0f, 1.0f - balance);
                        stereoRightAlpha = Math.min(1.0f, balance + 1.0f);
                    } else {
                        // Alpha values are applied only under the 0x34 mask below, so these
                        // defaults never reach a view.
                        stereoLeftAlpha = 0.0f;
                    }
                    if ((dirtyFlags & 0x38L) != 0x0L) {
                        NonNullLiveData<Boolean> playingData;
                        if (channelState != null) {
                            playingData = channelState.getShouldBePlaying();
                        } else {
                            playingData = null;
                        }
                        this.updateLiveDataRegistration(3, playingData);
                        // A missing playing value unboxes to false, so the views fall back to the
                        // stopped layout.
                        final boolean playing = ViewDataBinding.safeUnbox(playingData != null ? playingData.getValue() : null);
                        if ((dirtyFlags & 0x38L) != 0x0L) {
                            if (playing) {
                                // 0x80 and 0x200 mark playing; 0x40 and 0x100 mark stopped.
                                dirtyFlags = (dirtyFlags | 0x80L) | 512L;
                            } else {
                                dirtyFlags = (dirtyFlags | 0x40L) | 256L;
                            }
                        }
                        // Button and title are shown only while playing, the third label only while stopped.
                        playingViewsVisibility = View.GONE;
                        stoppedViewsVisibility = playing ? View.GONE : View.VISIBLE;
                        if (playing) {
                            playingViewsVisibility = View.VISIBLE;
                        }
                        // Leaving the labelled block here skips the defaults at its end and keeps
                        // the volume, alpha and visibility values just computed.
                        break computeValues;
                    }
                    // Playing is unchanged, so visibility is not applied below. These zeros only
                    // satisfy definite assignment.
                    playingViewsVisibility = 0;
                    stoppedViewsVisibility = 0;
                    break computeValues;
                }
                volume = 0.0;
            } else {
                volume = 0.0;
                text = null;
            }
            // Reached when no channel input is dirty, or no input at all. None of these defaults
            // is written, because each view write below is gated by its own mask.
            stereoRightAlpha = 0.0f;
            stereoLeftAlpha = 0.0f;
            playingViewsVisibility = 0;
            stoppedViewsVisibility = 0;
            louderThanHalf = false;
        }
        Drawable quieterDrawable;
        // Only volumes at or below 0.5 reach here. Example: 0.3 is above zero and selects
        // ic_volume_down, while 0.0 selects ic_volume_off. Bits 0x800 and 0x400 record that
        // choice.
        if ((0x1000L & dirtyFlags) != 0x0L) {
            boolean audible;
            if (volume > 0.0) {
                audible = true;
            } else {
                audible = false;
            }
            if ((dirtyFlags & 0x1000L) != 0x0L) {
                long volumeFlag;
                if (audible) {
                    volumeFlag = 2048L;
                } else {
                    volumeFlag = 1024L;
                }
                dirtyFlags |= volumeFlag;
            }
            int drawableId;
            if (audible) {
                drawableId = R.drawable.ic_volume_down;
            } else {
                drawableId = R.drawable.ic_volume_off;
            }
            quieterDrawable = AppCompatResources.getDrawable(this.volumeButton.getContext(), drawableId);
        } else {
            quieterDrawable = null;
        }
        final long volumeIconFlags = 0x32L & dirtyFlags;
        Drawable volumeDrawable;
        // The three icons in all: above 0.5 gives ic_volume_up, above 0 gives ic_volume_down, and
        // anything else gives ic_volume_off.
        if (volumeIconFlags != 0x0L) {
            if (louderThanHalf) {
                volumeDrawable = AppCompatResources.getDrawable(this.volumeButton.getContext(), R.drawable.ic_volume_up);
            } else {
                volumeDrawable = quieterDrawable;
            }
        }
        else {
            volumeDrawable = null;
        }
        if ((0x38L & dirtyFlags) != 0x0L) {
            this.stopButton.setVisibility(playingViewsVisibility);
            this.titleView.setVisibility(playingViewsVisibility);
            this.labelThree.setVisibility(stoppedViewsVisibility);
        }
        // The listener never changes, so it is set only on a full rebind. The constructor always
        // triggers one through invalidateAll.
        if ((dirtyFlags & 0x20L) != 0x0L) {
            this.stopButton.setOnClickListener(this.mClickListener);
        }
        if ((0x31L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.titleView, text);
        }
        // View.setAlpha needs API 11, hence the build check alongside the balance mask.
        if ((dirtyFlags & 0x34L) != 0x0L && ViewDataBinding.getBuildSdkInt() >= 11) {
            this.labelOne.setAlpha(stereoLeftAlpha);
            this.labelTwo.setAlpha(stereoRightAlpha);
        }
        if (volumeIconFlags != 0x0L) {
            ImageViewBindingAdapter.setImageDrawable(this.volumeButton, volumeDrawable);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit, including the full-rebind bit from invalidateAll, still waits
            // for executeBindings.
            return this.mDirtyFlags != 0x0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces the pending bits rather than adding to them. 0x20 is in every mask of
            // executeBindings, so it alone recomputes and writes every view.
            mDirtyFlags = 32L;
        }
        this.requestRebind();
    }
}
