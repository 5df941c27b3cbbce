package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import noise.MainViewModel;

/**
 * Abstract base for bindings of the synth layout. It holds the view references a subclass looks up
 * and passes in, plus the MainViewModel being bound.
 */
public abstract class SynthBaseBinding extends ViewDataBinding {
    public final ConstraintLayout highVolumeButton;
    public final ConstraintLayout lowVolumeButton;
    public final ConstraintLayout muteButton;
    public final TextView waveformLabel1;
    public final TextView leftLabel;
    public final TextView rightLabel;
    public final TextView noteLabel;
    public final ImageButton volumeIcon;
    public final TextView volumeLabel;
    public final Button resetButton;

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
        this.highVolumeButton = waveformContainer;
        this.waveformLabel1 = waveformLabel1;
        this.leftLabel = waveformLabel2;
        this.rightLabel = waveformLabel3;
        this.volumeIcon = waveformIconButton;
        this.lowVolumeButton = noteContainer;
        this.noteLabel = noteLabel;
        this.muteButton = volumeContainer;
        this.volumeLabel = volumeLabel;
        this.resetButton = presetButton;
    }

    public abstract void setViewModel(MainViewModel viewModel);
}
