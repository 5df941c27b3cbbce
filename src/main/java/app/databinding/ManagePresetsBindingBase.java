package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.presets.ManagePresetsViewModel;

/**
 * Abstract binding that holds a footer layout, a close and a stop button, a title, the no-presets
 * text and a list.
 * Each field is final and set once in the constructor, and a subclass implements setViewModel.
 */
public abstract class ManagePresetsBindingBase extends ViewDataBinding {
    public final ConstraintLayout footerLayout;
    public final Button closeButton;
    public final Button stopButton;
    public final TextView titleView;
    public final TextView noPresetsText;
    public final RecyclerView listView;
    protected ManagePresetsViewModel viewModel;

    protected ManagePresetsBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout footerLayout, Button closeButton, Button stopButton, TextView titleView, TextView noPresetsText, RecyclerView listView) {
        // _localFieldCount sizes the observer slots a subclass can register.
        super(_bindingComponent, _root, _localFieldCount);
        this.footerLayout = footerLayout;
        this.closeButton = closeButton;
        this.stopButton = stopButton;
        this.titleView = titleView;
        this.noPresetsText = noPresetsText;
        this.listView = listView;
    }

    public abstract void setViewModel(ManagePresetsViewModel viewModel);
}
