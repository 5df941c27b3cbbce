/*
 * Binds one OscillatorState to a value text and an icon: the frequency LiveData becomes text such
 * as "440Hz", and the waveform LiveData picks one of four waveform drawables. Changes arrive
 * through setViewModel or the two observed LiveData slots, and each one only sets bits in
 * mDirtyFlags. executeBindings later takes those bits and rebuilds what they cover. Bits 1, 2, 4
 * and 8 come from outside, and executeBindings derives further bits on its local copy to choose
 * between branches.
 */
package app.databinding;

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
 * Shows an oscillator's frequency as text and its waveform as an icon.
 */
public class SaveNewPresetSingleOscBinding extends SaveNewPresetSingleOscBindingBase {
    /**
     * Root view from slot 0 of the mapped bindings; it is used only in the constructor to clear
     * its tag.
     */
    private final ConstraintLayout rootLayout;
    // Pending-change bits; all set until the first rebind
    private long mDirtyFlags = -1L;
    /**
     * Null because this layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array that mapBindings fills, for views that carry an id but
     * no expression.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // This view lands in slot 3 and is passed to the base class as titleText.
        sViewsWithIds.put(R.id.dialog_custom_create_preset_current_signal_text, 3);
    }

    /**
     * mapBindings walks the root's views into a four-slot array: 0 the root layout, 1 the value
     * text, 2 the icon, 3 the title text.
     */
    public SaveNewPresetSingleOscBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SaveNewPresetSingleOscBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 matches the LiveData slots: 0 waveform, 1 frequency.
        super(bindingComponent, root, 2, (TextView)bindings[3], (TextView)bindings[1], (ImageView)bindings[2]);
        this.rootLayout = (ConstraintLayout)bindings[0];
        // The layout tags were only needed for mapBindings, so they are cleared from the bound
        // views.
        this.rootLayout.setTag((Object)null);
        this.valueText.setTag((Object)null);
        this.iconImage.setTag((Object)null);
        this.setRootTag(root);
        // Starts the first bind with both the text group and the icon group marked dirty.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 8 is in both group masks, 13 (waveform) and 14 (frequency), so both are
            // recomputed.
            this.mDirtyFlags = 8L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
                case 0:
                    return this.onChangeWaveform((NonNullLiveData) object, fieldId);
                case 1:
                    return this.onChangeFrequency((NonNullLiveData) object, fieldId);
                default:
                    return false;
        }
    }

    private boolean onChangeWaveform(NonNullLiveData<Waveform> waveformData, int fieldId) {
        // Bit 1 falls only in mask 13, so a waveform change redraws the icon but leaves the text
        // as it is.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeFrequency(NonNullLiveData<Double> frequencyData, int fieldId) {
        // Bit 2 falls only in mask 14, so a frequency change rewrites the text and leaves the icon
        // alone.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setViewModel(OscillatorState viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(BR.oscillator);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.oscillator == variableId) {
            setViewModel((OscillatorState) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // Take and clear the flags under the lock, so changes made during this pass trigger
        // another rebind.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        OscillatorState viewModel = this.viewModel;
        NonNullLiveData<Waveform> waveformData = null;
        Waveform waveform = null;
        boolean isSine = false;
        double frequency = 0.0D;
        int wholeFrequency = 0;
        boolean isWholeFrequency = false;
        if ((15L & dirtyFlags) != 0L) {
            if ((13L & dirtyFlags) != 0L) {
                if (viewModel != null) {
                    waveformData = viewModel.getWaveform();
                }

                // Observes the current waveform LiveData in slot 0 and replaces any earlier one;
                // with no view model it passes null and the old observer is removed.
                this.updateLiveDataRegistration(0, waveformData);
                if (waveformData != null) {
                    waveform = waveformData.getValue();
                }

                // A null waveform counts as non-sine, so it follows the bit 1024 path and ends
                // with the sawtooth icon.
                isSine = waveform == Waveform.SINE;
                if ((dirtyFlags & 13L) != 0L) {
                    // For SINE at 440.0 after invalidateAll, this sets bit 2048 and the frequency
                    // block sets 512. The blocks for 1024, 256 and 16 then stay off, and the views
                    // get the sine icon and "440Hz".
                    if (isSine) {
                        dirtyFlags |= 2048L;
                    } else {
                        dirtyFlags |= 1024L;
                    }
                }
            }

            if ((dirtyFlags & 14L) != 0L) {
                NonNullLiveData<Double> frequencyData = null;
                if (viewModel != null) {
                    frequencyData = viewModel.getFrequency();
                }

                this.updateLiveDataRegistration(1, frequencyData);
                // A missing view model or value unboxes to 0.0, which is whole, so the text reads
                // "0Hz".
                frequency = ViewDataBinding.safeUnbox(frequencyData != null ? frequencyData.getValue() : null);
                // The cast truncates toward zero. 440.0 becomes "440Hz", while 440.5 stays
                // "440.5Hz". Values beyond int range clamp to Integer.MAX_VALUE, fail the equality
                // test and use Double.toString.
                wholeFrequency = (int)frequency;
                // Whole frequencies are shown without a decimal part
                isWholeFrequency = frequency == wholeFrequency;
                if ((dirtyFlags & 14L) != 0L) {
                    if (isWholeFrequency) {
                        dirtyFlags |= 512L;
                    } else {
                        dirtyFlags |= 256L;
                    }
                }
            }
        }

        boolean isSquare = false;
        // This runs only for non-sine waveforms (bit 1024). It re-reads the same waveform to test
        // for square.
        if ((dirtyFlags & 1024L) != 0L) {
            if (viewModel != null) {
                waveformData = viewModel.getWaveform();
            }

            this.updateLiveDataRegistration(0, waveformData);
            if (waveformData != null) {
                waveform = waveformData.getValue();
            }

            // Bit 32 marks square and 16 marks everything else; only bit 16 leads on to the
            // triangle test below.
            isSquare = waveform == Waveform.SQUARE;
            if ((dirtyFlags & 1024L) != 0L) {
                if (isSquare) {
                    dirtyFlags |= 32L;
                } else {
                    dirtyFlags |= 16L;
                }
            }
        }

        String frequencyText = null;
        if ((dirtyFlags & 256L) != 0L) {
            frequencyText = Double.toString(frequency) + "Hz";
        }

        String wholeFrequencyText = null;
        if ((dirtyFlags & 512L) != 0L) {
            wholeFrequencyText = Integer.toString(wholeFrequency) + "Hz";
        }

        boolean isTriangle = false;
        Drawable otherDrawable = null;
        // Bit 16 is set only when the waveform is neither sine nor square. Anything other than
        // triangle, including a null waveform, gets the sawtooth icon.
        if ((dirtyFlags & 16L) != 0L) {
            isTriangle = waveform == Waveform.TRIANGLE;
            if ((dirtyFlags & 16L) != 0L) {
                if (isTriangle) {
                    dirtyFlags |= 128L;
                } else {
                    dirtyFlags |= 64L;
                }
            }

            if (isTriangle) {
                otherDrawable = AppCompatResources.getDrawable(this.iconImage.getContext(), R.drawable.waveform_ic_triangle);
            } else {
                otherDrawable = AppCompatResources.getDrawable(this.iconImage.getContext(), R.drawable.waveform_ic_sawtooth);
            }
        }

        Drawable nonSineDrawable = null;
        if ((dirtyFlags & 1024L) != 0L) {
            // For a square waveform, bit 16 was not set and otherDrawable is still null here. The
            // square icon fills it.
            if (isSquare) {
                otherDrawable = AppCompatResources.getDrawable(this.iconImage.getContext(), R.drawable.waveform_ic_square);
            }

            nonSineDrawable = otherDrawable;
        }

        Drawable iconDrawable = null;
        // For a triangle, bit 1024 makes isSquare false, bit 16 loads the triangle icon into
        // otherDrawable, bit 1024 copies it into nonSineDrawable, and isSine being false picks it
        // here.
        if ((dirtyFlags & 13L) != 0L) {
            if (isSine) {
                iconDrawable = AppCompatResources.getDrawable(this.iconImage.getContext(), R.drawable.waveform_ic_sine);
            } else {
                iconDrawable = nonSineDrawable;
            }
        }

        // Exactly one of the two texts was built: bit 512 for whole values, 256 otherwise.
        if ((dirtyFlags & 14L) != 0L) {
            if (isWholeFrequency) {
                frequencyText = wholeFrequencyText;
            }

            // Skipped when only bit 1 is set, so a waveform change keeps the current text.
            TextViewBindingAdapter.setText(this.valueText, frequencyText);
        }

        if ((dirtyFlags & 13L) != 0L) {
            // Skipped when only bit 2 is set, so a frequency change keeps the current icon.
            ImageViewBindingAdapter.setImageDrawable(this.iconImage, iconDrawable);
        }

    }
}
