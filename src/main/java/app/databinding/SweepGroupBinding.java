package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import sweep.SettingsViewModel;

/**
 * Holds two settings parts; setting the view model is left to subclasses.
 */
public abstract class SweepGroupBinding extends ViewDataBinding {

    protected SettingsViewModel viewModel;
    public final SettingsBinding firstPart;
    public final SettingsBinding secondPart;

    protected SweepGroupBinding(Object bindingComponent, View root, int localFieldCount
            , SettingsBinding settingsPartOne
            , SettingsBinding settingsPartTwo) {
        super(bindingComponent, root, localFieldCount);
        this.firstPart = settingsPartOne;
        this.secondPart = settingsPartTwo;
    }

    public abstract void setViewModel(SettingsViewModel viewModel);

}
