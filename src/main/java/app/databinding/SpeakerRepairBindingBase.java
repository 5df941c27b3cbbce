package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import speakerrepair.SpeakerRepairViewModel;

/**
 * Holds the views of the speaker repair layout and the current view model. A subclass fills the
 * fields through the constructor and rebinds on setViewModel.
 */
public abstract class SpeakerRepairBindingBase extends ViewDataBinding {

    public final ConstraintLayout doneLayout;
    public final ConstraintLayout frequencyLayout;
    public final TextView frequencyText;
    public final TextView headerContentText;
    public final TextView headerText;
    public final TextView headerTitleText;
    public final ConstraintLayout headerContainer;
    public final ImageView nextButton;
    public final TextView amplitudeText;
    public final ImageView playImage;
    public final ProgressBar progressBar;
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout volumeLayout;

    protected SpeakerRepairViewModel mViewModel;

    /**
     * The parameters come in a different order from the field declarations, and a subclass must
     * pass each view in this parameter order. _localFieldCount is the number of live-data slots
     * the subclass registers.
     */
    protected SpeakerRepairBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, ImageView nextButton, TextView headerText, ConstraintLayout volumeLayout, ConstraintLayout frequencyLayout, ImageView playImage, TextView amplitudeText, ConstraintLayout doneLayout, TextView frequencyText, ProgressBar progressBar, ConstraintLayout headerContainer, TextView headerContentText, TextView headerTitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.nextButton = nextButton;
        this.headerText = headerText;
        this.volumeLayout = volumeLayout;
        this.frequencyLayout = frequencyLayout;
        this.playImage = playImage;
        this.amplitudeText = amplitudeText;
        this.doneLayout = doneLayout;
        this.frequencyText = frequencyText;
        this.progressBar = progressBar;
        this.headerContainer = headerContainer;
        this.headerContentText = headerContentText;
        this.headerTitleText = headerTitleText;
    }

    public abstract void setViewModel(SpeakerRepairViewModel viewModel);
}
