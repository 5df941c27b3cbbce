/*
 * Binds one oscillator panel to a WaveformViewModel. Five live-data slots (gain level, panning
 * fade, playing flag, frequency and pending refresh) each set one dirty bit on change, and
 * setViewModel and invalidateAll set their own bits before requesting a rebind. executeBindings
 * takes and clears the dirty word under the lock, recomputes only the values whose bits are set
 * and re-registers the touched slots on the current live data. It then updates the play and volume
 * icons, frequency field and seek bar, octave button visibility and text alpha. Nine listeners
 * carry request codes that onClick, onLongClick and onTouch switch on to call the view model.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pellalor.hoel.frequencygenerator.BR;
import com.pellalor.hoel.frequencygenerator.R;
import com.pellalor.hoel.frequencygenerator.utils.EditTextWithBackEvent;

import callback.ClickListener;
import callback.LongClickListener;
import callback.TouchListener;
import app.generator.NonNullLiveData;
import app.model.OscillatorState;
import app.viewmodel.WaveformViewModel;

/**
 * One object receives click, long-click and touch events from every listener, told apart only by
 * request code.
 */
public class SingleOscBinding extends FrequencyEditBinding implements TouchListener.TouchCallback, ClickListener.ClickCallback, LongClickListener.LongClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final ConstraintLayout mboundView0;
    private final View.OnTouchListener mCallback3;
    private final View.OnClickListener mCallback7;
    private final View.OnClickListener mCallback8;
    private final View.OnTouchListener mCallback6;
    private final View.OnClickListener mCallback9;
    private final View.OnLongClickListener mCallback2;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback4;
    private final View.OnLongClickListener mCallback5;
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x40
     * before any binding runs.
     */
    private long mDirtyFlags = 0xffff_ffff_ffff_ffffL;

    static {
        // There are no included layouts, so mapBindings gets null for them.
        sIncludes = null;
        // Views located by resource id rather than by binding tag, mapped to their index in the
        // bindings array; indices 0 to 10 are found by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.single_osc_waveform_spinner, 11);
        sViewsWithIds.put(R.id.single_osc_hz_textview, 12);
    }

    public SingleOscBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the 13 views of the layout into an array indexed by the numbers the
        // private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private SingleOscBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of live-data slots, 0 to 4, reported through onFieldChange; the
        // views at indices 11 and 12 come from sViewsWithIds.
        super(bindingComponent, root, 5
                , (ImageButton) bindings[5]
                , (ImageButton) bindings[9]
                , (ImageButton) bindings[7]
                , (EditTextWithBackEvent) bindings[4]
                , (TextView) bindings[12]
                , (Button) bindings[8]
                , (Button) bindings[10]
                , (SeekBar) bindings[6]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (ImageButton) bindings[1]
                , (Spinner) bindings[11]
        );
        // Index 0 is the root ConstraintLayout, kept here to clear its tag.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The tags used to locate each bound view are cleared once the view has been found.
        this.mboundView0.setTag(null);
        this.prevButton.setTag(null);
        this.playButton.setTag(null);
        this.nextButton.setTag(null);
        this.inputField.setTag(null);
        this.octaveDownButton.setTag(null);
        this.octaveUpButton.setTag(null);
        this.frequencySeekBar.setTag(null);
        this.valueText.setTag(null);
        this.unitText.setTag(null);
        this.volumeButton.setTag(null);
        // Attaches this binding to the root view so it can be looked up from there.
        setRootTag(root);

        // The second argument is the request code passed back to onClick,
        // onLongClick or onTouch, and it must match a case there.
        this.mCallback3 = new TouchListener(this, 3);
        // The codes map as follows: 1 is a click, 2 a long click and 3 a touch on prevButton; 4, 5
        // and 6 are the same on nextButton; 7, 8 and 9 are clicks on octaveDownButton, playButton
        // and octaveUpButton, as wired in executeBindings.
        this.mCallback7 = new ClickListener(this, 7);
        this.mCallback6 = new TouchListener(this, 6);
        this.mCallback8 = new ClickListener(this, 8);
        this.mCallback2 = new LongClickListener(this, 2);
        this.mCallback1 = new ClickListener(this, 1);
        this.mCallback5 = new LongClickListener(this, 5);
        this.mCallback4 = new ClickListener(this, 4);
        this.mCallback9 = new ClickListener(this, 9);

        // Sets only the full-rebind bit 0x40, which every mask in executeBindings includes, so the
        // first pass computes every value and attaches the listeners.
        invalidateAll();
    }

    /**
     * Slot 3 holds the frequency. A fieldId of 0 means the whole value changed, so it marks bit
     * 0x8 and returns true to ask for a rebind; any other id is ignored.
     */
    private boolean onChangeStateFrequency(NonNullLiveData<Double> stateFrequency, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0 holds the gain level; it sets bit 0x1, which feeds the volume icon.
     */
    private boolean onChangeStateLevel(NonNullLiveData<Double> stateLevel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 holds the playing flag; it sets 0x4, which feeds the play button icon.
     */
    private boolean onChangeStatePlaying(NonNullLiveData<Boolean> statePlaying, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 holds the panning fade; it sets 0x2, which feeds the value and unit text alpha.
     */
    private boolean onChangeStateFade(NonNullLiveData<Double> stateFade, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4 holds the pending refresh flag; it sets 0x10, which feeds octave button visibility.
     */
    private boolean onChangeStateVisible(NonNullLiveData<Boolean> stateVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int fieldId) {
        // The index is the slot number given to updateLiveDataRegistration in executeBindings, so
        // each case must stay in step with those calls. Unknown indices return false and cause no
        // rebind.
        switch (index) {
            case 0:
                return onChangeStateLevel((NonNullLiveData<Double>) object, fieldId);
            case 1:
                return onChangeStateFade((NonNullLiveData<Double>) object, fieldId);
            case 2:
                return onChangeStatePlaying((NonNullLiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeStateFrequency((NonNullLiveData<Double>) object, fieldId);
            case 4:
                return onChangeStateVisible((NonNullLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(WaveformViewModel viewModel) {
        // Bit 0x20 is in every mask that reads from the view model, so a new model re-registers
        // all five slots on its own live data and recomputes every view value.
        // notifyPropertyChanged tells observers of the viewModel property before the rebind is
        // requested.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for the viewModel id; any other id returns false so the caller knows
        // the variable was not set here.
        if (BR.viewModel == variableId) {
            setViewModel((WaveformViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // Bits 0x1-0x10 mark changed live data, 0x20 a new view model and 0x40 a full rebind;
        // the higher bits record which branch of a condition was taken.
        long dirtyFlags;
        // The flags are copied and reset under the lock, so changes that arrive during this pass
        // set fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        final WaveformViewModel viewModel = mViewModel;
        double level;
        boolean levelAboveHalf;
        Drawable playDrawable;
        double frequency;
        int frequencyInt;
        boolean frequencyIsWhole;
        int progress;
        float valueAlpha;
        float unitAlpha;
        int pendingVisibility;
        // 0x7f covers every input bit. When none is set, all locals keep placeholder values and
        // every setter below is skipped, because each setter is guarded by a mask of those same
        // bits.
        if ((dirtyFlags & 0x7fL) != 0L) {
            if ((dirtyFlags & 0x6fL) != 0L) {
                // A null view model gives a null oscillator, so every value read below falls back
                // to what safeUnbox returns for null: 0.0 or false.
                final OscillatorState viewModelAudioEngine = viewModel != null ? viewModel.getOscillator() : null;
                if ((dirtyFlags & 0x61L) != 0L) {
                    NonNullLiveData<Double> stateLevel = viewModelAudioEngine != null ? viewModelAudioEngine.getGain() : null;
                    // Points slot 0 at the current gain live data, replacing any earlier
                    // registration, so later changes come back as onFieldChange index 0.
                    updateLiveDataRegistration(0, stateLevel);
                    level = safeUnbox(stateLevel != null ? stateLevel.getValue() : null);
                    levelAboveHalf = level > 0.5;
                    // A level above 0.5 picks the loud icon directly; otherwise bit 0x8000
                    // requests the quieter icon choice made after this block. For example, 0.8
                    // gives ic_volume_up, 0.3 gives ic_volume_down and 0.0 gives ic_volume_off.
                    if (levelAboveHalf) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                } else {
                    level = 0.0;
                    levelAboveHalf = false;
                }
                if ((dirtyFlags & 0x62L) != 0L) {
                    NonNullLiveData<Double> stateFade = viewModelAudioEngine != null ? viewModelAudioEngine.getPanning() : null;
                    updateLiveDataRegistration(1, stateFade);
                    float fade = (float) safeUnbox(stateFade != null ? stateFade.getValue() : null);
                    // The fade shifts emphasis between the value and unit text. A fade of 0.3
                    // gives value alpha 0.7 and unit alpha 1.0, while -0.4 gives 1.0 and 0.6; the
                    // min caps both at fully opaque.
                    valueAlpha = Math.min(1.0F, 1.0F - fade);
                    unitAlpha = Math.min(1.0F, fade + 1.0F);
                } else {
                    valueAlpha = 0.0F;
                    unitAlpha = 0.0F;
                }
                if ((dirtyFlags & 0x64L) != 0L) {
                    NonNullLiveData<Boolean> statePlaying = viewModelAudioEngine != null ? viewModelAudioEngine.getShouldBePlaying() : null;
                    updateLiveDataRegistration(2, statePlaying);
                    boolean playing = safeUnbox(statePlaying != null ? statePlaying.getValue() : null);
                    dirtyFlags |= playing ? 0x100L : 0x80L;
                    Context context;
                    int drawableId;
                    // While playing, the button shows the stop icon, and while stopped it shows
                    // the play icon; both are resolved through AppCompatResources with the play
                    // button's context.
                    if (playing) {
                        context = playButton.getContext();
                        drawableId = R.drawable.ic_stop;
                    } else {
                        context = playButton.getContext();
                        drawableId = R.drawable.ic_play;
                    }
                    playDrawable = AppCompatResources.getDrawable(context, drawableId);
                } else {
                    playDrawable = null;
                }
                if ((dirtyFlags & 0x68L) != 0L) {
                    NonNullLiveData<Double> stateFrequency = viewModelAudioEngine != null ? viewModelAudioEngine.getFrequency() : null;
                    updateLiveDataRegistration(3, stateFrequency);
                    frequency = safeUnbox(stateFrequency != null ? stateFrequency.getValue() : null);
                    // Truncation toward zero; comparing it back with the double tells whether the
                    // value has no fractional part, so 440.0 is whole and 440.5 is not.
                    frequencyInt = (int) frequency;
                    // The seek bar position comes from the view model's rounding, or 0 when there
                    // is no view model.
                    progress = viewModel != null ? viewModel.toRoundedInt(frequency) : 0;
                    frequencyIsWhole = frequency == frequencyInt;
                    if (frequencyIsWhole) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                } else {
                    frequency = 0.0;
                    frequencyInt = 0;
                    frequencyIsWhole = false;
                    progress = 0;
                }
            } else {
                frequency = 0.0;
                level = 0.0;
                playDrawable = null;
                frequencyInt = 0;
                unitAlpha = 0.0F;
                frequencyIsWhole = false;
                levelAboveHalf = false;
                progress = 0;
                valueAlpha = 0.0F;
            }
            // Pending refresh is read from the view model itself rather than from the oscillator,
            // so it has its own mask 0x70 and does not depend on the oscillator block.
            if ((dirtyFlags & 0x70L) != 0L) {
                NonNullLiveData<Boolean> pendingRefresh = viewModel != null ? viewModel.getPendingRefresh() : null;
                updateLiveDataRegistration(4, pendingRefresh);
                boolean visible = safeUnbox(pendingRefresh != null ? pendingRefresh.getValue() : null);
                dirtyFlags |= visible ? 0x400L : 0x200L;
                // True shows both octave buttons; false removes them from the layout with GONE.
                pendingVisibility = visible ? View.VISIBLE : View.GONE;
            } else {
                pendingVisibility = 0;
            }
        } else {
            frequency = 0.0;
            level = 0.0;
            playDrawable = null;
            pendingVisibility = 0;
            frequencyInt = 0;
            valueAlpha = 0.0F;
            frequencyIsWhole = false;
            unitAlpha = 0.0F;
            progress = 0;
            levelAboveHalf = false;
        }
        // Each string is built only when its branch bit was set above, and those two bits are set
        // in opposite branches, so at most one string is non-null.
        String frequencyString = (dirtyFlags & 0x2000L) != 0L ? Double.toString(frequency) : null;
        final String frequencyIntString = (dirtyFlags & 0x4000L) != 0L ? Integer.toString(frequencyInt) : null;
        Drawable lowVolumeDrawable;
        // Reached only when the level is 0.5 or lower: zero or below selects ic_volume_off, and
        // anything above zero selects ic_volume_down.
        if ((dirtyFlags & 0x8000L) != 0L) {
            boolean levelAboveZero = level > 0.0;
            dirtyFlags |= levelAboveZero ? 0x1000L : 0x800L;
            lowVolumeDrawable = AppCompatResources.getDrawable(volumeButton.getContext(),
                    levelAboveZero ? R.drawable.ic_volume_down : R.drawable.ic_volume_off);
        } else {
            lowVolumeDrawable = null;
        }
        final long frequencyFlags = dirtyFlags & 0x68L;
        // For example, 440.0 ends as "440" and 440.5 as "440.5". With no frequency bit set, the
        // string is null and the setter below is skipped anyway.
        if (frequencyFlags != 0L) {
            // Whole frequencies are shown without a decimal part
            if (frequencyIsWhole) {
                frequencyString = frequencyIntString;
            }
        } else {
            frequencyString = null;
        }
        final long levelFlags = dirtyFlags & 0x61L;
        // Above 0.5 this is ic_volume_up; otherwise it is the low-volume drawable chosen earlier.
        final Drawable volumeDrawable = levelFlags != 0L
                ? levelAboveHalf ? AppCompatResources.getDrawable(volumeButton.getContext(), R.drawable.ic_volume_up) : lowVolumeDrawable
                : null;

        // The listeners never change, so they are attached only on a full rebind rather than on
        // every data change.
        if ((dirtyFlags & 0x40L) != 0L) {
            this.prevButton.setOnClickListener(this.mCallback1);
            this.prevButton.setOnLongClickListener(this.mCallback2);
            this.prevButton.setOnTouchListener(this.mCallback3);
            this.playButton.setOnClickListener(this.mCallback8);
            this.nextButton.setOnClickListener(this.mCallback4);
            this.nextButton.setOnLongClickListener(this.mCallback5);
            this.nextButton.setOnTouchListener(this.mCallback6);
            this.octaveDownButton.setOnClickListener(this.mCallback7);
            this.octaveUpButton.setOnClickListener(this.mCallback9);
        }
        if ((dirtyFlags & 0x64L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.playButton, playDrawable);
        }
        // The text field and seek bar are updated together from the same frequency read.
        if (frequencyFlags != 0L) {
            TextViewBindingAdapter.setText(this.inputField, frequencyString);
            SeekBarBindingAdapter.setProgress(this.frequencySeekBar, progress);
        }
        if ((dirtyFlags & 0x70L) != 0L) {
            this.octaveDownButton.setVisibility(pendingVisibility);
            this.octaveUpButton.setVisibility(pendingVisibility);
        }
        // View.setAlpha exists from API level 11, so alpha is applied only on builds at that level
        // or above.
        if ((dirtyFlags & 0x62L) != 0L && getBuildSdkInt() >= 11) {
            this.valueText.setAlpha(valueAlpha);
            this.unitText.setAlpha(unitAlpha);
        }
        if (levelFlags != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.volumeButton, volumeDrawable);
        }
    }

    @Override
    public final void onClick(int requestCode, android.view.View callerView) {
        boolean javaLangBooleanViewModelNull = false;
        // With no view model the click is ignored, and codes other than 1, 4, 7, 8 and 9 fall
        // through with no action.
        switch (requestCode) {
            case 1: {
                javaLangBooleanViewModelNull = (mViewModel) != (null);
                if (javaLangBooleanViewModelNull) {
                    mViewModel.stepDown();
                }
                break;
            }
            case 4: {
                javaLangBooleanViewModelNull = (mViewModel) != (null);
                if (javaLangBooleanViewModelNull) {
                    mViewModel.stepUp();
                }
                break;
            }
            case 7: {
                javaLangBooleanViewModelNull = (mViewModel) != (null);
                if (javaLangBooleanViewModelNull) {
                    mViewModel.zoomOut();
                }
                break;
            }
            case 8: {
                javaLangBooleanViewModelNull = (mViewModel) != (null);
                if (javaLangBooleanViewModelNull) {
                    mViewModel.togglePlayback();
                }
                break;
            }
            case 9: {
                javaLangBooleanViewModelNull = (mViewModel) != (null);
                if (javaLangBooleanViewModelNull) {
                    mViewModel.zoomIn();
                }
                break;
            }
        }
    }

    @Override
    public final boolean onLongClick(int requestCode, android.view.View callerView) {
        boolean javaLangBooleanViewModelNull = false;
        // A long click on prevButton (code 2) starts a drag, and one on nextButton (code 5) ends a
        // drag. The view model's result says whether the press was handled; false is returned when
        // there is no view model or the code is unknown.
        switch (requestCode) {
            case 2: {
                javaLangBooleanViewModelNull = (mViewModel) != (null);
                if (javaLangBooleanViewModelNull) {
                    return mViewModel.onStartDrag(callerView);
                }
                return false;
            }
            case 5: {
                javaLangBooleanViewModelNull = (mViewModel) != (null);
                if (javaLangBooleanViewModelNull) {
                    return mViewModel.onEndDrag(callerView);
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public final boolean onTouch(int requestCode, android.view.View callerView, MotionEvent motionEvent) {
        boolean javaLangBooleanViewModelNull = false;
        // Touches on prevButton (3) and nextButton (6) go to onStartTouch and onEndTouch.
        // Returning false leaves the event unhandled, so click and long-click detection on those
        // buttons can still run.
        switch (requestCode) {
            case 3: {
                javaLangBooleanViewModelNull = (mViewModel) != (null);
                if (javaLangBooleanViewModelNull) {
                    return mViewModel.onStartTouch(callerView, motionEvent);
                }
                return false;
            }
            case 6: {
                javaLangBooleanViewModelNull = (mViewModel) != (null);
                if (javaLangBooleanViewModelNull) {
                    return mViewModel.onEndTouch(callerView, motionEvent);
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // Any bit left in the dirty word means executeBindings still has work to do; each pass
        // clears the word to zero.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // The flags are replaced rather than ORed, because 0x40 alone already forces every branch,
        // so earlier bits would add nothing.
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }
}
