/*
 * Drives the save-preset and manage-presets dialogs from the menus of the single-oscillator screen
 * (shown at launch) and the sweep screen, against the app's Room database. Each test types values
 * and saves them as "mine", then changes the values. It opens the manage dialog expecting one row,
 * applies that row and checks that both the engine and the screen fields got the saved values
 * back. It then deletes the row through its popup menu and closes the dialog. Finally it saves
 * twice with no name and expects the default names to continue the counter. The @After method
 * restores oscillator A and sweep A and closes and clears the database instance.
 */
package com.pellalor.hoel.frequencygenerator.ui.presets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pellalor.hoel.frequencygenerator.MainActivity;
import com.pellalor.hoel.frequencygenerator.R;
import com.pellalor.hoel.frequencygenerator.room.AppDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.databinding.ManagePresetsBindingBase;
import app.databinding.FrequencyEditBinding;
import app.databinding.GeneratorContentBinding;
import app.databinding.SavePresetBaseBinding;
import app.model.OscillatorState;
import app.model.OutputState;
import app.model.ToneEngine;
import app.model.Waveform;
import testing.App;
import testing.Host;

/** The save and manage dialogs from each preset screen's menu, on the database file. */
@RunWith(RobolectricTestRunner.class)
public class PresetDialogsTest {
    /**
     * JUnit creates a new instance for each test, so each test launches its own activity.
     */
    private final MainActivity activity = App.launch().get();

