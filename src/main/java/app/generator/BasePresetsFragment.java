/*
 * Adds a presets options menu to the generator screens and gives subclasses two presets view
 * models. Both view models are created lazily in the constructor and resolved against the host
 * activity's ViewModelStore, so every fragment in that activity gets the same instances. Before
 * the save-preset dialog opens, and whenever onSavePresetRequested is called, the subclass's
 * commitTypedValues runs first.
 */
package app.generator;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.FragmentKt;

import app.presets.ManagePresetsViewModel;
import navigation.NavDirectionsHolder;
import app.presets.SaveNewPresetDialogViewModel;

import com.pellalor.hoel.frequencygenerator.R;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public abstract class BasePresetsFragment extends BaseGeneratorFragment implements PresetSaveHandler {
    private final Lazy saveNewPresetDialogViewModel;
    private final Lazy managePresetsViewModel;
    /**
     * Runs before the save dialog is opened and whenever onSavePresetRequested fires; what it
     * commits is up to the subclass.
     */
    public abstract void commitTypedValues();

    public final ManagePresetsViewModel getPresetsViewModel() {
        return (ManagePresetsViewModel)this.managePresetsViewModel.getValue();
    }

    public final SaveNewPresetDialogViewModel getSaveNewPresetDialogViewModel() {
        return (SaveNewPresetDialogViewModel)this.saveNewPresetDialogViewModel.getValue();
    }

    @Override
    public void onSavePresetRequested() {
        this.commitTypedValues();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_presets, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        int itemId = menuItem.getItemId();
        NavController navController;
        NavDirections directions;
        // Ids other than the two preset entries go to the superclass, and its result is returned
        // unchanged.
        if (itemId != R.id.menu_manage_presets) {
            if (itemId != R.id.menu_save_new_preset) {
                return super.onOptionsItemSelected(menuItem);
            }
            // commitTypedValues runs before navigating to the save dialog. Both handled ids consume
            // the event by returning true.
            this.commitTypedValues();
            navController = FragmentKt.findNavController(this);
            directions = NavDirectionsHolder.Companion.actionSaveNewPreset();
        } else {
            navController = FragmentKt.findNavController(this);
            directions = NavDirectionsHolder.Companion.actionManagePresets();
        }

        navController.navigate(directions);
        return true;
    }

    public BasePresetsFragment() {
        // Both lazies use suppliers that return the activity's store, factory and default extras.
        // The instances therefore live as long as the activity's store and are shared by any
        // fragment of that activity that asks for the same class.
        this.saveNewPresetDialogViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SaveNewPresetDialogViewModel.class), new PresetsStoreSupplier(this), new PresetsCreationExtrasSupplier(null, this), new PresetsFactorySupplier(this));
        this.managePresetsViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ManagePresetsViewModel.class), new GeneratorStoreSupplier(this), new GeneratorCreationExtrasSupplier(null, this), new GeneratorFactorySupplier(this));
    }
}
