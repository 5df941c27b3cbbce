/*
 * Tests the musical notes screen. Clicking a note's row plays that note on the engine's aux
 * oscillator. The base-frequency dialog in the menu retunes both the listed frequencies and the
 * tone that is playing. row scrolls the RecyclerView so that a position is bound before its view
 * is read. playedFrequency clears the capture and estimates the left channel's frequency over
 * 44100 frames. resetEngine stops the aux oscillator and restores it to 440 Hz.
 */
package com.pellalor.hoel.frequencygenerator.ui.musicalnotes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pellalor.hoel.frequencygenerator.MainActivity;
import com.pellalor.hoel.frequencygenerator.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.databinding.MusicalNotesBindingBase;
import app.generator.GeneratorService;
import app.model.OscillatorState;
import app.model.ToneEngine;
import testing.App;
import testing.AudioCapture;
import testing.Host;
import testing.Signal;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioCapture.class)
public class MusicalNotesFragmentTest {
    /**
     * Adapter position of the note the test expects to be titled "A4" and to play at 440 Hz.
     */
    private static final int A4 = 57;
    private final OscillatorState oscillator = ToneEngine.instance.getAuxOscillator();

    @After
    public void resetEngine() {
        oscillator.stop();
        oscillator.getFrequency().setValue(440.0);
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        App.idle();
        // findViewHolderForAdapterPosition only finds rows that are bound, which is why the method
        // scrolls and idles first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static double playedFrequency() {
        AudioCapture.clear();
        double[] left = AudioCapture.awaitFrames(44100, 0);
        return Signal.frequency(left, 0, left.length);
    }

    @Test
    public void chosenNotePlaysInTheTuningTheDialogPicks() {
        MainActivity activity = App.launch().get();
        App.open(activity, R.id.musicalNotesFragment);
        MusicalNotesBindingBase binding = App.binding(App.top(activity));

        row(binding.recyclerView, A4).performClick();
        App.idle();
        GeneratorService service = Host.startRecordedService();
        assertEquals(440.0, playedFrequency(), 0.5);
        assertEquals("A4", binding.titleView.getText().toString());
        // While a note plays, the stop button is visible.
        assertEquals(View.VISIBLE, binding.stopButton.getVisibility());

        shadowOf(activity).clickMenuItem(R.id.menu_musical_notes_base_frequency);
        App.idle();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) App.top(activity)).getDialog();
        // Before any change, the tuning dialog has item 6 checked; the test then picks item 0 and
        // confirms with OK.
        assertEquals(6, dialog.getListView().getCheckedItemPosition());
        shadowOf(dialog).clickOnItem(0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();

        TextView frequency = row(binding.recyclerView, A4).findViewById(R.id.musical_note_frequency);
        // After the change, the A4 row shows 415 Hz with one decimal, and the note that is still
        // playing follows it to 415 Hz.
        assertEquals("415.0 Hz", frequency.getText().toString());
        assertEquals(415.0, playedFrequency(), 0.5);

        binding.stopButton.performClick();
        Host.awaitStopped(service);
        App.idle();
        // Once stopped, the stop button is GONE again.
        assertEquals(View.GONE, binding.stopButton.getVisibility());
    }
}
