/*
 * Holds four label views, fixed at construction, and two Double values that only subclasses write,
 * through setStartValue and setEndValue.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Shows the carrier and beat frequencies, each under its title, on four labels.
 */
public abstract class SaveNewPresetBinauralBindingBase extends ViewDataBinding {

    /**
     * Boxed Double, so a value stays null until its setter is called.
     */
    protected Double startValue;
    protected Double endValue;

    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final TextView labelFour;

    /**
     * Labels are stored in argument order, one to four.
     */
    protected SaveNewPresetBinauralBindingBase(Object bindingComponent, View root, int localFieldCount
            , TextView labelOne
            , TextView labelTwo
            , TextView labelThree
            , TextView labelFour) {
        super(bindingComponent, root, localFieldCount);
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
    }

    public abstract void setStartValue(Double start);
    public abstract void setEndValue(Double end);

}
