/*
 * Keeps one channel's views in step with the view model's channel state and turns row and button
 * clicks into view-model calls. Three LiveData values (the playing flag, gain and panning) are
 * observed under local field ids 0 to 2, and a change to any of them sets a dirty bit and requests
 * a rebind. executeBindings then snapshots and clears the bits and recomputes only the values
 * whose bits are set. From those values it writes the reset button's visibility, the two labels'
 * alpha and the volume icon. Click listeners are attached on the full rebind that invalidateAll
 * triggers.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.pellalor.hoel.frequencygenerator.BR;
import com.pellalor.hoel.frequencygenerator.R;

import callback.ClickListener;
import callback.ClickListener.ClickCallback;
import app.generator.NonNullLiveData;
import noise.MainViewModel;
import app.model.ChannelState;

/**
 * Shows a channel's enabled, volume and balance state. White, pink, brown and reset clicks all go
 * through onClick, keyed by the ids given to each ClickListener.
 */
public class NoiseGeneratorBinding extends SynthBaseBinding implements ClickCallback {
    /**
     * Root view, taken from slot 0 of the mapped bindings array.
     */
    private final ConstraintLayout rootLayout;
    /**
     * Built once in the constructor and reused on every full rebind; each forwards to onClick with
     * its own id.
     */
    private final View.OnClickListener brownNoiseListener;
    private final View.OnClickListener whiteNoiseListener;
    private final View.OnClickListener resetListener;
    private final View.OnClickListener pinkNoiseListener;
    // Pending-change bits; all set until the first rebind
    private long mDirtyFlags = -1L;
    /**
     * This layout has no included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the 11-slot bindings array; the three text views found by id land
     * in slots 8 to 10.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.white_noise_textview, 8);
        sViewsWithIds.put(R.id.pink_noise_textview, 9);
        sViewsWithIds.put(R.id.brown_noise_textview, 10);
    }

    public NoiseGeneratorBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree into an array of 11 slots, which the private constructor
        // unpacks into fields.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private NoiseGeneratorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of LiveData field slots, matching ids 0 to 2 used with
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 3, (ConstraintLayout)bindings[6], (TextView)bindings[10], (Button)bindings[7], (TextView)bindings[2], (TextView)bindings[3], (ImageButton)bindings[1], (ConstraintLayout)bindings[5], (TextView)bindings[9], (ConstraintLayout)bindings[4], (TextView)bindings[8]);
        // Tags on the mapped views are cleared once the views are held in fields.
        this.brownNoiseRow.setTag((Object)null);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.resetButton.setTag((Object)null);
        this.leftLabel.setTag((Object)null);
        this.rightLabel.setTag((Object)null);
        this.volumeIcon.setTag((Object)null);
        this.pinkNoiseRow.setTag((Object)null);
        this.whiteNoiseRow.setTag((Object)null);
        // Associates this binding with the root view.
        this.setRootTag(root);
        // Each click id must match a case in onClick: 1 white, 2 pink, 3 brown, 4 reset.
        this.brownNoiseListener = new ClickListener(this, 3);
        this.whiteNoiseListener = new ClickListener(this, 1);
        this.resetListener = new ClickListener(this, 4);
        this.pinkNoiseListener = new ClickListener(this, 2);
        // Sets the full-rebind bit, so the first pass attaches listeners and reads every value.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a rebind was requested but has not run yet.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs. Bit 16 alone is enough because every mask in
            // executeBindings (25, 26, 28, 31) includes it, so all values are recomputed and the
            // listeners reattached.
            this.mDirtyFlags = 16L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field ids match those passed to updateLiveDataRegistration: 0 playing flag, 1 gain, 2
        // panning; any other id returns false.
        switch(localFieldId) {
                case 0:
                    return this.onChangeEnabled((NonNullLiveData) object, fieldId);
                case 1:
                    return this.onChangeVolume((NonNullLiveData) object, fieldId);
                case 2:
                    return this.onChangeBalance((NonNullLiveData) object, fieldId);
                default:
                    return false;
        }
    }

    private boolean onChangeVolume(NonNullLiveData<Double> volumeData, int fieldId) {
        // Only fieldId 0 marks the gain bit (2); other ids report no change.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeEnabled(NonNullLiveData<Boolean> enabledData, int fieldId) {
        // Only fieldId 0 marks the playing bit (1).
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeBalance(NonNullLiveData<Double> balanceData, int fieldId) {
        // Only fieldId 0 marks the panning bit (4).
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setViewModel(MainViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 8 lies in masks 25, 26 and 28, so the next pass re-reads the channel state from
            // the new model and moves all three LiveData registrations to it.
            this.mDirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel variable is accepted; any other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((MainViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * With no view model a click does nothing. White sets colour 0.0, pink 1.0, brown 1.99 and
     * reset calls reset().
     */
    @Override
    public final void onClick(int clickId, View view) {
        MainViewModel viewModel;
        double color;
        // Ids outside 1 to 4 match no case, so the click does nothing.
        switch(clickId) {
            case 1:
                viewModel = this.mViewModel;
                if (viewModel != null) {
                    color = 0.0D;
                    viewModel.playColor(color);
                }
                break;
            case 2:
                viewModel = this.mViewModel;
                if (viewModel != null) {
                    color = 1.0D;
                    viewModel.playColor(color);
                }
                break;
            case 3:
                viewModel = this.mViewModel;
                if (viewModel != null) {
                    color = 1.99D;
                    viewModel.playColor(color);
                }
                break;
            case 4:
                viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.reset();
                }
        }

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Bits are snapshotted and cleared under the lock, so a change arriving during this
            // pass sets fresh bits for the next rebind instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        MainViewModel viewModel = this.mViewModel;
        boolean enabled = false;
        boolean loudVolume = false;
        double volume = 0.0D;
        int resetVisibility = 0;
        float leftAlpha = 0.0F;
        float rightAlpha = 0.0F;
        // 31 covers every source bit. 25 is playing, view model or full rebind; 26 is gain plus
        // the same two; 28 is panning plus the same two.
        if ((31L & dirtyFlags) != 0L) {
            ChannelState channelState = null;
            if (viewModel != null) {
                channelState = viewModel.getChannelState();
            }

            if ((25L & dirtyFlags) != 0L) {
                NonNullLiveData<Boolean> enabledData = null;
                if (channelState != null) {
                    enabledData = channelState.getShouldBePlaying();
                }

                this.updateLiveDataRegistration(0, enabledData);
                // safeUnbox turns a missing value into false, so with no model or channel state
                // the reset button is hidden.
                enabled = ViewDataBinding.safeUnbox(enabledData != null ? enabledData.getValue() : null);
                if ((dirtyFlags & 25L) != 0L) {
                    if (enabled) {
                        dirtyFlags |= 64L;
                    } else {
                        dirtyFlags |= 32L;
                    }
                }

                // 0 and 4 are View.VISIBLE and View.INVISIBLE, so the button keeps its layout
                // space while hidden.
                if (enabled) {
                    resetVisibility = 0;
                } else {
                    resetVisibility = 4;
                }
            }

            if ((dirtyFlags & 26L) != 0L) {
                NonNullLiveData<Double> volumeData = null;
                if (channelState != null) {
                    volumeData = channelState.getGain();
                }

                this.updateLiveDataRegistration(1, volumeData);
                // A missing gain unboxes to 0.0, which gives the volume-off icon.
                double currentVolume = ViewDataBinding.safeUnbox(volumeData != null ? volumeData.getValue() : null);
                // Only a gain strictly above 0.5 counts as loud: 0.8 is loud and 0.5 is not.
                loudVolume = currentVolume > 0.5D;
                volume = currentVolume;
                if ((dirtyFlags & 26L) != 0L) {
                    if (loudVolume) {
                        dirtyFlags |= 1024L;
                    } else {
                        dirtyFlags |= 512L;
                    }
                }
            }

            if ((dirtyFlags & 28L) != 0L) {
                NonNullLiveData<Double> balanceData = null;
                if (channelState != null) {
                    balanceData = channelState.getPanning();
                }

                this.updateLiveDataRegistration(2, balanceData);
                // A missing panning unboxes to 0.0, which leaves both labels fully opaque.
                double balanceValue = ViewDataBinding.safeUnbox(balanceData != null ? balanceData.getValue() : null);
                float balance = (float)balanceValue;
                // Each side fades as the panning moves away from it, capped at 1. Panning 0.25
                // gives left 0.75 and right min(1, 1.25) = 1, and -1 gives left 1 and right 0.
                leftAlpha = Math.min(1.0F, 1.0F - balance);
                rightAlpha = Math.min(1.0F, 1.0F + balance);
            }
        }

