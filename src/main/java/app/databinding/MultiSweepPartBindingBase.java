/*
 * Holds the eight views of a sweep settings row and two variables, a row index and a
 * SettingsViewModel, that concrete subclasses fill in through the abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import sweep.SettingsViewModel;

import com.pellalor.hoel.frequencygenerator.utils.EditTextWithBackEvent;

/**
 * Base binding for a multi-sweep part row. Subclasses pass the views in constructor order; they
 * are final, so they never change after construction.
 */
public abstract class MultiSweepPartBindingBase extends ViewDataBinding {

    public final TextView labelText;
    public final EditTextWithBackEvent firstInput;
    public final EditTextWithBackEvent secondInput;
    public final SwitchCompat toggleSwitch;
    public final ImageButton firstButton;
    public final EditTextWithBackEvent thirdInput;
    public final ImageButton secondButton;
    public final Spinner spinner;
    /**
     * Row index for subclasses to use; this class itself only declares it.
     */
    protected int mIndex;
    /**
     * The model for this row; like any object field, it is null until a subclass assigns it.
     */
    protected SettingsViewModel mViewModel;

    protected MultiSweepPartBindingBase(Object bindingComponent, View root, int localFieldCount
            , TextView labelText, EditTextWithBackEvent firstInput, EditTextWithBackEvent secondInput
            , SwitchCompat toggleSwitch, ImageButton firstButton, EditTextWithBackEvent thirdInput
            , ImageButton secondButton, Spinner spinner) {
        // localFieldCount tells the base binding how many observable registration slots the
        // subclass uses.
        super(bindingComponent, root, localFieldCount);
        this.labelText = labelText;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.toggleSwitch = toggleSwitch;
        this.firstButton = firstButton;
        this.thirdInput = thirdInput;
        this.secondButton = secondButton;
        this.spinner = spinner;
    }

    /**
     * Both setters are abstract, so each concrete binding decides which dirty bits a new index or
     * view model raises.
     */
    public abstract void setIndex(int index);

    public abstract void setViewModel(SettingsViewModel viewModel);
}
