/*
 * Fills a three-row summary of oscillator settings, one row per channel, with each channel's
 * frequency as text and an icon for its waveform. Each of the three OscillatorState variables owns
 * one bit, and each of their six LiveData sources owns one observed slot and one bit.
 * onFieldChange and the setters only set bits. executeBindings swaps the bits out under the lock,
 * recomputes the dirty rows and writes only the views whose masks match. Within executeBindings,
 * higher bits added to the local flags choose branches: first whole-number versus decimal text,
 * then a sine, square, triangle and sawtooth icon chain.
 */
package app.databinding;

import android.content.Context;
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

import com.pellalor.hoel.frequencygenerator.BR;
import com.pellalor.hoel.frequencygenerator.R;

import app.generator.NonNullLiveData;
import app.model.OscillatorState;
import app.model.Waveform;

/**
 * Input bits of mDirtyFlags: 0x1 second waveform, 0x2 second frequency, 0x4 third waveform, 0x8
 * first frequency, 0x10 third frequency, 0x20 first waveform, 0x40 first channel, 0x80 second
 * channel, 0x100 third channel, 0x200 full rebind.
 */
public class SaveNewPresetMultiOscBinding extends SaveNewPresetMultiOscBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags;


    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the current-signal text is found by id, at index 7 of the eight-slot array. The
        // constructor passes it to the base class as the last view.
        sViewsWithIds.put(R.id.save_new_preset_multi_osc_current_signal_text, 7);
    }

    public SaveNewPresetMultiOscBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private SaveNewPresetMultiOscBinding(final DataBindingComponent bindingComponent, final View view, final Object[] views) {
        // Six observed LiveData slots, 0 to 5. A slot number must agree between onFieldChange and
        // every updateLiveDataRegistration call.
        super(bindingComponent, view, 6, (TextView) views[1], (ImageView) views[2], (TextView) views[3], (ImageView) views[4], (TextView) views[5], (ImageView) views[6], (TextView) views[7]);
        // Replaced by invalidateAll below, which leaves only 0x200.
        this.mDirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) views[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.iconView.setTag(null);
        this.valueView.setTag(null);
        this.iconTwoView.setTag(null);
        this.labelView.setTag(null);
        this.iconThreeView.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    /**
     * Each change handler accepts only fieldId 0 and sets the bit of its slot. Returning true asks
     * the base class for a rebind, and false schedules nothing.
     */
    private boolean onChangeFirstFrequency(final NonNullLiveData<Double> liveData, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x8;
            return true;
        }
    }

    private boolean onChangeFirstWaveform(final NonNullLiveData<Waveform> liveData, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x20;
            return true;
        }
    }

    private boolean onChangeSecondFrequency(final NonNullLiveData<Double> liveData, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x2;
            return true;
        }
    }

    private boolean onChangeSecondWaveform(final NonNullLiveData<Waveform> liveData, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1;
            return true;
        }
    }

    private boolean onChangeThirdFrequency(final NonNullLiveData<Double> liveData, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x10;
            return true;
        }
    }

    private boolean onChangeThirdWaveform(final NonNullLiveData<Waveform> liveData, final int fieldId) {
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
        // Slot order is not channel order: slots 0 and 1 belong to the second channel, 2 and 4 to
        // the third, and 3 and 5 to the first.
        switch (localFieldId) {
            default: {
                return false;
            }
            case 5: {
                return this.onChangeFirstWaveform((NonNullLiveData<Waveform>) object, fieldId);
            }
            case 4: {
                return this.onChangeThirdFrequency((NonNullLiveData<Double>) object, fieldId);
            }
            case 3: {
                return this.onChangeFirstFrequency((NonNullLiveData<Double>) object, fieldId);
            }
            case 2: {
                return this.onChangeThirdWaveform((NonNullLiveData<Waveform>) object, fieldId);
            }
            case 1: {
                return this.onChangeSecondFrequency((NonNullLiveData<Double>) object, fieldId);
            }
            case 0: {
                return this.onChangeSecondWaveform((NonNullLiveData<Waveform>) object, fieldId);
            }
        }
    }

    @Override
    public void setFirstChannel(final OscillatorState firstChannel) {
        // A new channel sets its own bit, which matches every mask of that row, so both of its
        // LiveData sources are fetched and re-registered on the next pass.
        this.firstChannel = firstChannel;
        synchronized (this) {
            mDirtyFlags |= 0x40;
        }
        notifyPropertyChanged(BR.firstChannel);
        super.requestRebind();
    }

    @Override
    public void setSecondChannel(final OscillatorState secondChannel) {
        this.secondChannel = secondChannel;
        synchronized (this) {
            mDirtyFlags |= 0x80;
        }
        notifyPropertyChanged(BR.secondChannel);
        super.requestRebind();
    }

    @Override
    public void setThirdChannel(final OscillatorState thirdChannel) {
        this.thirdChannel = thirdChannel;
        synchronized (this) {
            mDirtyFlags |= 0x100;
        }
        notifyPropertyChanged(BR.thirdChannel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for ids that are not one of the three channels.
        if (BR.firstChannel == variableId) {
            setFirstChannel((OscillatorState) variable);
        } else if (BR.secondChannel == variableId) {
            setSecondChannel((OscillatorState) variable);
        } else if (BR.thirdChannel == variableId) {
            setThirdChannel((OscillatorState) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taken and cleared together under the lock, so bits set later are kept for the next
            // pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final OscillatorState firstChannel = this.firstChannel;
        final OscillatorState secondChannel = this.secondChannel;
        final OscillatorState thirdChannel = this.thirdChannel;
        double thirdFrequency = 0.0;

        // First channel: frequency and waveform.
        double firstFrequency;
        int firstFrequencyInt;
        boolean firstFrequencyIsInt;
        boolean firstIsSine;
        NonNullLiveData<Waveform> firstWaveformData;
        Waveform firstWaveform;
        // 0x268 is full rebind, first channel, first waveform and first frequency together; 0x248
        // and 0x260 narrow it to the frequency or the waveform.
        if ((dirtyFlags & 0x268L) != 0x0L) {
            if ((dirtyFlags & 0x248L) != 0x0L) {
                NonNullLiveData<Double> firstFrequencyData;
                if (firstChannel != null) {
                    firstFrequencyData = firstChannel.getFrequency();
                } else {
                    firstFrequencyData = null;
                }
                this.updateLiveDataRegistration(3, firstFrequencyData);
                // safeUnbox gives 0.0 when there is no channel or no value, which then counts as a
                // whole number and shows as 0Hz.
                firstFrequency = ViewDataBinding.safeUnbox(firstFrequencyData != null ? firstFrequencyData.getValue() : null);
                firstFrequencyInt = (int) firstFrequency;
                // The cast truncates toward zero and saturates at the int range. So 440.0 counts
                // as whole, while 440.5 does not, and neither does 1e10, whose cast is
                // Integer.MAX_VALUE.
                firstFrequencyIsInt = (firstFrequency == firstFrequencyInt);
                if ((dirtyFlags & 0x248L) != 0x0L) {
                    // 0x80000 selects the whole-number text and 0x40000 the decimal text when the
                    // strings are built below.
                    if (firstFrequencyIsInt) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
            } else {
                firstFrequency = 0.0;
                firstFrequencyIsInt = false;
                firstFrequencyInt = 0;
            }
            if ((dirtyFlags & 0x260L) != 0x0L) {
                if (firstChannel != null) {
                    firstWaveformData = firstChannel.getWaveform();
                } else {
                    firstWaveformData = null;
                }
                this.updateLiveDataRegistration(5, firstWaveformData);
                if (firstWaveformData != null) {
                    firstWaveform = firstWaveformData.getValue();
                } else {
                    firstWaveform = null;
                }
                // A null waveform, as with no channel, is neither SINE, SQUARE nor TRIANGLE, so
                // the chain below ends at the sawtooth icon.
                firstIsSine = (firstWaveform == Waveform.SINE);
                if ((dirtyFlags & 0x260L) != 0x0L) {
                    if (firstIsSine) {
                        // 0x20000000 selects the sine icon; 0x10000000 sends the first row on to
                        // the square test.
                        dirtyFlags |= 0x20000000L;
                    } else {
                        dirtyFlags |= 0x10000000L;
                    }
                }
            } else {
                firstWaveform = null;
                firstWaveformData = null;
                firstIsSine = false;
            }
        } else {
            // Neither input of this row changed. These values only satisfy definite assignment and
            // are never written, since the first row's writes are gated by 0x248 or 0x260.
            firstFrequency = 0.0;
            firstWaveform = null;
            firstWaveformData = null;
            firstFrequencyIsInt = false;
            firstFrequencyInt = 0;
            firstIsSine = false;
        }

        // Second channel: waveform and frequency.
        boolean secondIsSine;
        double secondFrequency;
        int secondFrequencyInt;
        boolean secondFrequencyIsInt;
        NonNullLiveData<Waveform> secondWaveformData;
        Waveform secondWaveform;
        if ((dirtyFlags & 0x283L) != 0x0L) {
            // Same pattern as the first row, with slot 0 for the waveform and slot 1 for the
            // frequency: 0x200000 marks sine and 0x100000 not sine.
            if ((dirtyFlags & 0x281L) != 0x0L) {
                if (secondChannel != null) {
                    secondWaveformData = secondChannel.getWaveform();
                } else {
                    secondWaveformData = null;
                }
                this.updateLiveDataRegistration(0, secondWaveformData);
                if (secondWaveformData != null) {
                    secondWaveform = secondWaveformData.getValue();
                } else {
                    secondWaveform = null;
                }
                secondIsSine = (secondWaveform == Waveform.SINE);
                if ((dirtyFlags & 0x281L) != 0x0L) {
                    if (secondIsSine) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
            } else {
                secondWaveformData = null;
                secondWaveform = null;
                secondIsSine = false;
            }
            if ((dirtyFlags & 0x282L) != 0x0L) {
                NonNullLiveData<Double> secondFrequencyData;
                if (secondChannel != null) {
                    secondFrequencyData = secondChannel.getFrequency();
                } else {
                    secondFrequencyData = null;
                }
                this.updateLiveDataRegistration(1, secondFrequencyData);
                Double secondFrequencyValue;
                if (secondFrequencyData != null) {
                    secondFrequencyValue = secondFrequencyData.getValue();
                } else {
                    secondFrequencyValue = null;
                }
                secondFrequency = ViewDataBinding.safeUnbox(secondFrequencyValue);
                secondFrequencyInt = (int) secondFrequency;
                secondFrequencyIsInt = (secondFrequency == secondFrequencyInt);
                if ((dirtyFlags & 0x282L) != 0x0L) {
                    // 0x80000000 selects the whole-number text, 0x40000000 the decimal one.
                    if (secondFrequencyIsInt) {
                        dirtyFlags |= 0x80000000L;
                    } else {
                        dirtyFlags |= 0x40000000L;
                    }
                }
            } else {
                secondFrequency = 0.0;
                secondFrequencyIsInt = false;
                secondFrequencyInt = 0;
            }
        } else {
            secondFrequency = 0.0;
            secondWaveformData = null;
            secondWaveform = null;
            secondFrequencyIsInt = false;
            secondFrequencyInt = 0;
            secondIsSine = false;
        }

        // Third channel: waveform and frequency.
        Waveform thirdWaveform;
        NonNullLiveData<Waveform> thirdWaveformData;
        boolean thirdIsSine;
        int thirdFrequencyInt;
        boolean thirdFrequencyIsInt;
        // Third row: slot 2 is the waveform and slot 4 the frequency. Sine sets 0x800000,
        // otherwise 0x400000; a whole frequency sets 0x2000, otherwise 0x1000.
        if ((dirtyFlags & 0x314L) != 0x0L) {
            if ((dirtyFlags & 0x304L) != 0x0L) {
                if (thirdChannel != null) {
                    thirdWaveformData = thirdChannel.getWaveform();
                } else {
                    thirdWaveformData = null;
                }
                this.updateLiveDataRegistration(2, thirdWaveformData);
                if (thirdWaveformData != null) {
                    thirdWaveform = thirdWaveformData.getValue();
                } else {
                    thirdWaveform = null;
                }
                thirdIsSine = (thirdWaveform == Waveform.SINE);
                if ((dirtyFlags & 0x304L) != 0x0L) {
                    if (thirdIsSine) {
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
            } else {
                thirdWaveform = null;
                thirdWaveformData = null;
                thirdIsSine = false;
            }
            if ((dirtyFlags & 0x310L) != 0x0L) {
                NonNullLiveData<Double> thirdFrequencyData;
                if (thirdChannel != null) {
                    thirdFrequencyData = thirdChannel.getFrequency();
                } else {
                    thirdFrequencyData = null;
                }
                this.updateLiveDataRegistration(4, thirdFrequencyData);
                Double thirdFrequencyValue;
                if (thirdFrequencyData != null) {
                    thirdFrequencyValue = thirdFrequencyData.getValue();
                } else {
                    thirdFrequencyValue = null;
                }
                thirdFrequency = ViewDataBinding.safeUnbox(thirdFrequencyValue);
                thirdFrequencyInt = (int) thirdFrequency;
                thirdFrequencyIsInt = (thirdFrequency == thirdFrequencyInt);
                if ((dirtyFlags & 0x310L) != 0x0L) {
                    dirtyFlags |= thirdFrequencyIsInt ? 8192L : 4096L;
                }
            } else {
                // thirdFrequency keeps its 0.0 from the declaration. It is declared before the row
                // blocks because its decimal text is built after them.
                thirdFrequencyIsInt = false;
                thirdFrequencyInt = 0;
            }
        } else {
            thirdWaveform = null;
            thirdWaveformData = null;
            thirdFrequencyIsInt = false;
            thirdFrequencyInt = 0;
            thirdIsSine = false;
        }

        // Frequencies are shown without decimals when they are whole numbers.
        String firstFrequencyText;
        // Example: 440.5 becomes "440.5Hz" through Double.toString, while 440.0 takes the int path
        // and becomes "440Hz".
        if ((dirtyFlags & 0x40000L) != 0x0L) {
            firstFrequencyText = Double.toString(firstFrequency) + "Hz";
        } else {
            firstFrequencyText = null;
        }
        final String firstFrequencyIntText = (0x80000L & dirtyFlags) != 0x0L ? Integer.toString(firstFrequencyInt) + "Hz" : null;
        String secondText = (dirtyFlags & 0x40000000L) != 0x0L ? Double.toString(secondFrequency) + "Hz" : null;
        final String secondFrequencyIntText = (0x80000000L & dirtyFlags) != 0x0L ? Integer.toString(secondFrequencyInt) + "Hz" : null;

        boolean firstIsSquare;
        // Reached only when the first waveform is not sine. The LiveData is fetched and registered
        // in slot 5 again, keeping the earlier one if there is no channel. SQUARE sets 0x8000000;
        // anything else sets 0x4000000, which leads to the triangle test.
        if ((dirtyFlags & 0x10000000L) != 0x0L) {
            if (firstChannel != null) {
                firstWaveformData = firstChannel.getWaveform();
            }
            this.updateLiveDataRegistration(5, firstWaveformData);
            if (firstWaveformData != null) {
                firstWaveform = firstWaveformData.getValue();
            }
            firstIsSquare = (firstWaveform == Waveform.SQUARE);
            if ((dirtyFlags & 0x10000000L) != 0x0L) {
                dirtyFlags |= firstIsSquare ? 134217728L : 67108864L;
            }
        } else {
            firstIsSquare = false;
        }
        String thirdFrequencyIntText;
        if ((dirtyFlags & 0x2000L) != 0x0L) {
            thirdFrequencyIntText = Integer.toString(thirdFrequencyInt) + "Hz";
        } else {
            thirdFrequencyIntText = null;
        }
        boolean secondIsSquare;
        // Second row's square test on slot 0. With no LiveData the waveform read earlier is kept;
        // SQUARE sets 0x20000, otherwise 0x10000 leads to the triangle test.
        if ((dirtyFlags & 0x100000L) != 0x0L) {
            if (secondChannel != null) {
                secondWaveformData = secondChannel.getWaveform();
            }
            this.updateLiveDataRegistration(0, secondWaveformData);
            secondWaveform = secondWaveformData != null ? secondWaveformData.getValue() : secondWaveform;
            secondIsSquare = (secondWaveform == Waveform.SQUARE);
            if ((dirtyFlags & 0x100000L) != 0x0L) {
                dirtyFlags |= secondIsSquare ? 131072L : 65536L;
            }
        } else {
            secondIsSquare = false;
        }
        boolean thirdIsSquare;
        if ((dirtyFlags & 0x400000L) != 0x0L) {
            // Third row's square test on slot 2. 8589934592 is 0x200000000 for SQUARE, and
            // 4294967296 is 0x100000000 otherwise. Both exceed 32 bits, hence the long flags.
            final NonNullLiveData<Waveform> thirdSquareData = thirdChannel != null ? thirdChannel.getWaveform() : thirdWaveformData;
            this.updateLiveDataRegistration(2, thirdSquareData);
            if (thirdSquareData != null) {
                thirdWaveform = thirdSquareData.getValue();
            }
            thirdIsSquare = (thirdWaveform == Waveform.SQUARE);
            if ((dirtyFlags & 0x400000L) != 0x0L) {
                dirtyFlags |= thirdIsSquare ? 8589934592L : 4294967296L;
            }
        } else {
            thirdIsSquare = false;
        }
        final String thirdFrequencyText = (dirtyFlags & 0x1000L) != 0x0L ? Double.toString(thirdFrequency) + "Hz" : null;
        // The decimal form is chosen when the frequency isn't whole; the result is null unless an
        // input of the third row's frequency is dirty.
        final String thirdText = (dirtyFlags & 0x310L) != 0x0L ? (!thirdFrequencyIsInt ? thirdFrequencyText : thirdFrequencyIntText) : null;
        final String firstText = (dirtyFlags & 0x248L) != 0x0L ? (firstFrequencyIsInt ? firstFrequencyIntText : firstFrequencyText) : null;
        // secondText already holds the decimal form or null. It is replaced by the whole-number
        // form when the frequency is whole, and cleared when the row's frequency isn't dirty.
        if ((dirtyFlags & 0x282L) != 0x0L) {
            if (secondFrequencyIsInt) {
                secondText = secondFrequencyIntText;
            }
        } else {
            secondText = null;
        }

        // Waveform icons: sine, square, triangle, otherwise sawtooth.
        Drawable secondDrawable;
        // Each icon is built from the end of the chain backward: triangle or sawtooth first, then
        // overwritten by square, then by sine. Example: a first waveform of SQUARE sets 0x10000000
        // then 0x8000000. 0x4000000 stays clear, firstDrawable starts null, and the square block
        // fills it.
        if ((0x10000L & dirtyFlags) != 0x0L) {
            final boolean secondIsTriangle = (secondWaveform == Waveform.TRIANGLE);
            if ((0x10000L & dirtyFlags) != 0x0L) {
                dirtyFlags |= secondIsTriangle ? 33554432L : 16777216L;
            }
            secondDrawable = secondIsTriangle ? AppCompatResources.getDrawable(this.iconTwoView.getContext(), R.drawable.waveform_ic_triangle)
                    : AppCompatResources.getDrawable(this.iconTwoView.getContext(), R.drawable.waveform_ic_sawtooth);
        } else {
            secondDrawable = null;
        }
        Drawable firstDrawable;
        if ((dirtyFlags & 0x4000000L) != 0x0L) {
            final boolean firstIsTriangle = (firstWaveform == Waveform.TRIANGLE);
            if ((dirtyFlags & 0x4000000L) != 0x0L) {
                dirtyFlags |= firstIsTriangle ? 2048L : 1024L;
            }
            final Context context = this.iconView.getContext();
            firstDrawable = firstIsTriangle ? AppCompatResources.getDrawable(context, R.drawable.waveform_ic_triangle)
                    : AppCompatResources.getDrawable(context, R.drawable.waveform_ic_sawtooth);
        } else {
            firstDrawable = null;
        }
        Drawable thirdDrawable;
        if ((0x100000000L & dirtyFlags) != 0x0L) {
            final boolean thirdIsTriangle = (thirdWaveform == Waveform.TRIANGLE);
            if ((0x100000000L & dirtyFlags) != 0x0L) {
                dirtyFlags |= thirdIsTriangle ? 32768L : 16384L;
            }
            final Context context = this.iconThreeView.getContext();
            thirdDrawable = thirdIsTriangle ? AppCompatResources.getDrawable(context, R.drawable.waveform_ic_triangle)
                    : AppCompatResources.getDrawable(context, R.drawable.waveform_ic_sawtooth);
        } else {
            thirdDrawable = null;
        }
        // When the second waveform is sine, 0x100000 is clear and the drawable is nulled here; the
        // sine step below then sets it.
        if ((dirtyFlags & 0x100000L) != 0x0L) {
            if (secondIsSquare) {
                secondDrawable = AppCompatResources.getDrawable(this.iconTwoView.getContext(), R.drawable.waveform_ic_square);
            }
        } else {
            secondDrawable = null;
        }
        if ((dirtyFlags & 0x10000000L) != 0x0L) {
            if (firstIsSquare) {
                firstDrawable = AppCompatResources.getDrawable(this.iconView.getContext(), R.drawable.waveform_ic_square);
            }
        } else {
            firstDrawable = null;
        }
        if ((dirtyFlags & 0x400000L) != 0x0L) {
            if (thirdIsSquare) {
                thirdDrawable = AppCompatResources.getDrawable(this.iconThreeView.getContext(), R.drawable.waveform_ic_square);
            }
        } else {
            thirdDrawable = null;
        }
        // The sine step comes last, so it wins over the others. When the row's waveform isn't
        // dirty the drawable is null and is not written, because the same mask gates
        // setImageDrawable.
        final long secondIconFlags = dirtyFlags & 0x281L;
        if (secondIconFlags != 0x0L) {
            if (secondIsSine) {
                secondDrawable = AppCompatResources.getDrawable(this.iconTwoView.getContext(), R.drawable.waveform_ic_sine);
            }
        } else {
            secondDrawable = null;
        }
        final long thirdIconFlags = dirtyFlags & 0x304L;
        if (thirdIconFlags != 0x0L) {
            if (thirdIsSine) {
                thirdDrawable = AppCompatResources.getDrawable(this.iconThreeView.getContext(), R.drawable.waveform_ic_sine);
            }
        } else {
            thirdDrawable = null;
        }
        final long firstIconFlags = 0x260L & dirtyFlags;
        // The first row takes the sine icon directly; otherwise it uses the square, triangle or
        // sawtooth drawable chosen above.
        final Drawable firstIcon = firstIconFlags != 0x0L
                ? (firstIsSine ? AppCompatResources.getDrawable(this.iconView.getContext(), R.drawable.waveform_ic_sine) : firstDrawable)
                : null;

        // Each write happens only under its own row's masks, so a change in one channel leaves the
        // other rows' views untouched.
        if ((dirtyFlags & 0x248L) != 0x0L) {
            TextViewBindingAdapter.setText(this.titleView, firstText);
        }
        if (firstIconFlags != 0x0L) {
            ImageViewBindingAdapter.setImageDrawable(this.iconView, firstIcon);
        }
        if ((dirtyFlags & 0x282L) != 0x0L) {
            TextViewBindingAdapter.setText(this.valueView, secondText);
        }
        if (secondIconFlags != 0x0L) {
            ImageViewBindingAdapter.setImageDrawable(this.iconTwoView, secondDrawable);
        }
        if ((dirtyFlags & 0x310L) != 0x0L) {
            TextViewBindingAdapter.setText(this.labelView, thirdText);
        }
        if (thirdIconFlags != 0x0L) {
            ImageViewBindingAdapter.setImageDrawable(this.iconThreeView, thirdDrawable);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any input or full-rebind bit awaits executeBindings.
            return this.mDirtyFlags != 0x0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x200 is part of every row mask, so this alone recomputes and writes all six views.
            mDirtyFlags = 512L;
        }
        this.requestRebind();
    }
}
