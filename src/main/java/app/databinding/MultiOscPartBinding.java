/*
 * Binds one oscillator row of the multi-oscillator screen to the OscillatorState found at
 * oscillatorIndex in MultiOscViewModel.getOscillators. Four LiveData values of that oscillator are
 * registered: gain, frequency, panning and the playing flag. Their change callbacks and the two
 * setters only raise bits in mDirtyFlags under the object lock and request a rebind.
 * executeBindings then shows the frequency as text and as seek bar progress, picks a volume icon
 * by gain, sets the stereo label alphas from panning and shows a play or stop icon. Clicks,
 * touches and long clicks go through numbered callbacks to view model handlers that receive the
 * row's index.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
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

import app.generator.NonNullLiveData;
import callback.ClickListener;
import callback.LongClickListener;
import callback.TouchListener;
import app.model.OscillatorState;
import multiosc.MultiOscViewModel;

import com.pellalor.hoel.frequencygenerator.BR;
import com.pellalor.hoel.frequencygenerator.R;
import com.pellalor.hoel.frequencygenerator.utils.EditTextWithBackEvent;

/**
 * Bits 0x1, 0x2, 0x4 and 0x8 follow the four LiveData ids, 0x10 marks a new index, 0x20 a new view
 * model and 0x40 a full invalidation; bits from 0x80 upward only record which branch
 * executeBindings took.
 */
