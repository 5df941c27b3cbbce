/*
 * Abstract base for a data-binding class over a sound-effects layout. It keeps a header title, a
 * replay button, a save button, and six ConstraintLayout rows each paired with an ImageView icon,
 * all as public final fields. A subclass passes the views to the protected constructor in order
 * and implements setViewModel, holding the SfxViewModel in the protected mViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.audio.sfx.SfxViewModel;

public abstract class SfxBindingBase extends ViewDataBinding {

    public final TextView headerTitle;
    public final Button replayButton;
    public final Button saveButton;
    public final ConstraintLayout coinRow;
    public final ImageView coinIcon;
    public final ConstraintLayout laserRow;
    public final ImageView laserIcon;
    public final ConstraintLayout explosionRow;
    public final ImageView explosionIcon;
    public final ConstraintLayout jumpRow;
    public final ImageView jumpIcon;
    public final ConstraintLayout oneUpRow;
    public final ImageView oneUpIcon;
    public final ConstraintLayout loseRow;
    public final ImageView loseIcon;
    /**
     * Written only by subclasses; SfxBinding reads it on each click and on each binding pass.
     */
    protected SfxViewModel mViewModel;

    /**
     * Arguments are stored in the order given. Views of the same type can be swapped without any
     * error: replayButton and saveButton are both Button, and the six rows are all
     * ConstraintLayout.
     */
    protected SfxBindingBase(Object bindingComponent, View root, int localFieldCount
            , TextView headerTitle
            , Button replayButton
            , Button saveButton
            , ConstraintLayout coinRow
            , ImageView coinIcon
            , ConstraintLayout laserRow
            , ImageView laserIcon
            , ConstraintLayout explosionRow
            , ImageView explosionIcon
            , ConstraintLayout jumpRow
            , ImageView jumpIcon
            , ConstraintLayout oneUpRow
            , ImageView oneUpIcon
            , ConstraintLayout loseRow
            , ImageView loseIcon
    ) {
        // localFieldCount must cover every slot a subclass registers; SfxBinding passes 1 for its
        // single loading slot.
        super(bindingComponent, root, localFieldCount);
        this.headerTitle = headerTitle;
        this.replayButton = replayButton;
        this.saveButton = saveButton;
        this.coinRow = coinRow;
        this.coinIcon = coinIcon;
        this.laserRow = laserRow;
        this.laserIcon = laserIcon;
        this.explosionRow = explosionRow;
        this.explosionIcon = explosionIcon;
        this.jumpRow = jumpRow;
        this.jumpIcon = jumpIcon;
        this.oneUpRow = oneUpRow;
        this.oneUpIcon = oneUpIcon;
        this.loseRow = loseRow;
        this.loseIcon = loseIcon;
    }

    /**
     * SfxBinding implements this by storing the model, marking bit 0x2 and requesting a rebind.
     */
    public abstract void setViewModel(SfxViewModel viewModel);

}
