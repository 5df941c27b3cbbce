/*
 * Declares the ten views of the sweep summary section and the output state it displays.
 * SaveNewPresetBinding passes its sweep state in through setViewModel and shows the section only
 * when the preset type is SWEEP.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.OutputState;

public abstract class SweepSummaryBinding extends ViewDataBinding {
    public final TextView startFrequencyText;
    public final TextView endFrequencyText;
    public final TextView durationText;
    public final TextView stepsText;
    public final ImageView arrowImage;
    public final TextView labelText;
    public final TextView unitText;
    public final TextView valueText;
    public final TextView minText;
    public final TextView maxText;

    /**
     * May be null, since the parent passes null when it has no view model.
     */
    protected OutputState viewModel;

    /**
     * Each view is stored in the field of the same position, so a subclass must pass the views in
     * this order.
     */
    protected SweepSummaryBinding(Object bindingComponent, View root, int localFieldCount,
            TextView startFrequencyText, TextView endFrequencyText, TextView durationText, TextView stepsText, ImageView arrowImage,
            TextView labelText, TextView unitText, TextView valueText, TextView minText, TextView maxText) {
        super(bindingComponent, root, localFieldCount);
        this.startFrequencyText = startFrequencyText;
        this.endFrequencyText = endFrequencyText;
        this.durationText = durationText;
        this.stepsText = stepsText;
        this.arrowImage = arrowImage;
        this.labelText = labelText;
        this.unitText = unitText;
        this.valueText = valueText;
        this.minText = minText;
        this.maxText = maxText;
    }

    public abstract void setViewModel(OutputState viewModel);
}