public class MultiOscPartBinding extends MultiOscPartBindingBase implements ClickListener.ClickCallback, TouchListener.TouchCallback, LongClickListener.LongClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout mboundView0;
    /**
     * Field numbers differ from the source ids passed to the listeners. mCallback1 is click 1 on
     * the play button. mCallback4 (click 2), mCallback7 (long click 3) and mCallback2 (touch 4)
     * belong to the decrease button. mCallback5 (click 5), mCallback3 (long click 6) and
     * mCallback6 (touch 7) belong to the increase button.
     */
    private final View.OnLongClickListener mCallback3;
    private final View.OnTouchListener mCallback2;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback1;
    private final View.OnTouchListener mCallback6;
    private final View.OnLongClickListener mCallback7;
    /**
     * Starts as all ones until the constructor's invalidateAll sets it to 0x40; every later read
     * and write happens inside synchronized(this).
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // Indices 9 and 10 hold views looked up by id; the highest, 10, is why mapBindings gets an
        // array of size 11.
        sViewsWithIds.put(R.id.multi_osc_hz_textview, 9);
        sViewsWithIds.put(R.id.multi_osc_waveform_spinner, 10);
    }

    public MultiOscPartBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private MultiOscPartBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields, matching LiveData registration ids 0 to 3 in executeBindings; the
        // casts must line up with the base constructor's parameter order.
        super(bindingComponent, root, 4
                , (TextView) bindings[9]
                , (ImageButton) bindings[6]
                , (ImageButton) bindings[5]
                , (ImageButton) bindings[8]
                , (EditTextWithBackEvent) bindings[1]
                , (SeekBar) bindings[7]
                , (ImageButton) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (Spinner) bindings[10]
        );
        // After mapping, each bound view's tag is cleared, and setRootTag then tags the root with
        // this binding.
        this.decreaseButton.setTag(null);
        this.playButton.setTag(null);
        this.increaseButton.setTag(null);
        this.frequencyInput.setTag(null);
        this.frequencySeekBar.setTag(null);
        this.volumeButton.setTag(null);
        this.stereoLeftText.setTag(null);
        this.stereoRightText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback1 = new ClickListener(this, 1);
        this.mCallback2 = new TouchListener(this, 4);
        this.mCallback3 = new LongClickListener(this, 6);
        this.mCallback4 = new ClickListener(this, 2);
        this.mCallback5 = new ClickListener(this, 5);
        this.mCallback6 = new TouchListener(this, 7);
        this.mCallback7 = new LongClickListener(this, 3);
        // Queues the first pass, which registers all four values and attaches all seven listeners.
        invalidateAll();
    }

    private boolean onChangeFrequency(NonNullLiveData<Double> Frequency, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAmplitude(NonNullLiveData<Double> Amplitude, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePlaying(NonNullLiveData<Boolean> Playing, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBalance(NonNullLiveData<Double> Balance, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 0 is gain, 1 frequency, 2 panning and 3 playing, matching the registrations in
     * executeBindings. Each handler sets bit 1 << id for field id 0 only; any other field id or
     * local id returns false, so no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeAmplitude((NonNullLiveData<Double>) object, fieldId);
            case 1:
                return onChangeFrequency((NonNullLiveData<Double>) object, fieldId);
            case 2:
                return onChangeBalance((NonNullLiveData<Double>) object, fieldId);
            case 3:
                return onChangePlaying((NonNullLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setOscillatorIndex(int OscillatorIndex) {
        // Bit 0x10 lies inside the amplitude, frequency, balance and playing masks, so a new index
        // rereads all four values from the other oscillator.
        this.oscillatorIndex = OscillatorIndex;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.oscillatorIndex);
        super.requestRebind();
    }

    @Override
    public void setViewModel(MultiOscViewModel ViewModel) {
        // Bit 0x20 likewise rereads all four values; the listeners are not reattached, because
        // every callback reads mViewModel at event time.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for oscillatorIndex and viewModel; the index arrives boxed and is
        // unboxed into the int setter.
        if (BR.oscillatorIndex == variableId) {
            setOscillatorIndex((Integer) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((MultiOscViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Long clicks from source 6 (increase) and source 3 (decrease) go to the view model with the
     * row index. A true result consumes the long click; with no view model, or with another id,
     * the result is false.
     */
    @Override
    public final boolean onLongClick(int mSourceId, View callbackArg_0) {
        // field declarations
        final boolean callbackArg0Int1;
        final boolean callbackArg0Int3;
        // viewModel
        final MultiOscViewModel viewModel = this.mViewModel;
        // oscillatorIndex
        final int oscillatorIndex = this.oscillatorIndex;
        // viewModel != null
        final boolean viewModelJavaLangObjectNull = (viewModel) != (null);

        switch (mSourceId) {
            case 6: {
                if (viewModelJavaLangObjectNull) {
                    callbackArg0Int1 = viewModel.onIncreaseLongClick(callbackArg_0, oscillatorIndex);
                } else {
                    callbackArg0Int1 = false;
                }
                return callbackArg0Int1;
            }
            case 3: {
                if (viewModelJavaLangObjectNull) {
                    callbackArg0Int3 = viewModel.onDecreaseLongClick(callbackArg_0, oscillatorIndex);
                } else {
                    callbackArg0Int3 = false;
                }
                return callbackArg0Int3;
            }
        }
        return false;
    }

    /**
     * Touches from source 4 (decrease) and source 7 (increase) go to the view model. A true result
     * consumes the event, and Android then skips the view's own touch handling, so whether the
     * click and long-click callbacks on the same button fire depends on what these handlers
     * return.
     */
    @Override
    public final boolean onTouch(int mSourceId, View callbackArg_0, MotionEvent callbackArg_1) {
        // field declarations
        final boolean callbackArg1Int1;
        final boolean callbackArg1Int7;
        // viewModel
        final MultiOscViewModel viewModel = this.mViewModel;
        // oscillatorIndex
        final int oscillatorIndex = this.oscillatorIndex;
        // viewModel != null
        final boolean viewModelJavaLangObjectNull = (viewModel) != (null);

        switch (mSourceId) {
            case 4: {
                if (viewModelJavaLangObjectNull) {
                    callbackArg1Int1 = viewModel.onDecreaseTouch(callbackArg_0, callbackArg_1, oscillatorIndex);
                } else {
                    callbackArg1Int1 = false;
                }
                return callbackArg1Int1;
            }
            case 7: {
                if (viewModelJavaLangObjectNull) {
                    callbackArg1Int7 = viewModel.onIncreaseTouch(callbackArg_0, callbackArg_1, oscillatorIndex);
                } else {
                    callbackArg1Int7 = false;
                }
                return callbackArg1Int7;
            }
        }
        return false;
    }

    /**
     * Source 1 toggles playback, source 2 decreases and source 5 increases, each for this row's
     * index; with no view model, or with another id, nothing happens.
     */
    @Override
    public final void onClick(int mSourceId, View callbackArg_0) {
        // viewModel
        final MultiOscViewModel viewModel = this.mViewModel;
        // oscillatorIndex
        final int oscillatorIndex = this.oscillatorIndex;
        // viewModel != null
        final boolean viewModelJavaLangObjectNull = (viewModel) != (null);

        switch (mSourceId) {
            case 1: {
                if (viewModelJavaLangObjectNull) {
                    viewModel.togglePlayback(oscillatorIndex);
                }
                break;
            }
            case 2: {
                if (viewModelJavaLangObjectNull) {
                    viewModel.onDecreaseClick(oscillatorIndex);
                }
                break;
            }
            case 5: {
                if (viewModelJavaLangObjectNull) {
                    viewModel.onIncreaseClick(oscillatorIndex);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are taken and cleared in one locked step, so a change during the pass sets new
        // bits and causes another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // oscillatorIndex
        final int oscillatorIndex = this.oscillatorIndex;
        // viewModel
        final MultiOscViewModel viewModel = this.mViewModel;
        // Assigned only in the balance branch; its zero default never reaches the view, because
        // the alpha step needs the same 0x74 bits.
        float stereoRightAlpha = 0.0F;
        double amplitude;
        boolean amplitudeAboveHalf;
        double frequency;
        int frequencyProgress;
        int frequencyInt;
        boolean frequencyIsWhole;
        float stereoLeftAlpha;
        Drawable playDrawable;
        // 0x7f covers every bit set from outside, so this block runs on any pass that has pending
        // work.
        if ((dirtyFlags & 0x7fL) != 0L) {
            final OscillatorState[] oscillators = viewModel != null ? viewModel.getOscillators() : null;
            // An index past the end gives a null oscillator, and every value below then falls back
            // to zero or false.
            final OscillatorState oscillator = oscillators != null ? getFromArray(oscillators, oscillatorIndex) : null;
            // 0x71 is the gain bit plus the index, view model and full-invalidation bits; the
            // other three masks follow the same pattern with 0x2, 0x4 and 0x8.
            if ((dirtyFlags & 0x71L) != 0L) {
                final NonNullLiveData<Double> oscillatorAmplitude = oscillator != null ? oscillator.getGain() : null;
                updateLiveDataRegistration(0, oscillatorAmplitude);
                amplitude = ViewDataBinding.safeUnbox(oscillatorAmplitude != null ? oscillatorAmplitude.getValue() : null);
                amplitudeAboveHalf = amplitude > 0.5;
                // A gain above 0.5 sets 0x4000 and skips the lower-volume choice; a gain of
                // exactly 0.5 sets 0x2000.
                dirtyFlags |= amplitudeAboveHalf ? 0x4000L : 0x2000L;
            } else {
                amplitude = 0.0;
                amplitudeAboveHalf = false;
            }
            if ((dirtyFlags & 0x72L) != 0L) {
                final NonNullLiveData<Double> oscillatorFrequency = oscillator != null ? oscillator.getFrequency() : null;
                updateLiveDataRegistration(1, oscillatorFrequency);
                frequency = ViewDataBinding.safeUnbox(oscillatorFrequency != null ? oscillatorFrequency.getValue() : null);
                // The seek bar position comes from the view model; without a view model it is 0.
                frequencyProgress = viewModel != null ? viewModel.getProgressForFrequency(frequency) : 0;
                // The cast drops the fraction: 440.0 gives 440 and counts as whole, while 440.5
                // also gives 440 but does not. A value beyond the int range clamps, never compares
                // equal, and is shown through Double.toString.
                frequencyInt = (int) frequency;
                // whole frequencies are shown without a fraction
                frequencyIsWhole = frequency == frequencyInt;
                dirtyFlags |= frequencyIsWhole ? 0x100L : 0x80L;
            } else {
                frequency = 0.0;
                frequencyProgress = 0;
                frequencyIsWhole = false;
                frequencyInt = 0;
            }
            if ((dirtyFlags & 0x74L) != 0L) {
                final NonNullLiveData<Double> oscillatorBalance = oscillator != null ? oscillator.getPanning() : null;
                updateLiveDataRegistration(2, oscillatorBalance);
                final float balance = (float) ViewDataBinding.safeUnbox(oscillatorBalance != null ? oscillatorBalance.getValue() : null);
                // Worked example: a balance of -0.5 gives left min(1, 1.5) = 1 and right 0.5,
                // while a balance of 0.5 gives left 0.5 and right 1. A balance of 0 leaves both
                // labels at 1.
                stereoLeftAlpha = Math.min(1.0F, 1.0F - balance);
                stereoRightAlpha = Math.min(1.0F, balance + 1.0F);
            } else {
                stereoLeftAlpha = 0.0F;
            }
            if ((dirtyFlags & 0x78L) != 0L) {
                final NonNullLiveData<Boolean> oscillatorPlaying = oscillator != null ? oscillator.getShouldBePlaying() : null;
                updateLiveDataRegistration(3, oscillatorPlaying);
                final boolean playing = ViewDataBinding.safeUnbox(oscillatorPlaying != null ? oscillatorPlaying.getValue() : null);
                dirtyFlags |= playing ? 0x1000L : 0x800L;
                // The stop icon while playing, otherwise play. It goes on playButton, which
                // carries the play toggle listener.
                playDrawable = AppCompatResources.getDrawable(this.playButton.getContext(),
                        playing ? R.drawable.ic_stop : R.drawable.ic_play);
            } else {
                playDrawable = null;
            }
        } else {
            amplitude = 0.0;
            frequency = 0.0;
            playDrawable = null;
            frequencyProgress = 0;
            stereoRightAlpha = 0.0F;
            frequencyIsWhole = false;
            stereoLeftAlpha = 0.0F;
            frequencyInt = 0;
            amplitudeAboveHalf = false;
        }
        final Drawable lowVolumeDrawable;
        // Reached only when gain is 0.5 or below: any positive gain picks the lower-volume icon,
        // and zero or less picks the muted icon.
        if ((dirtyFlags & 0x2000L) != 0L) {
            final boolean audible = amplitude > 0.0;
            dirtyFlags |= audible ? 0x400L : 0x200L;
            lowVolumeDrawable = AppCompatResources.getDrawable(this.volumeButton.getContext(),
                    audible ? R.drawable.ic_volume_down : R.drawable.ic_volume_off);
        } else {
            lowVolumeDrawable = null;
        }
        // Double.toString is needed only for a fractional value (bit 0x80), so 440.5 gives
        // "440.5", while a whole 440.0 takes the integer text "440" instead of "440.0".
        String frequencyText = (dirtyFlags & 0x80L) != 0L ? Double.toString(frequency) : null;
        final String wholeFrequencyText = (dirtyFlags & 0x100L) != 0L ? Integer.toString(frequencyInt) : null;
        final long frequencyFlags = dirtyFlags & 0x72L;
        // Without a frequency-related bit the text stays null, and the step at the end skips both
        // the input and the seek bar.
        if (frequencyFlags != 0L) {
            if (frequencyIsWhole) {
                frequencyText = wholeFrequencyText;
            }
        } else {
            frequencyText = null;
        }
        final long amplitudeFlags = dirtyFlags & 0x71L;
        // Three steps: above 0.5 the up icon, above 0 the down icon, otherwise the off icon; gains
        // of 0.8, 0.3 and 0.0 give up, down and off.
        final Drawable volumeDrawable = amplitudeFlags != 0L
                ? amplitudeAboveHalf ? AppCompatResources.getDrawable(this.volumeButton.getContext(), R.drawable.ic_volume_up)
                : lowVolumeDrawable : null;

        // Listeners are attached only on a full invalidation; later index or view model changes
        // need none, because the callbacks read both fields at event time.
        if ((dirtyFlags & 0x40L) != 0L) {
            this.decreaseButton.setOnClickListener(mCallback4);
            this.decreaseButton.setOnLongClickListener(mCallback7);
            this.decreaseButton.setOnTouchListener(mCallback2);
            this.playButton.setOnClickListener(mCallback1);
            this.increaseButton.setOnClickListener(mCallback5);
            this.increaseButton.setOnLongClickListener(mCallback3);
            this.increaseButton.setOnTouchListener(mCallback6);
        }
        if ((dirtyFlags & 0x78L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.playButton, playDrawable);
        }
        if (frequencyFlags != 0L) {
            TextViewBindingAdapter.setText(this.frequencyInput, frequencyText);
            // The text and the progress are written in the same pass from the same frequency
            // value.
            SeekBarBindingAdapter.setProgress(this.frequencySeekBar, frequencyProgress);
        }
        if (amplitudeFlags != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.volumeButton, volumeDrawable);
        }
        // View.setAlpha exists from API level 11, hence the build check.
        if ((dirtyFlags & 0x74L) != 0L && ViewDataBinding.getBuildSdkInt() >= 11) {
            this.stereoLeftText.setAlpha(stereoLeftAlpha);
            this.stereoRightText.setAlpha(stereoRightAlpha);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's own flags count, since it has no included layouts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all pending bits with 0x40, which every mask in executeBindings contains,
            // so the next pass rereads all four values and reattaches the listeners.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }
}
