package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import multiosc.MultiOscViewModel;

/**
 * Base for a layout of three oscillator rows, each a VolumeControlBinding2. All three share the
 * one MultiOscViewModel kept in mActions.
 */
public abstract class ControlsBinding extends ViewDataBinding {

    public final VolumeControlBinding2 leftOscillator;
    public final VolumeControlBinding2 middleOscillator;
    public final VolumeControlBinding2 rightOscillator;
    protected MultiOscViewModel mActions;

    protected ControlsBinding(Object bindingComponent, View root, int localFieldCount
            , VolumeControlBinding2 leftOscillator, VolumeControlBinding2 middleOscillator
            , VolumeControlBinding2 rightOscillator) {
        super(bindingComponent, root, localFieldCount);
        this.leftOscillator = leftOscillator;
        this.middleOscillator = middleOscillator;
        this.rightOscillator = rightOscillator;
    }

    public abstract void setViewModel(MultiOscViewModel ViewModel);
}
