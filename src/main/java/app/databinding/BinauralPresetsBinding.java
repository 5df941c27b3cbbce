/*
 * Declares the typed view references for a presets panel, bound against a PresetsViewModel. The
 * panel has a header with icon and title, a RecyclerView for the presets, and a footer with close
 * and add buttons. BinauralPresetsBindingImpl fills these fields from the inflated view tree and
 * drives them from the model.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import binaural.PresetsViewModel;

public abstract class BinauralPresetsBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout presetsFooter;
    @NonNull
    public final Button closePresetsButton;
    @NonNull
    public final Button addPresetButton;
    @NonNull
    public final ConstraintLayout headerContainer;
    @NonNull
    public final ImageView headerIcon;
    @NonNull
    public final TextView headerTitle;
    @NonNull
    public final RecyclerView presetsRecyclerView;
    /**
     * BinauralPresetsBindingImpl reads this on every rebind and on each add click. A null model
     * there hides the add button and makes clicks do nothing.
     */
    @Bindable
    protected PresetsViewModel mViewModel;


    protected BinauralPresetsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     ConstraintLayout presetsFooter, Button closePresetsButton, Button addPresetButton,
                                     ConstraintLayout headerContainer, ImageView headerIcon, TextView headerTitle,
                                     RecyclerView presetsRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.presetsFooter = presetsFooter;
        this.closePresetsButton = closePresetsButton;
        this.addPresetButton = addPresetButton;
        this.headerContainer = headerContainer;
        this.headerIcon = headerIcon;
        this.headerTitle = headerTitle;
        this.presetsRecyclerView = presetsRecyclerView;
    }

    /**
     * The subclass stores the model, marks it dirty and schedules a rebind.
     */
    public abstract void setViewModel(@Nullable PresetsViewModel viewModel);
}
