/*
 * Abstract base for a binding with two included sweep parts, kept in final fields set once in the
 * constructor, and a SettingsViewModel that subclasses store through setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import sweep.SettingsViewModel;

public abstract class SweepGroupBinding extends ViewDataBinding {

    protected SettingsViewModel viewModel;
    public final MultiSweepPartBindingBase firstPart;
    public final MultiSweepPartBindingBase secondPart;

    protected SweepGroupBinding(Object bindingComponent, View root, int localFieldCount
            , MultiSweepPartBindingBase firstPart
            , MultiSweepPartBindingBase secondPart) {
        super(bindingComponent, root, localFieldCount);
        this.firstPart = firstPart;
        this.secondPart = secondPart;
    }

    public abstract void setViewModel(SettingsViewModel viewModel);

}
