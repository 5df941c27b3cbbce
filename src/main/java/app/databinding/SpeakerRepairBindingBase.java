/*
 * Holds final references to the speaker repair screen's views: the header container and its two
 * texts, the ready and done layouts with their images and texts, the running layout with its
 * progress text, a progress bar and a global container. It also holds the view model that a
 * concrete subclass binds. The constructor passes the binding component, root and local field
 * count to ViewDataBinding and stores each view unchanged, leaving setViewModel to the subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import speakerrepair.SpeakerRepairViewModel;

public abstract class SpeakerRepairBindingBase extends ViewDataBinding {

    public final ConstraintLayout runningLayout;
    public final ConstraintLayout readyLayout;
    public final TextView runningProgressText;
    public final TextView headerContentText;
    public final TextView doneText;
    public final TextView headerTitleText;
    public final ConstraintLayout headerContainer;
    public final ImageView doneImage;
    public final TextView readyText;
    public final ImageView readyImage;
    public final ProgressBar progressBar;
    public final ConstraintLayout doneLayout;
    public final ConstraintLayout globalContainer;

    /**
     * Starts null and is read by the subclass when computing bindings and handling clicks.
     */
    protected SpeakerRepairViewModel mViewModel;

    /**
     * Views are taken positionally in this order (done, global, ready, running, progress, then
     * header views), and a subclass must pass them in exactly that order.
     */
    protected SpeakerRepairBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout doneLayout, ImageView doneImage, TextView doneText, ConstraintLayout globalContainer, ConstraintLayout readyLayout, ImageView readyImage, TextView readyText, ConstraintLayout runningLayout, TextView runningProgressText, ProgressBar progressBar, ConstraintLayout headerContainer, TextView headerContentText, TextView headerTitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.doneLayout = doneLayout;
        this.doneImage = doneImage;
        this.doneText = doneText;
        this.globalContainer = globalContainer;
        this.readyLayout = readyLayout;
        this.readyImage = readyImage;
        this.readyText = readyText;
        this.runningLayout = runningLayout;
        this.runningProgressText = runningProgressText;
        this.progressBar = progressBar;
        this.headerContainer = headerContainer;
        this.headerContentText = headerContentText;
        this.headerTitleText = headerTitleText;
    }

    public abstract void setViewModel(SpeakerRepairViewModel viewModel);
}
