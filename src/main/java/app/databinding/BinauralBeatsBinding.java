/*
 * Keeps a layout of two frequency inputs with seek bars, a beat-type label and a row of image
 * buttons in sync with a PresetsViewModel. Four LiveData values each set a bit in mDirtyFlags when
 * they change: gain, delta frequency, play state and carrier frequency. executeBindings later
 * reads and clears those bits and updates only the views fed by the dirty sources. Setting the
 * view model or calling invalidateAll sets bits that are part of every source mask, so either one
 * recomputes every value; only invalidateAll also attaches the listeners. Button events arrive
 * through numbered ClickListener, TouchListener and LongClickListener objects and are routed by
 * source id to the view model's handlers.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import binaural.PresetsViewModel;
import callback.ClickListener;
import callback.LongClickListener;
import callback.TouchListener;
import app.generator.NonNullLiveData;
import app.model.ChannelState;

import com.pellalor.hoel.frequencygenerator.BR;
import com.pellalor.hoel.frequencygenerator.R;

public class BinauralBeatsBinding extends BinauralBeatsBindingBase implements ClickListener.ClickCallback, TouchListener.TouchCallback, LongClickListener.LongClickCallback {

    /**
     * Null means mapBindings has no included layouts to bind for this layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that carry no binding expression to slots 12 to 17 of the array
     * mapBindings fills. Slots 0 to 11 hold the root and the bound views.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.binaural_beats_app_presets_button, 12);
        sViewsWithIds.put(R.id.binaural_beats_carrier_freq_title_textview, 13);
        sViewsWithIds.put(R.id.binaural_beats_carrier_hz_textview, 14);
        sViewsWithIds.put(R.id.binaural_beats_delta_freq_title_textview, 15);
        sViewsWithIds.put(R.id.binaural_beats_delta_hz_textview, 16);
        sViewsWithIds.put(R.id.binaural_beats_headphones_recommended_textview, 17);
    }
    /**
     * Slot 0 of the bindings array, the root of the layout.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Each adapter is created once per binding and forwards its event, with its fixed source id,
     * to onClick, onTouch or onLongClick of this object.
     */
    private final android.view.View.OnClickListener buttonFiveClickListener;
    private final android.view.View.OnTouchListener buttonThreeTouchListener;
    private final android.view.View.OnLongClickListener buttonSixLongClickListener;
    private final android.view.View.OnLongClickListener buttonFiveLongClickListener;
    private final android.view.View.OnClickListener buttonFourClickListener;
    private final android.view.View.OnClickListener buttonThreeClickListener;
    private final android.view.View.OnTouchListener buttonFiveTouchListener;
    private final android.view.View.OnLongClickListener buttonFourLongClickListener;
    private final android.view.View.OnClickListener buttonOneClickListener;
    private final android.view.View.OnTouchListener buttonSixTouchListener;
    private final android.view.View.OnTouchListener buttonFourTouchListener;
    private final android.view.View.OnLongClickListener buttonThreeLongClickListener;
    private final android.view.View.OnClickListener buttonSixClickListener;

    public BinauralBeatsBinding(DataBindingComponent bindingComponent, View root) {
        // 18 is the size of the slot array, covering slots 0 to 17 as they are indexed in the
        // private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private BinauralBeatsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of LiveData slots this binding observes, matching ids 0 to 3 in
        // updateLiveDataRegistration and onFieldChange. bindings[12] is the presets button, and
        // slots 13 to 17 are the title, hz and headphones text views taken from sViewsWithIds.
        super(bindingComponent, root, 4
            , (android.widget.ImageButton) bindings[12]
            , (com.pellalor.hoel.frequencygenerator.utils.EditTextWithBackEvent) bindings[2]
            , (android.widget.SeekBar) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (com.pellalor.hoel.frequencygenerator.utils.EditTextWithBackEvent) bindings[7]
            , (android.widget.SeekBar) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageButton) bindings[11]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.ImageButton) bindings[10]
            );
        // Clears the tags that mapBindings used to place these views in their slots.
        this.startFreqInput.setTag(null);
        this.startSeekBar.setTag(null);
        this.endFreqInput.setTag(null);
        this.endSeekBar.setTag(null);
        this.endFreqLabel.setTag(null);
        this.buttonOne.setTag(null);
        this.buttonTwo.setTag(null);
        this.buttonThree.setTag(null);
        this.buttonFour.setTag(null);
        this.buttonFive.setTag(null);
        this.buttonSix.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Links this binding to the root view so it can be looked up from that view.
        setRootTag(root);
        // listeners
        buttonFiveClickListener = new ClickListener(this, 7);
        // Each listener's source id must match a case of the same kind in the onClick, onTouch
        // and onLongClick switches. The ids 1 to 13 are unique across clicks, touches and long clicks.
        buttonThreeTouchListener = new TouchListener(this, 3);
        // Ids come in threes per button. buttonThree uses click 1, long click 2 and touch 3;
        // buttonFour uses 4 to 6, buttonFive 7 to 9 and buttonSix 10 to 12. buttonOne has only
        // click 13.
        buttonSixLongClickListener = new LongClickListener(this, 11);
        buttonFiveLongClickListener = new LongClickListener(this, 8);
        buttonFourClickListener = new ClickListener(this, 4);
        buttonThreeClickListener = new ClickListener(this, 1);
        buttonFiveTouchListener = new TouchListener(this, 9);
        buttonFourLongClickListener = new LongClickListener(this, 5);
        buttonOneClickListener = new ClickListener(this, 13);
        buttonSixTouchListener = new TouchListener(this, 12);
        buttonFourTouchListener = new TouchListener(this, 6);
        buttonThreeLongClickListener = new LongClickListener(this, 2);
        buttonSixClickListener = new ClickListener(this, 10);
        // Sets only bit 0x20 and schedules a rebind, so the first executeBindings computes every
        // value and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x20 alone is enough because every source mask in
                // executeBindings includes it, and it is the only bit that attaches listeners.
                mDirtyFlags = 0x20L;
        }
        // The work is deferred; views change only when executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including a bit set after a rebind was requested but
            // before it ran.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }



    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is gain, 1 delta
        // frequency, 2 play state and 3 carrier frequency. Any other slot returns false and marks
        // nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeVolume((app.generator.NonNullLiveData<java.lang.Double>) object, fieldId);
            case 1 :
                return onChangeDeltaFrequency((app.generator.NonNullLiveData<java.lang.Double>) object, fieldId);
            case 2 :
                return onChangeIsPlaying((app.generator.NonNullLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeCarrierFrequency((app.generator.NonNullLiveData<java.lang.Double>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVolume(app.generator.NonNullLiveData<java.lang.Double> Volume, int fieldId) {
        // Only fieldId 0 marks the binding dirty; any other id returns false, so the caller sees
        // no change. Bit 0x1 feeds the gain masks 0x31 and 0x35.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDeltaFrequency(app.generator.NonNullLiveData<java.lang.Double> DeltaFrequency, int fieldId) {
        // Bit 0x2 falls in mask 0x32, which drives the delta text, the delta seek bar and the
        // beat-type label.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsPlaying(app.generator.NonNullLiveData<java.lang.Boolean> IsPlaying, int fieldId) {
        // Bit 0x4 falls in masks 0x34 and 0x35 and refreshes only the play button drawable.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCarrierFrequency(app.generator.NonNullLiveData<java.lang.Double> CarrierFrequency, int fieldId) {
        // Bit 0x8 falls in mask 0x38, which refreshes the carrier input text and its seek bar.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }



    @Override
    public void setViewModel(PresetsViewModel ViewModel) {
        // Bit 0x10 is in every value mask, so a new view model recomputes all texts, progress
        // values and drawables and re-registers all four LiveData slots. It is not bit 0x20, so
        // the listeners are not attached again.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Lets observers of this binding's viewModel property learn of the change.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.viewModel is accepted; any other id returns false and leaves the binding
        // unchanged. A variable that is not a PresetsViewModel fails the cast with
        // ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((PresetsViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock. A change that arrives while the views are
        // being updated then sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PresetsViewModel viewModel = this.mViewModel;
        // Bits above 0x20 are set only on the local copy and record which branch of a test was
        // taken. Later blocks test those bits instead of the booleans; for example, 0x1000 means
        // the gain was at most 0.5.
        double deltaFrequencyUnboxed = 0.0;
        int deltaProgress = 0;
        boolean deltaUndefined = false;
        boolean deltaIsInteger = false;
        Drawable playButtonDrawable = null;
        double carrierFrequencyUnboxed = 0.0;
        int carrierFrequencyInt = 0;
        java.lang.Double deltaFrequencyValue = null;
        double volumeValue = 0.0;
        boolean carrierIsInteger = false;
        int carrierProgress = 0;
        boolean volumeAboveHalf = false;
        NonNullLiveData<java.lang.Double> deltaFrequency = null;

        if ((dirtyFlags & 0x3fL) != 0) {
            // Mask 0x32 means a delta change, a new view model or a full rebind.
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    deltaFrequency = viewModel.getDeltaFrequency();
                }
                // Points slot 1 at the current delta LiveData; passing null when there is no view
                // model drops the observer.
                updateLiveDataRegistration(1, deltaFrequency);
                if (deltaFrequency != null) {
                    deltaFrequencyValue = deltaFrequency.getValue();
                }
                // safeUnbox turns a null value into 0.0, which then counts as undefined below.
                deltaFrequencyUnboxed = ViewDataBinding.safeUnbox(deltaFrequencyValue);
                deltaProgress = (int) deltaFrequencyUnboxed;
                // Below 0.1 the label later shows the undefined string and no beat-type range is
                // checked. Bit 0x80000 marks that case and 0x40000 the defined case.
                deltaUndefined = deltaFrequencyUnboxed < 0.1;
                dirtyFlags |= deltaUndefined ? 0x80000L : 0x40000L;
                // Compares the value with its truncation. 7.0 sets 0x2000000 and is shown as "7",
                // while 7.5 sets 0x1000000 and is shown as "7.5"; both give seek bar progress 7.
                deltaIsInteger = deltaFrequencyUnboxed == deltaProgress;
                dirtyFlags |= deltaIsInteger ? 0x2000000L : 0x1000000L;
            }
            // Mask 0x35 covers gain and play state, which both come from the view model's channel;
            // a null view model or channel leaves both LiveData null.
            if ((dirtyFlags & 0x35L) != 0) {
                ChannelState channel = null;
                if (viewModel != null) {
                    channel = viewModel.getChannel();
                }
                if ((dirtyFlags & 0x31L) != 0) {
                    NonNullLiveData<java.lang.Double> volume = channel != null ? channel.getGain() : null;
                    updateLiveDataRegistration(0, volume);
                    volumeValue = ViewDataBinding.safeUnbox(volume != null ? volume.getValue() : null);
                    // Above 0.5 gets the volume-up icon at the later merge. At or below 0.5 it
                    // sets 0x1000, so the icon is picked between volume-down and volume-off
                    // further on.
                    volumeAboveHalf = volumeValue > 0.5;
                    dirtyFlags |= volumeAboveHalf ? 0x2000L : 0x1000L;
                }
                if ((dirtyFlags & 0x34L) != 0) {
                    NonNullLiveData<java.lang.Boolean> isPlaying = channel != null ? channel.getShouldBePlaying() : null;
                    updateLiveDataRegistration(2, isPlaying);
                    // A null LiveData or value unboxes to false, so the button shows the play
                    // icon.
                    boolean playing = ViewDataBinding.safeUnbox(isPlaying != null ? isPlaying.getValue() : null);
                    dirtyFlags |= playing ? 0x800L : 0x400L;
                    playButtonDrawable = AppCompatResources.getDrawable(this.buttonOne.getContext(),
                            playing ? R.drawable.ic_stop : R.drawable.ic_play);
                }
            }
            // Mask 0x38 means a carrier change, a new view model or a full rebind. With no view
            // model the minimum stays 0 and the carrier unboxes to 0.0.
            if ((dirtyFlags & 0x38L) != 0) {
                int minCarrierFrequency = 0;
                NonNullLiveData<java.lang.Double> carrierFrequency = null;
                if (viewModel != null) {
                    minCarrierFrequency = viewModel.getMinCarrierFrequency();
                    carrierFrequency = viewModel.getCarrierFrequency();
                }
                updateLiveDataRegistration(3, carrierFrequency);
                carrierFrequencyUnboxed = ViewDataBinding.safeUnbox(carrierFrequency != null ? carrierFrequency.getValue() : null);
                carrierFrequencyInt = (int) carrierFrequencyUnboxed;
                // Seek bar progress is offset from the minimum. A carrier of 200.5 with minimum 20
                // gives int 200 and progress 180, while the text stays "200.5".
                carrierProgress = carrierFrequencyInt - minCarrierFrequency;
                carrierIsInteger = carrierFrequencyUnboxed == carrierFrequencyInt;
                dirtyFlags |= carrierIsInteger ? 0x20000L : 0x10000L;
            }
        }
        // Only the text form whose branch bit was set gets built: the double form for a fractional
        // carrier and the int forms for whole values. The merges below choose between them.
        java.lang.String carrierText = (dirtyFlags & 0x10000L) != 0 ? java.lang.Double.toString(carrierFrequencyUnboxed) : null;
        java.lang.String deltaText = (dirtyFlags & 0x2000000L) != 0 ? java.lang.Integer.toString(deltaProgress) : null;
        java.lang.String carrierIntText = (dirtyFlags & 0x20000L) != 0 ? java.lang.Integer.toString(carrierFrequencyInt) : null;
        Drawable volumeDrawable = null;
        if ((dirtyFlags & 0x1000L) != 0) {
            // Reached only when the gain is at most 0.5. A gain of 0.3 gives the volume-down icon,
            // and 0.0 or less gives volume-off.
            boolean volumeAboveZero = volumeValue > 0.0;
            dirtyFlags |= volumeAboveZero ? 0x200000L : 0x100000L;
            volumeDrawable = AppCompatResources.getDrawable(this.buttonTwo.getContext(),
                    volumeAboveZero ? R.drawable.ic_volume_down : R.drawable.ic_volume_off);
        }
        boolean deltaBelowFour = false;
        java.lang.String deltaDoubleText = null;
        // Mask 0x1040000 means a defined delta, which needs the range tests, or a fractional one,
        // which needs the double text. The value is read again from the view model for these
        // steps.
        if ((dirtyFlags & 0x1040000L) != 0) {
            if (viewModel != null) {
                deltaFrequency = viewModel.getDeltaFrequency();
            }
            updateLiveDataRegistration(1, deltaFrequency);
            if (deltaFrequency != null) {
                deltaFrequencyValue = deltaFrequency.getValue();
            }
            deltaFrequencyUnboxed = ViewDataBinding.safeUnbox(deltaFrequencyValue);
            if ((dirtyFlags & 0x40000L) != 0) {
                // First range step: a value below 4 marks 0x80; otherwise 0x40 sends it on to the
                // next test.
                deltaBelowFour = deltaFrequencyUnboxed < 4.0;
                dirtyFlags |= deltaBelowFour ? 0x80L : 0x40L;
            }
            if ((dirtyFlags & 0x1000000L) != 0) {
                deltaDoubleText = java.lang.Double.toString(deltaFrequencyUnboxed);
            }
        }
        // Merge for the volume icon: a gain above 0.5 overrides the icon picked under 0x1000. When
        // no gain source is dirty the drawable is cleared, but the buttonTwo update at the end is
        // then skipped as well.
        if ((dirtyFlags & 0x31L) != 0) {
            if (volumeAboveHalf) {
                volumeDrawable = AppCompatResources.getDrawable(this.buttonTwo.getContext(), R.drawable.ic_volume_up);
            }
        } else {
            volumeDrawable = null;
        }
        // Merge for the carrier text: whole values use the int form. Without a carrier source bit
        // the text is null, and the input is not written.
        if ((dirtyFlags & 0x38L) != 0) {
            if (carrierIsInteger) {
                carrierText = carrierIntText;
            }
        } else {
            carrierText = null;
        }
        // Same merge for the delta text: fractional values take the double form built under
        // 0x1000000.
        if ((dirtyFlags & 0x32L) != 0) {
            if (!deltaIsInteger) {
                deltaText = deltaDoubleText;
            }
        } else {
            deltaText = null;
        }
        // beat type thresholds: delta < 4, theta < 8, alpha < 14, beta < 30, gamma above
        boolean deltaBelowEight = false;
        // Second step, reached only for defined values of 4 or more: below 8 marks 0x8000,
        // otherwise 0x4000.
        if ((dirtyFlags & 0x40L) != 0) {
            if (viewModel != null) {
                deltaFrequency = viewModel.getDeltaFrequency();
            }
            updateLiveDataRegistration(1, deltaFrequency);
            if (deltaFrequency != null) {
                deltaFrequencyValue = deltaFrequency.getValue();
            }
            deltaFrequencyUnboxed = ViewDataBinding.safeUnbox(deltaFrequencyValue);
            deltaBelowEight = deltaFrequencyUnboxed < 8.0;
            dirtyFlags |= deltaBelowEight ? 0x8000L : 0x4000L;
        }
        boolean deltaBelowFourteen = false;
        // Third step, for values of 8 or more: below 14 marks 0x200, otherwise 0x100.
        if ((dirtyFlags & 0x4000L) != 0) {
            // Reads the LiveData from the view model again. With no view model it keeps whatever
            // was read earlier.
            NonNullLiveData<java.lang.Double> alphaDeltaFrequency = viewModel != null ? viewModel.getDeltaFrequency() : deltaFrequency;
            updateLiveDataRegistration(1, alphaDeltaFrequency);
            deltaFrequencyUnboxed = ViewDataBinding.safeUnbox(alphaDeltaFrequency != null ? alphaDeltaFrequency.getValue() : deltaFrequencyValue);
            deltaBelowFourteen = deltaFrequencyUnboxed < 14.0;
            dirtyFlags |= deltaBelowFourteen ? 0x200L : 0x100L;
        }
        java.lang.String beatType = null;
        // Last step, for values of 14 or more, which picks the beta or gamma string directly.
        if ((dirtyFlags & 0x100L) != 0) {
            boolean deltaBelowThirty = deltaFrequencyUnboxed < 30.0;
            dirtyFlags |= deltaBelowThirty ? 0x800000L : 0x400000L;
            beatType = this.endFreqLabel.getResources().getString(deltaBelowThirty
                    ? R.string.binaural_beats_beat_type_beta : R.string.binaural_beats_beat_type_gamma);
        }
        // The merges run from the widest range to the narrowest. Each one overwrites beatType when
        // its test held and clears it when its step was never reached. Tracing delta 10: bits
        // 0x40000, 0x40 and 0x4000 are set and 0x200 holds, so alpha is chosen here. The two later
        // merges leave it, since 10 is neither below 8 nor below 4.
        if ((dirtyFlags & 0x4000L) != 0) {
            if (deltaBelowFourteen) {
                beatType = this.endFreqLabel.getResources().getString(R.string.binaural_beats_beat_type_alpha);
            }
        } else {
            beatType = null;
        }
        // For delta 6 the step at 0x4000 was never reached, so beatType is null after the merge
        // above and becomes the theta string here.
        if ((dirtyFlags & 0x40L) != 0) {
            if (deltaBelowEight) {
                beatType = this.endFreqLabel.getResources().getString(R.string.binaural_beats_beat_type_theta);
            }
        } else {
            beatType = null;
        }
        // For delta 2 both earlier merges leave null, and this one picks the delta string. For an
        // undefined delta 0x40000 is unset, so beatType ends null.
        if ((dirtyFlags & 0x40000L) != 0) {
            if (deltaBelowFour) {
                beatType = this.endFreqLabel.getResources().getString(R.string.binaural_beats_beat_type_delta);
            }
        } else {
            beatType = null;
        }
        java.lang.String beatTypeText = null;
        // The undefined check wins over every range, so 0.05 shows the undefined string even
        // though it is below 4.
        if ((dirtyFlags & 0x32L) != 0) {
            beatTypeText = deltaUndefined
                    ? this.endFreqLabel.getResources().getString(R.string.binaural_beats_beat_type_undefined)
                    : beatType;
        }
        // Views are written only when their source bits are dirty, so a change to gain or play
        // state leaves the carrier input's text untouched.
        if ((dirtyFlags & 0x38L) != 0) {
            TextViewBindingAdapter.setText(this.startFreqInput, carrierText);
            SeekBarBindingAdapter.setProgress(this.startSeekBar, carrierProgress);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.endFreqInput, deltaText);
            SeekBarBindingAdapter.setProgress(this.endSeekBar, deltaProgress);
            TextViewBindingAdapter.setText(this.endFreqLabel, beatTypeText);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // Shows the stop icon while playing and the play icon otherwise.
            ImageViewBindingAdapter.setImageDrawable(this.buttonOne, playButtonDrawable);
        }
        // Listeners are attached only on a full rebind. They read this.mViewModel when fired, so a
        // new view model needs no re-attach. buttonTwo gets no listener here.
        if ((dirtyFlags & 0x20L) != 0) {
            this.buttonOne.setOnClickListener(buttonOneClickListener);
            this.buttonThree.setOnClickListener(buttonThreeClickListener);
            this.buttonThree.setOnLongClickListener(buttonThreeLongClickListener);
            this.buttonThree.setOnTouchListener(buttonThreeTouchListener);
            this.buttonFour.setOnClickListener(buttonFourClickListener);
            this.buttonFour.setOnLongClickListener(buttonFourLongClickListener);
            this.buttonFour.setOnTouchListener(buttonFourTouchListener);
            this.buttonFive.setOnClickListener(buttonFiveClickListener);
            this.buttonFive.setOnLongClickListener(buttonFiveLongClickListener);
            this.buttonFive.setOnTouchListener(buttonFiveTouchListener);
            this.buttonSix.setOnClickListener(buttonSixClickListener);
            this.buttonSix.setOnLongClickListener(buttonSixLongClickListener);
            this.buttonSix.setOnTouchListener(buttonSixTouchListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // Applied last, and only under mask 0x31, using the icon settled by the merge above.
            ImageViewBindingAdapter.setImageDrawable(this.buttonTwo, volumeDrawable);
        }
    }
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // Reads mViewModel when the event fires; with no view model the click is ignored. An
        // unknown source id does nothing.
        switch(sourceId) {
            // 13 is buttonOne, forwarded to onPlayButtonClick.
            case 13: {
                PresetsViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.onPlayButtonClick();
                }
                break;
            }
            case 10: {
                PresetsViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.onButtonSixClick();
                }
                break;
            }
            case 7: {
                PresetsViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.onButtonFiveClick();
                }
                break;
            }
            case 4: {
                PresetsViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.onButtonFourClick();
                }
                break;
            }
            case 1: {
                PresetsViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.onButtonThreeClick();
                }
                break;
            }
        }
    }
    @Override
    public final boolean onTouch(int sourceId, android.view.View callbackArg_0, MotionEvent callbackArg_1) {
        // Returns the view model's answer as the consumed flag. With no view model or an unknown
        // id it returns false, so the event goes on to the view's own handling.
        switch(sourceId) {
            case 12: {
                PresetsViewModel viewModel = this.mViewModel;
                boolean handled = false;
                if (viewModel != null) {
                    handled = viewModel.onButtonSixTouch(callbackArg_0, callbackArg_1);
                }
                return handled;
            }
            case 9: {
                PresetsViewModel viewModel = this.mViewModel;
                boolean handled = false;
                if (viewModel != null) {
                    handled = viewModel.onButtonFiveTouch(callbackArg_0, callbackArg_1);
                }
                return handled;
            }
            case 6: {
                PresetsViewModel viewModel = this.mViewModel;
                boolean handled = false;
                if (viewModel != null) {
                    handled = viewModel.onButtonFourTouch(callbackArg_0, callbackArg_1);
                }
                return handled;
            }
            case 3: {
                PresetsViewModel viewModel = this.mViewModel;
                boolean handled = false;
                if (viewModel != null) {
                    handled = viewModel.onButtonThreeTouch(callbackArg_0, callbackArg_1);
                }
                return handled;
            }
        }
        return false;
    }
    @Override
    public final boolean onLongClick(int sourceId, android.view.View callbackArg_0) {
        // Returns false when there is no view model or the id is unknown, so the long click is not
        // consumed.
        switch(sourceId) {
            case 11: {
                PresetsViewModel viewModel = this.mViewModel;
                boolean handled = false;
                if (viewModel != null) {
                    handled = viewModel.onButtonSixLongClick(callbackArg_0);
                }
                return handled;
            }
            case 8: {
                PresetsViewModel viewModel = this.mViewModel;
                boolean handled = false;
                if (viewModel != null) {
                    handled = viewModel.onButtonFiveLongClick(callbackArg_0);
                }
                return handled;
            }
            case 5: {
                PresetsViewModel viewModel = this.mViewModel;
                boolean handled = false;
                if (viewModel != null) {
                    handled = viewModel.onButtonFourLongClick(callbackArg_0);
                }
                return handled;
            }
            case 2: {
                PresetsViewModel viewModel = this.mViewModel;
                boolean handled = false;
                if (viewModel != null) {
                    handled = viewModel.onButtonThreeLongClick(callbackArg_0);
                }
                return handled;
            }
        }
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
