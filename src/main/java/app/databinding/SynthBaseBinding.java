package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.main.MainViewModel;

/**
 * Abstract base for bindings of the synth layout. It holds the view references a subclass looks up
 * and passes in, plus the MainViewModel being bound.
 */
public abstract class SynthBaseBinding extends ViewDataBinding {
    public final ConstraintLayout waveformContainer;
    public final ConstraintLayout noteContainer;
    public final ConstraintLayout volumeContainer;
    public final TextView waveformLabel1;
    public final TextView waveformLabel2;
    public final TextView waveformLabel3;
    public final TextView noteLabel;
    public final ImageButton waveformIconButton;
    public final TextView volumeLabel;
    public final Button presetButton;

    /**
     * Stays null until assigned.
     */
    protected MainViewModel mViewModel;

    /**
     * Parameter order differs from field order. Subclasses must pass views in this parameter
     * order, or a view lands in the wrong field.
     */
    protected SynthBaseBinding(
            final Object bindingComponent,
            final View root,
            final int localFieldCount,
            final ConstraintLayout waveformContainer,
            final TextView waveformLabel1,
            final Button presetButton,
            final TextView waveformLabel2,
            final TextView waveformLabel3,
            final ImageButton waveformIconButton,
            final ConstraintLayout noteContainer,
            final TextView noteLabel,
            final ConstraintLayout volumeContainer,
            final TextView volumeLabel) {
        super(bindingComponent, root, localFieldCount);
        this.waveformContainer = waveformContainer;
        this.waveformLabel1 = waveformLabel1;
        this.waveformLabel2 = waveformLabel2;
        this.waveformLabel3 = waveformLabel3;
        this.waveformIconButton = waveformIconButton;
        this.noteContainer = noteContainer;
        this.noteLabel = noteLabel;
        this.volumeContainer = volumeContainer;
        this.volumeLabel = volumeLabel;
        this.presetButton = presetButton;
    }

    public abstract void setViewModel(MainViewModel viewModel);
}