        boolean audible = false;
        // Audible is only worked out when the not-loud bit 512 was set in this pass. When the gain
        // is loud it stays false, which does not matter because the loud branch picks its icon
        // first.
        if ((dirtyFlags & 512L) != 0L) {
            audible = volume > 0.0D;
            if ((dirtyFlags & 512L) != 0L) {
                if (audible) {
                    dirtyFlags |= 256L;
                } else {
                    dirtyFlags |= 128L;
                }
            }
        }

        Drawable volumeDrawable = null;
        // Three bands: above 0.5 gives volume up, above 0 up to 0.5 gives volume down, and 0 or
        // below gives volume off. For 0.3, loud is false, bit 512 is set and audible is true,
        // giving ic_volume_down.
        if ((dirtyFlags & 26L) != 0L) {
            if (loudVolume) {
                volumeDrawable = AppCompatResources.getDrawable(this.volumeIcon.getContext(), R.drawable.ic_volume_up);
            } else {
                volumeDrawable = audible ? AppCompatResources.getDrawable(this.volumeIcon.getContext(), R.drawable.ic_volume_down) : AppCompatResources.getDrawable(this.volumeIcon.getContext(), R.drawable.ic_volume_off);
            }
        }

        if ((dirtyFlags & 16L) != 0L) {
            // Listeners only need setting on a full rebind, because the same listener objects are
            // reused.
            this.brownNoiseRow.setOnClickListener(this.brownNoiseListener);
            this.resetButton.setOnClickListener(this.resetListener);
            this.pinkNoiseRow.setOnClickListener(this.pinkNoiseListener);
            this.whiteNoiseRow.setOnClickListener(this.whiteNoiseListener);
        }

        if ((dirtyFlags & 25L) != 0L) {
            this.resetButton.setVisibility(resetVisibility);
        }

        // setAlpha exists only from API 11, so older builds skip the label fade.
        if ((dirtyFlags & 28L) != 0L && ViewDataBinding.getBuildSdkInt() >= 11) {
            this.leftLabel.setAlpha(leftAlpha);
            this.rightLabel.setAlpha(rightAlpha);
        }

        if ((dirtyFlags & 26L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.volumeIcon, volumeDrawable);
        }

    }
}
