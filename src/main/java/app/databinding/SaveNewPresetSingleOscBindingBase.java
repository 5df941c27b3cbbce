/*
 * Declares the views of the single-oscillator summary section and holds the oscillator state it
 * shows. A concrete subclass supplies setViewModel and the binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.OscillatorState;

public abstract class SaveNewPresetSingleOscBindingBase extends ViewDataBinding {
    public final TextView titleText;
    public final TextView valueText;
    public final ImageView iconImage;
    protected OscillatorState viewModel;

    /**
     * localFieldCount is the number of observable slots the subclass uses.
     */
    protected SaveNewPresetSingleOscBindingBase(Object bindingComponent, View root, int localFieldCount, TextView titleText, TextView valueText, ImageView iconImage) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.valueText = valueText;
        this.iconImage = iconImage;
    }

    public abstract void setViewModel(OscillatorState viewModel);
}
