/*
 * Binds an OutputState to a sweep preset summary. It observes five NonNullLiveData values: start
 * frequency, end frequency, duration, the mirrored flag, and the waveform reached through the
 * oscillator. It writes them as text or an icon into five views held by the superclass. The change
 * callbacks and setViewModel only set bits in mDirtyFlags under the object lock, and
 * executeBindings later takes and clears those bits, re-registers each affected LiveData, formats
 * whole numbers without a fraction and writes only the views whose inputs changed. invalidateAll,
 * called last in the constructor, makes the first pass fill all five views.
 */
package app.databinding;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.generator.NonNullLiveData;
import app.model.OscillatorState;
import app.model.OutputState;
import app.model.Waveform;

import com.pellalor.hoel.frequencygenerator.BR;
import com.pellalor.hoel.frequencygenerator.R;

/**
 * The bound views and the viewModel field are declared in SweepSummaryBinding; the views in slots
 * 6 to 10 are only handed to the superclass and never written here.
 */
public class CustomPresetDialogBinding extends SweepSummaryBinding {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to their slots in the bindings array; these five views carry no
        // expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog_custom_create_preset_start_frequency_text, 6);
        sViewsWithIds.put(R.id.dialog_custom_create_preset_end_frequency_text, 7);
        sViewsWithIds.put(R.id.dialog_custom_create_preset_duration_text, 8);
        sViewsWithIds.put(R.id.dialog_custom_create_preset_is_mirrored_text, 9);
        sViewsWithIds.put(R.id.dialog_custom_create_preset_waveform_text, 10);
    }

    /**
     * Input bits are 0x1 start frequency, 0x2 waveform, 0x4 mirrored, 0x8 end frequency, 0x10
     * duration, 0x20 view model and 0x40 full rebind from invalidateAll(). An output is refreshed
     * when its own input bit, 0x20 or 0x40 is set.
     */
    private long mDirtyFlags = -1L;

    /**
     * Slot 0 of the bindings array; this class uses it only to clear its tag.
     */
    private final ConstraintLayout mRoot;

    public CustomPresetDialogBinding(DataBindingComponent bindingComponent, View root) {
        // 11 must cover the highest slot used, 10 from sViewsWithIds, and slot 0 holds the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    /**
     * Each slot is cast to the view type the superclass expects, so a layout with a different view
     * in a slot fails here with ClassCastException.
     */
    private CustomPresetDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 must match the localFieldId cases 0–4 handled in onFieldChange.
        super(bindingComponent, root, 5
                , (TextView) bindings[8]
                , (TextView) bindings[7]
                , (TextView) bindings[9]
                , (TextView) bindings[6]
                , (ImageView) bindings[5]
                , (TextView) bindings[10]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[1]
        );
        // Tags are cleared on the root and on the five views that executeBindings writes.
        this.arrowImage.setTag(null);
        this.unitText.setTag(null);
        this.valueText.setTag(null);
        this.minText.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.maxText.setTag(null);
        // setRootTag stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // Runs after every field is set, so the first executeBindings sees 0x40 and recomputes
        // everything.
        invalidateAll();
    }

    /**
     * Only fieldId 0 counts as a change of the observed value, and any other fieldId leaves the
     * flags alone; returning true lets the base class schedule a rebind.
     */
    private boolean onDurationChanged(NonNullLiveData<Double> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        // The lock guards mDirtyFlags against executeBindings, which reads and clears it under the
        // same lock.
        synchronized (this) {
            this.mDirtyFlags |= 0x10L;
        }
        return true;
    }

    /**
     * Same pattern with bit 0x1, for the LiveData registered in slot 0.
     */
    private boolean onStartFrequencyChanged(NonNullLiveData<Double> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        return true;
    }

    /**
     * Same pattern with bit 0x4, for slot 2.
     */
    private boolean onMirroredChanged(NonNullLiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        return true;
    }

    /**
     * Same pattern with bit 0x2, for slot 1, the oscillator's waveform.
     */
    private boolean onWaveformChanged(NonNullLiveData<Waveform> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        return true;
    }

    /**
     * Same pattern with bit 0x8, for slot 3.
     */
    private boolean onEndFrequencyChanged(NonNullLiveData<Double> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
        }
        return true;
    }

    /**
     * Maps each observed LiveData slot to its dirty bit. The slot numbers are the ones passed to
     * updateLiveDataRegistration in executeBindings(): 0 start frequency, 1 waveform, 2 mirrored,
     * 3 end frequency, 4 duration. An unknown slot or a fieldId other than 0 returns false and
     * marks nothing.
     */
    @Override
    protected boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        // The unchecked casts hold because executeBindings registers, in each slot, only a
        // NonNullLiveData of the value type cast to here.
        switch (localFieldId) {
            case 0:
                return onStartFrequencyChanged((NonNullLiveData<Double>) object, fieldId);
            case 1:
                return onWaveformChanged((NonNullLiveData<Waveform>) object, fieldId);
            case 2:
                return onMirroredChanged((NonNullLiveData<Boolean>) object, fieldId);
            case 3:
                return onEndFrequencyChanged((NonNullLiveData<Double>) object, fieldId);
            case 4:
                return onDurationChanged((NonNullLiveData<Double>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(OutputState viewModel) {
        this.viewModel = viewModel;
        // 0x20 is in every output mask, so the next pass re-reads and re-registers all five
        // LiveData from the new model. A null model yields 0Hz, 0s, the mirror-no label and the
        // sawtooth icon.
        synchronized (this) {
            this.mDirtyFlags |= 0x20L;
        }
        // Notifies property listeners of outputState; requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(BR.outputState);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.outputState is accepted, and any other id returns false with nothing stored; a
        // value of the wrong type throws ClassCastException at the cast.
        if (BR.outputState == variableId) {
            setViewModel((OutputState) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags in one locked step means a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read once so every step of this pass uses the same model.
        OutputState viewModel = this.viewModel;
        double endFrequency = 0.0;
        Drawable noDrawable = null;
        Waveform waveform;
        int startFrequencyInt;
        int startFrequencyIsInteger;
        String mirroredText;
        double startFrequency;
        int durationInt;
        int isSine;
        int endFrequencyInt;
        int durationIsInteger;
        NonNullLiveData<Waveform> waveformLiveData;
        double duration;
        int endFrequencyIsInteger;
        OscillatorState oscillator;
        // Low bits mark changed inputs; higher bits record which branch each derived value takes.
        if ((0x7fL & dirtyFlags) != 0L) {
            // 0x62 combines the waveform bit with the view model and full-rebind bits. A null
            // model or null oscillator gives a null waveform.
            long waveformDirty = dirtyFlags & 0x62L;
            if (waveformDirty != 0L) {
                if (viewModel != null) {
                    oscillator = viewModel.getOscillator();
                } else {
                    oscillator = null;
                }
                if (oscillator != null) {
                    waveformLiveData = oscillator.getWaveform();
                } else {
                    waveformLiveData = null;
                }
                // Registered again on each recompute so that slot 1 follows the oscillator of the
                // current model.
                updateLiveDataRegistration(1, waveformLiveData);
                if (waveformLiveData != null) {
                    waveform = waveformLiveData.getValue();
                } else {
                    waveform = null;
                }
                // A null waveform is not SINE, so it goes on to the square and triangle checks
                // later.
                if (waveform == Waveform.SINE) {
                    isSine = 1;
                } else {
                    isSine = 0;
                }
                if (waveformDirty != 0L) {
                    // These bits go only into the local copy: 0x100 selects the sine icon at the
                    // end, and 0x80 triggers the second waveform stage.
                    if (isSine != 0) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
            } else {
                oscillator = null;
                waveformLiveData = null;
                waveform = null;
                isSine = 0;
            }
            // 0x61 combines the start frequency bit with the view model and full-rebind bits.
            long startFrequencyDirty = dirtyFlags & 0x61L;
            if (startFrequencyDirty != 0L) {
                NonNullLiveData<Double> startFrequencyLiveData;
                if (viewModel != null) {
                    startFrequencyLiveData = viewModel.getStartFrequency();
                } else {
                    startFrequencyLiveData = null;
                }
                updateLiveDataRegistration(0, startFrequencyLiveData);
                // safeUnbox turns a missing value into 0.0, so a null model or a null LiveData
                // shows 0Hz.
                startFrequency = ViewDataBinding.safeUnbox(startFrequencyLiveData != null ? startFrequencyLiveData.getValue() : null);
                // Whole numbers show without a fraction. For example, 440.0 casts to 440 and
                // compares equal, giving 440Hz, while 440.5 casts to 440, differs and gives
                // 440.5Hz. A value past the int range, such as 3.0E9, casts to 2147483647 and so
                // takes the decimal branch, giving 3.0E9Hz.
                startFrequencyInt = (int) startFrequency;
                if (startFrequency == startFrequencyInt) {
                    startFrequencyIsInteger = 1;
                } else {
                    startFrequencyIsInteger = 0;
                }
                if (startFrequencyDirty != 0L) {
                    // 0x100000 selects the integer text built further down, and 0x80000 selects
                    // the decimal text.
                    if (startFrequencyIsInteger != 0) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
            } else {
                startFrequency = 0.0;
                startFrequencyInt = 0;
                startFrequencyIsInteger = 0;
            }
            // 0x64 covers the mirrored flag; a missing Boolean unboxes to false and picks the
            // mirror-no label.
            long mirroredDirty = dirtyFlags & 0x64L;
            if (mirroredDirty != 0L) {
                NonNullLiveData<Boolean> viewModelGetMirrored;
                if (viewModel != null) {
                    viewModelGetMirrored = viewModel.getMirrored();
                } else {
                    viewModelGetMirrored = null;
                }
                updateLiveDataRegistration(2, viewModelGetMirrored);
                boolean mirrored = ViewDataBinding.safeUnbox(viewModelGetMirrored != null ? viewModelGetMirrored.getValue() : null);
                if (mirroredDirty != 0L) {
                    dirtyFlags |= mirrored ? 16384L : 8192L;
                }
                Resources resources;
                int textId;
                // The label is loaded from string resources through minText, the view that later
                // receives it.
                if (mirrored) {
                    resources = this.minText.getResources();
                    textId = R.string.sweep_generator_preset_mirror_yes;
                } else {
                    resources = this.minText.getResources();
                    textId = R.string.sweep_generator_preset_mirror_no;
                }
                mirroredText = resources.getString(textId);
            } else {
                mirroredText = null;
            }
            // 0x68 covers the end frequency, which follows the same integer-or-decimal rule as the
            // start frequency.
            long endFrequencyDirty = dirtyFlags & 0x68L;
            if (endFrequencyDirty != 0L) {
                NonNullLiveData<Double> outputStateGetEndFrequency;
                if (viewModel != null) {
                    outputStateGetEndFrequency = viewModel.getEndFrequency();
                } else {
                    outputStateGetEndFrequency = null;
                }
                updateLiveDataRegistration(3, outputStateGetEndFrequency);
                Double endFrequencyValue;
                if (outputStateGetEndFrequency != null) {
                    endFrequencyValue = outputStateGetEndFrequency.getValue();
                } else {
                    endFrequencyValue = null;
                }
                endFrequency = ViewDataBinding.safeUnbox(endFrequencyValue);
                endFrequencyInt = (int) endFrequency;
                if (endFrequency == endFrequencyInt) {
                    endFrequencyIsInteger = 1;
                } else {
                    endFrequencyIsInteger = 0;
                }
                if (endFrequencyDirty != 0L) {
                    // 0x40000 selects the integer text and 0x20000 the decimal text.
                    if (endFrequencyIsInteger != 0) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
            } else {
                endFrequency = 0.0;
                endFrequencyIsInteger = 0;
                endFrequencyInt = 0;
            }
            // 0x70 covers the duration.
            long durationDirty = dirtyFlags & 0x70L;
            if (durationDirty != 0L) {
                NonNullLiveData<Double> outputStateGetDuration;
                if (viewModel != null) {
                    outputStateGetDuration = viewModel.getDurationInSeconds();
                } else {
                    outputStateGetDuration = null;
                }
                updateLiveDataRegistration(4, outputStateGetDuration);
                duration = ViewDataBinding.safeUnbox(outputStateGetDuration != null ? outputStateGetDuration.getValue() : null);
                durationInt = (int) duration;
                if (duration == durationInt) {
                    durationIsInteger = 1;
                } else {
                    durationIsInteger = 0;
                }
                // 65536 is 0x10000, which selects the integer duration text; 32768 is 0x8000,
                // which selects the decimal text.
                if (durationDirty != 0L) {
                    dirtyFlags |= durationIsInteger != 0 ? 65536L : 32768L;
                }
            } else {
                durationInt = 0;
                durationIsInteger = 0;
                duration = 0.0;
            }
        } else {
            // When no input bit is set, every derived value takes its default and no view is
            // written below.
            startFrequency = 0.0;
            duration = 0.0;
            oscillator = null;
            waveformLiveData = null;
            mirroredText = null;
            waveform = null;
            endFrequencyIsInteger = 0;
            durationInt = 0;
            durationIsInteger = 0;
            endFrequencyInt = 0;
            startFrequencyInt = 0;
            startFrequencyIsInteger = 0;
            isSine = 0;
        }
        String endFrequencyDecimalText;
        // Only the string named by a branch bit is built, so each value yields one string per
        // pass. For example, an end frequency of 1234.5 sets 0x20000 and gives 1234.5Hz.
        if ((dirtyFlags & 0x20000L) != 0L) {
            endFrequencyDecimalText = Double.toString(endFrequency) + "Hz";
        } else {
            endFrequencyDecimalText = null;
        }
        String endFrequencyIntegerText = (dirtyFlags & 0x40000L) != 0L ? Integer.toString(endFrequencyInt) + "Hz" : null;
        String startFrequencyDecimalText;
        if ((dirtyFlags & 0x80000L) != 0L) {
            startFrequencyDecimalText = Double.toString(startFrequency) + "Hz";
        } else {
            startFrequencyDecimalText = null;
        }
        String durationText;
        if ((dirtyFlags & 0x8000L) != 0L) {
            // Duration uses an s suffix: 2.5 gives 2.5s, and 3.0 takes the integer branch and
            // becomes 3s.
            durationText = Double.toString(duration) + "s";
        } else {
            durationText = null;
        }
        String durationIntegerText = (dirtyFlags & 0x10000L) != 0L ? Integer.toString(durationInt) + "s" : null;
        String startFrequencyIntegerText = (dirtyFlags & 0x100000L) != 0L ? Integer.toString(startFrequencyInt) + "Hz" : null;
        // Second waveform stage, reached only when the first stage found no sine. It fetches the
        // oscillator and waveform again and tests for SQUARE.
        long notSineDirty = dirtyFlags & 0x80L;
        int isSquare;
        if (notSineDirty != 0L) {
            if (viewModel != null) {
                oscillator = viewModel.getOscillator();
            }
            if (oscillator != null) {
                waveformLiveData = oscillator.getWaveform();
            }
            updateLiveDataRegistration(1, waveformLiveData);
            if (waveformLiveData != null) {
                waveform = waveformLiveData.getValue();
            }
            if (waveform == Waveform.SQUARE) {
                isSquare = 1;
            } else {
                isSquare = 0;
            }
            if (notSineDirty != 0L) {
                // 0x1000 marks square, and 0x800 passes the choice on to the triangle test.
                if (isSquare != 0) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
        } else {
            isSquare = 0;
        }
        // durationText already holds the decimal text when 0x8000 was set; an integer duration
        // replaces it with the integer text.
        if ((dirtyFlags & 0x70L) != 0L) {
            if (durationIsInteger != 0) {
                durationText = durationIntegerText;
            }
        } else {
            durationText = null;
        }
        // Within its mask, the integer flag picks one of the two strings built above; outside the
        // mask the text is null and the view is not written.
        String endFrequencyText = (dirtyFlags & 0x68L) != 0L ? endFrequencyIsInteger != 0 ? endFrequencyIntegerText : endFrequencyDecimalText : null;
        String startFrequencyText = (dirtyFlags & 0x61L) != 0L ? startFrequencyIsInteger != 0 ? startFrequencyIntegerText : startFrequencyDecimalText : null;
        long notSquareDirty = dirtyFlags & 0x800L;
        Drawable waveformDrawable;
        // Third stage, for a waveform that is neither sine nor square: TRIANGLE gets the triangle
        // icon, and any other value, null included, gets the sawtooth icon.
        if (notSquareDirty != 0L) {
            int isTriangle;
            if (waveform == Waveform.TRIANGLE) {
                isTriangle = 1;
            } else {
                isTriangle = 0;
            }
            if (notSquareDirty != 0L) {
                dirtyFlags |= isTriangle != 0 ? 1024L : 512L;
            }
            waveformDrawable = AppCompatResources.getDrawable(this.arrowImage.getContext(),
                    isTriangle != 0 ? R.drawable.waveform_ic_triangle : R.drawable.waveform_ic_sawtooth);
        } else {
            waveformDrawable = null;
        }
        // A square waveform replaces the triangle or sawtooth drawable. Without 0x80, the waveform
        // was sine or was not recomputed, and this drawable goes unused.
        if ((dirtyFlags & 0x80L) != 0L) {
            if (isSquare != 0) {
                waveformDrawable = AppCompatResources.getDrawable(this.arrowImage.getContext(), R.drawable.waveform_ic_square);
            }
        } else {
            waveformDrawable = null;
        }
        long imageDirty = dirtyFlags & 0x62L;
        // Example: TRIANGLE sets 0x80, then 0x800, then loads the triangle icon, and because
        // isSine is 0 that drawable is the one applied.
        Drawable imageDrawable = imageDirty != 0L ? isSine != 0 ? AppCompatResources.getDrawable(this.arrowImage.getContext(), R.drawable.waveform_ic_sine) : waveformDrawable
                : noDrawable;

        // Each view is written only when its own mask matches; for example, a change of the end
        // frequency alone (0x8) rewrites maxText and nothing else.
        if (imageDirty != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.arrowImage, imageDrawable);
        }
        if ((dirtyFlags & 0x70L) != 0L) {
            // unitText receives the duration, valueText the start frequency, minText the mirrored
            // label and maxText the end frequency.
            TextViewBindingAdapter.setText(this.unitText, durationText);
        }
        if ((dirtyFlags & 0x61L) != 0L) {
            TextViewBindingAdapter.setText(this.valueText, startFrequencyText);
        }
        if ((0x64L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.minText, mirroredText);
        }
        if ((dirtyFlags & 0x68L) != 0L) {
            TextViewBindingAdapter.setText(this.maxText, endFrequencyText);
        }
    }

    /**
     * Reports whether any input bit still awaits executeBindings(). Branch bits are never stored in the field.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Replaces all flags with 0x40, which every output mask contains, so the next executeBindings() recomputes
     * every view.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x40L;
        }
        requestRebind();
    }
}
