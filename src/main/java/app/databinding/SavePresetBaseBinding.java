/*
 * Holds the save-preset dialog's views and view model for a concrete binding. SaveNewPresetBinding
 * passes these views in from its mapped bindings array and implements setViewModel to store the
 * model and request a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.presets.SaveNewPresetDialogViewModel;

public abstract class SavePresetBaseBinding extends ViewDataBinding {
  public final EditText presetNameEditText;
  public final ConstraintLayout contentLayout;
  public final Button saveButton;
  public final Button cancelButton;
  public final TextView headerText;
  public final ConstraintLayout footerLayout;
  /**
   * Written by the subclass's setViewModel and read at the start of each binding pass.
   */
  protected SaveNewPresetDialogViewModel viewModel;

  /**
   * Views are stored in parameter order, so a subclass must pass them in exactly this order.
   */
  protected SavePresetBaseBinding(Object bindingComponent, View root, int localFieldCount, EditText presetNameEditText,
      ConstraintLayout contentLayout, Button saveButton, Button cancelButton, TextView headerText,
      ConstraintLayout footerLayout) {
    super(bindingComponent, root, localFieldCount);
    this.presetNameEditText = presetNameEditText;
    this.contentLayout = contentLayout;
    this.saveButton = saveButton;
    this.cancelButton = cancelButton;
    this.headerText = headerText;
    this.footerLayout = footerLayout;
  }

  public abstract void setViewModel(SaveNewPresetDialogViewModel viewModel);
}
