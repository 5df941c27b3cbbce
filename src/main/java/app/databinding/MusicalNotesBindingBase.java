package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import notes.MusicalNotesViewModel;

/**
 * Views of the musical notes screen as final fields, each set once in the constructor; the view
 * model field is left for subclasses to set.
 */
public abstract class MusicalNotesBindingBase extends ViewDataBinding {

    public final Button stopButton;
    public final TextView titleView;
    public final ConstraintLayout container;
    public final RecyclerView recyclerView;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final ImageButton volumeButton;
    public final Spinner waveformSpinner;
    protected MusicalNotesViewModel viewModel;

    /**
     * Arguments map in order onto the fields; waveform is stored as waveformSpinner.
     */
    protected MusicalNotesBindingBase(Object bindingComponent, View root, int localFieldCount
            , Button stopButton, TextView titleView, ConstraintLayout container, RecyclerView recyclerView
            , TextView labelOne, TextView labelTwo, TextView labelThree
            , ImageButton volumeButton, Spinner waveform) {
        super(bindingComponent, root, localFieldCount);
        this.stopButton = stopButton;
        this.titleView = titleView;
        this.container = container;
        this.recyclerView = recyclerView;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.volumeButton = volumeButton;
        this.waveformSpinner = waveform;
    }

    public abstract void setViewModel(MusicalNotesViewModel viewModel);

}
