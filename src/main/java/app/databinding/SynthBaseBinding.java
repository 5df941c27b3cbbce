/*
 * Base type for the noise-screen binding. It holds final references to three noise rows and their
 * texts, the two balance labels, the volume icon and the reset button, plus the view model that a
 * subclass receives through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import noise.MainViewModel;

public abstract class SynthBaseBinding extends ViewDataBinding {
    public final ConstraintLayout brownNoiseRow;
    public final ConstraintLayout pinkNoiseRow;
    public final ConstraintLayout whiteNoiseRow;
    public final TextView brownNoiseText;
    public final TextView leftLabel;
    public final TextView rightLabel;
    public final TextView pinkNoiseText;
    public final ImageButton volumeIcon;
    public final TextView whiteNoiseText;
    public final Button resetButton;

    protected MainViewModel mViewModel;

    /**
     * Subclasses must pass views in this parameter order, which differs from the field order:
     * resetButton comes third, after the brown row and its text.
     */
    protected SynthBaseBinding(
            final Object bindingComponent,
            final View root,
            final int localFieldCount,
            final ConstraintLayout brownNoiseRow,
            final TextView brownNoiseText,
            final Button resetButton,
            final TextView leftLabel,
            final TextView rightLabel,
            final ImageButton volumeIcon,
            final ConstraintLayout pinkNoiseRow,
            final TextView pinkNoiseText,
            final ConstraintLayout whiteNoiseRow,
            final TextView whiteNoiseText) {
        // localFieldCount is the number of observed slots the subclass will register.
        super(bindingComponent, root, localFieldCount);
        this.brownNoiseRow = brownNoiseRow;
        this.brownNoiseText = brownNoiseText;
        this.leftLabel = leftLabel;
        this.rightLabel = rightLabel;
        this.volumeIcon = volumeIcon;
        this.pinkNoiseRow = pinkNoiseRow;
        this.pinkNoiseText = pinkNoiseText;
        this.whiteNoiseRow = whiteNoiseRow;
        this.whiteNoiseText = whiteNoiseText;
        this.resetButton = resetButton;
    }

    public abstract void setViewModel(MainViewModel viewModel);
}