    @After
    public void resetEngineAndDatabase() {
        ToneEngine.instance.getOscillatorA().configure(440.0, Waveform.SINE, 1.0, 0.0);
        // Restores the same sweep values that the test types back in after saving.
        ToneEngine.instance.getSweepA().configure(300.0, 450.0, 5.0, true, Waveform.SINE, 1.0, 0.0);
        AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).close();
        AppDatabase.companion.clearInstance();
    }

    @Test
    public void singleOscillatorPresetIsSavedAppliedDeletedAndDefaultNamesCount() {
        OscillatorState oscillator = ToneEngine.instance.getOscillatorA();
        FrequencyEditBinding screen = App.binding(App.top(activity));
        // A comma decimal is typed here; the save dialog must show 523.25Hz, and applying the
        // preset must give exactly 523.25.
        type(screen, "523,25");
        screen.waveformSpinner.setSelection(Waveform.SQUARE.ordinal());
        App.idle();
        assertTrue(save("mine").contains("523.25Hz"));
        // The values are changed after saving, so applying the preset has something visible to
        // restore.
        type(screen, "440");
        screen.waveformSpinner.setSelection(Waveform.SINE.ordinal());
        App.idle();

        ManagePresetsBindingBase manage = manage(1);
        assertEquals(List.of("mine"), texts(manage.listView, R.id.manage_presets_single_osc_view_holder_description));
        // Tapping the row's sub-container applies the preset, and the engine and the screen fields
        // must both take its values.
        row(manage).findViewById(R.id.manage_presets_single_osc_sub_container).performClick();
        App.idle();
        assertEquals(523.25, oscillator.getFrequency().getValue(), 0.0);
        assertEquals(Waveform.SQUARE, oscillator.getWaveform().getValue());
        assertEquals("523.25", screen.inputField.getText().toString());
        assertEquals(Waveform.SQUARE.ordinal(), screen.waveformSpinner.getSelectedItemPosition());

        // Deleting leaves the list empty, so the counter test below starts from no presets.
        delete(manage, R.id.manage_presets_single_osc_view_holder_menu_imageview);
        defaultNamesCarryTheCounter(R.id.manage_presets_single_osc_view_holder_description);
    }

    @Test
    public void sweepPresetIsSavedAppliedDeletedAndDefaultNamesCount() {
        OutputState sweep = ToneEngine.instance.getSweepA();
        App.open(activity, R.id.sweepFragment);
        GeneratorContentBinding screen = App.binding(App.top(activity));
        sweepValues(screen, "200", "800", "2.5", false, Waveform.SQUARE);
        // The save dialog lists both frequencies with "Hz", the duration with "s" and mirrored
        // false as "No".
        assertTrue(save("mine").containsAll(List.of("200Hz", "800Hz", "2.5s", "No")));
        sweepValues(screen, "300", "450", "5", true, Waveform.SINE);

        ManagePresetsBindingBase manage = manage(1);
        assertEquals(List.of("mine"), texts(manage.listView, R.id.manage_presets_sweep_view_holder_description));
        row(manage).findViewById(R.id.manage_presets_sweep_sub_container).performClick();
        App.idle();
        assertEquals(200.0, sweep.getStartFrequency().getValue(), 0.0);
        assertEquals(800.0, sweep.getEndFrequency().getValue(), 0.0);
        assertEquals(2.5, sweep.getDurationInSeconds().getValue(), 0.0);
        assertEquals(false, sweep.getMirrored().getValue());
        assertEquals(Waveform.SQUARE, sweep.getOscillator().getWaveform().getValue());
        assertEquals("200", screen.startFreqInput.getText().toString());
        assertEquals("800", screen.endFreqInput.getText().toString());
        assertEquals("2.5", screen.durationInput.getText().toString());
        assertEquals(false, screen.mirroredSwitch.isChecked());
        assertEquals(Waveform.SQUARE.ordinal(), screen.sweepWaveformSpinner.getSelectedItemPosition());

        delete(manage, R.id.manage_presets_sweep_view_holder_menu_imageview);
        defaultNamesCarryTheCounter(R.id.manage_presets_sweep_view_holder_description);
    }

    private static void sweepValues(GeneratorContentBinding screen, String start, String end, String duration,
                                    boolean mirrored, Waveform waveform) {
        type(screen.startFreqInput, start);
        type(screen.endFreqInput, end);
        type(screen.durationInput, duration);
        screen.mirroredSwitch.setChecked(mirrored);
        screen.sweepWaveformSpinner.setSelection(waveform.ordinal());
        App.idle();
    }

    /** Deletes the first row through its menu; the list shows the empty text; close closes. */
    private void delete(ManagePresetsBindingBase manage, int menuId) {
        // The row's menu icon opens a popup in its own window; the newest window is the last in
        // WindowManagerGlobal's list.
        row(manage).findViewById(menuId).performClick();
        App.idle();
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        AbsListView popup = find(windows.get(windows.size() - 1), AbsListView.class);
        // The first item in the popup's list is clicked, and the check that follows is that the
        // list is then empty.
        popup.performItemClick(popup.getChildAt(0), 0, 0);
        // The delete finishes later, so this waits until the adapter holds no items.
        Host.await(() -> manage.listView.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, manage.noPresetsText.getVisibility());
        manage.closeButton.performClick();
        App.idle();
        // After closing, the top fragment is the screen again, not a dialog.
        assertTrue(!(App.top(activity) instanceof DialogFragment));
    }

    /** The first save consumed count 1, so two unnamed saves are named with 2 and 3. */
    private void defaultNamesCarryTheCounter(int descriptionId) {
        // An empty name makes the dialog choose a default name.
        save("");
        save("");
        ManagePresetsBindingBase manage = manage(2);
        List<String> names = texts(manage.listView, descriptionId);
        // Sorting in natural order removes any dependence on the order of the rows.
        names.sort(null);
        assertEquals(List.of("Preset 2", "Preset 3"), names);
    }

    /** Saves through the menu's dialog with that name; returns the texts the dialog showed. */
    private List<String> save(String name) {
        App.open(activity, R.id.menu_save_new_preset);
        DialogFragment dialog = App.top(activity);
        assertEquals(SaveNewPresetDialogFragment.class, dialog.getClass());
        SavePresetBaseBinding binding = DataBindingUtil.findBinding(
                dialog.getDialog().findViewById(R.id.save_new_preset_edittext));
        // Id 0 collects every visible text in the dialog, read before the name is typed.
        List<String> shown = texts(binding.getRoot(), 0);
        binding.presetNameEditText.setText(name);
        binding.saveButton.performClick();
        App.idle();
        // Each save must end with the "Preset saved" toast and the dialog closed.
        assertEquals("Preset saved", ShadowToast.getTextOfLatestToast());
        assertTrue(!(App.top(activity) instanceof DialogFragment));
        return shown;
    }

    private ManagePresetsBindingBase manage(int rows) {
        App.open(activity, R.id.menu_manage_presets);
        DialogFragment dialog = App.top(activity);
        assertEquals(ManagePresetsDialogFragment.class, dialog.getClass());
        ManagePresetsBindingBase binding = DataBindingUtil.findBinding(
                dialog.getDialog().findViewById(R.id.manage_presets_recycler_view));
        // Waits for exactly the expected number of rows; with rows present, the "no presets" text
        // must be GONE.
        Host.await(() -> binding.listView.getChildCount() == rows);
        assertEquals(View.GONE, binding.noPresetsText.getVisibility());
        return binding;
    }

    private static View row(ManagePresetsBindingBase manage) {
        // The first child of the RecyclerView; the callers use it only when a single row is
        // showing.
        return manage.listView.getChildAt(0);
    }

    private static void type(FrequencyEditBinding binding, String text) {
        type(binding.inputField, text);
    }

    private static void type(EditText field, String text) {
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        App.idle();
    }

    /** The shown texts of the TextViews under view (only those with that id, unless id is 0). */
    private static List<String> texts(View view, int id) {
        List<String> texts = new ArrayList<>();
        // A hidden view contributes nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && (id == 0 || view.getId() == id)) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i), id));
            }
        }
        return texts;
    }

    /**
     * Depth-first search in pre-order: the view itself is tested first, then each child subtree in
     * turn. The first match is returned, and null if nothing under view is an instance of type.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
