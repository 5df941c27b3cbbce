package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.presets.ManagePresetsViewModel;

/**
 * Abstract binding that holds a footer layout, two buttons, a title and subtitle view and a list.
 * Each field is final and set once in the constructor, and a subclass implements setViewModel.
 */
public abstract class DtmfKeypadBinding extends ViewDataBinding {
    public final ConstraintLayout footerLayout;
    public final Button leftButton;
    public final Button rightButton;
    public final TextView titleView;
    public final TextView subtitleView;
    public final RecyclerView listView;
    protected ManagePresetsViewModel viewModel;

    protected DtmfKeypadBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout footerLayout, Button leftButton, Button rightButton, TextView titleView, TextView subtitleView, RecyclerView listView) {
        // _localFieldCount sizes the observer slots a subclass can register.
        super(_bindingComponent, _root, _localFieldCount);
        this.footerLayout = footerLayout;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.listView = listView;
    }

    public abstract void setViewModel(ManagePresetsViewModel viewModel);
}
