/*
 * Abstract base for a binding over seven views, text and image views in turn. It also holds three
 * OscillatorState values, which subclasses set through the three abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.OscillatorState;

public abstract class SaveNewPresetMultiOscBindingBase extends ViewDataBinding {

    /**
     * One channel per setter; each stays null until its matching setter runs.
     */
    protected OscillatorState firstChannel;
    protected OscillatorState secondChannel;
    protected OscillatorState thirdChannel;

    public final TextView titleView;
    public final ImageView iconView;
    public final TextView valueView;
    public final ImageView iconTwoView;
    public final TextView labelView;
    public final ImageView iconThreeView;
    public final TextView statusView;

    /**
     * Arguments are renamed when stored: iconOne becomes iconView, labelOne valueView, iconTwo
     * iconTwoView, labelTwo labelView and iconThree iconThreeView. titleView and statusView keep
     * their names.
     */
    protected SaveNewPresetMultiOscBindingBase(Object bindingComponent, View root, int localFieldCount
            , TextView titleView, ImageView iconOne, TextView labelOne
            , ImageView iconTwo, TextView labelTwo
            , ImageView iconThree, TextView statusView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.iconView = iconOne;
        this.valueView = labelOne;
        this.iconTwoView = iconTwo;
        this.labelView = labelTwo;
        this.iconThreeView = iconThree;
        this.statusView = statusView;
    }

    public abstract void setFirstChannel(OscillatorState channel);
    public abstract void setSecondChannel(OscillatorState channel);
    public abstract void setThirdChannel(OscillatorState channel);

}
