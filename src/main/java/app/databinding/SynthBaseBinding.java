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
            final ConstraintLayout highVolumeButton,
            final TextView waveformLabel1,
            final Button resetButton,
            final TextView leftLabel,
            final TextView rightLabel,
            final ImageButton volumeIcon,
            final ConstraintLayout lowVolumeButton,
            final TextView noteLabel,
            final ConstraintLayout muteButton,
            final TextView volumeLabel) {
        super(bindingComponent, root, localFieldCount);
        this.highVolumeButton = highVolumeButton;
        this.waveformLabel1 = waveformLabel1;
        this.leftLabel = leftLabel;
        this.rightLabel = rightLabel;
        this.volumeIcon = volumeIcon;
        this.lowVolumeButton = lowVolumeButton;
        this.noteLabel = noteLabel;
        this.muteButton = muteButton;
        this.volumeLabel = volumeLabel;
        this.resetButton = resetButton;
    }

    public abstract void setViewModel(MainViewModel viewModel);
}
