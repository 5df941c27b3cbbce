/*
 * Robolectric tests of the binaural beats screen that drive the shared ToneEngine through the UI
 * and check what the AudioCapture shadow records on each channel. Each test opens the main
 * activity, navigates to the screen and acts on the binding's views; when sound is started it
 * waits for the recorded GeneratorService and, at the end, for it to stop. The engine and the
 * database are singletons that outlive a test, so resetEngine stops both oscillators, restores
 * their gain, centre frequency and bandwidth, and closes and clears the database after every test.
 */
package com.pellalor.hoel.frequencygenerator.ui.binaural;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.pellalor.hoel.frequencygenerator.MainActivity;
import com.pellalor.hoel.frequencygenerator.R;
import com.pellalor.hoel.frequencygenerator.room.AppDatabase;
import com.pellalor.hoel.frequencygenerator.ui.volumecontrolbinaural.VolumeControlBinauralDialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import app.databinding.BinauralBeatsBinding;
import app.databinding.ManagePresetsBindingBase;
import app.databinding.SavePresetBaseBinding;
import app.databinding.VolumeControlBinauralBindingBase;
import app.generator.GeneratorService;
import app.model.OscillatorState;
import app.model.ToneEngine;
import testing.App;
import testing.AudioCapture;
import testing.Host;
import testing.Signal;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioCapture.class)
public class BinauralBeatsFragmentTest {
    /**
     * A process-wide singleton: values a test sets here are still in place for the next test
     * unless resetEngine restores them.
     */
    private final ToneEngine engine = ToneEngine.instance;

    @After
    public void resetEngine() {
        for (OscillatorState side : new OscillatorState[] {engine.getLeftOscillator(), engine.getRightOscillator()}) {
            side.stop();
            side.setGain(1.0);
        }
        engine.getCenterFrequency().setValue(350.0);
        engine.getBandWidth().setValue(4.0);
        // Called after both values are restored, so it works from the restored centre of 350 and
        // bandwidth of 4.
        engine.updateBandRange();
        AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).close();
        // Closing and then clearing means the next test's getDatabase call does not reuse this
        // test's instance.
        AppDatabase.companion.clearInstance();
    }

    private static MainActivity openScreen() {
        MainActivity main = App.launch().get();
        App.open(main, R.id.binauralBeatsFragment);
        return main;
    }

    private static void type(EditText input, String text) {
        input.setText(text);
        // The text only takes effect once the DONE action fires; idling then runs whatever the
        // screen posts in response.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        App.idle();
    }

    @Test
    public void carrierAndBeatPlayAsLeftAndRightTones() {
        AudioCapture.clear();
        BinauralBeatsBinding binding = App.binding(App.top(openScreen()));
        type(binding.startFreqInput, "200");
        type(binding.endFreqInput, "10");
        // A 10 Hz beat must be labelled with the alpha band string.
        assertEquals(binding.getRoot().getResources().getString(R.string.binaural_beats_beat_type_alpha),
                binding.endFreqLabel.getText().toString());

        // The first press starts playback; startRecordedService returns the service that the press
        // asked to start.
        binding.buttonOne.performClick();
        GeneratorService service = Host.startRecordedService();
        // Channel 0 is checked as the left tone and channel 1 as the right; 44100 frames are
        // measured on each.
        double[] left = AudioCapture.awaitFrames(44100, 0);
        double[] right = AudioCapture.awaitFrames(44100, 1);
        // The carrier of 200 is split by half the 10 Hz beat: left 200 - 5 = 195 and right 200 + 5
        // = 205, each within 0.5 Hz.
        assertEquals(195.0, Signal.frequency(left, 0, left.length), 0.5);
        assertEquals(205.0, Signal.frequency(right, 0, right.length), 0.5);

        // A second press on the same button stops playback; waiting here leaves no service running
        // for the next test.
        binding.buttonOne.performClick();
        Host.awaitStopped(service);
    }

    @Test
    public void volumeDialogChangesTheLevelOfBothSides() {
        AudioCapture.clear();
        MainActivity main = openScreen();
        BinauralBeatsBinding binding = App.binding(App.top(main));
        binding.buttonOne.performClick();
        GeneratorService service = Host.startRecordedService();
        // The full-level reference is the RMS of 4410 frames on channel 1, taken before the dialog
        // is opened.
        double full = Signal.rms(AudioCapture.awaitFrames(4410, 1));

        binding.buttonTwo.performClick();
        App.idle();
        DialogFragment dialog = App.top(main);
        // buttonTwo must open the binaural volume dialog, which is the top fragment once the
        // looper is idle.
        assertEquals(VolumeControlBinauralDialogFragment.class, dialog.getClass());
        VolumeControlBinauralBindingBase volume = DataBindingUtil.findBinding(
                dialog.getDialog().findViewById(R.id.volume_control_volume_title));
        SeekBar bar = volume.seekBar;
        bar.setProgress(30);
        // The listener is called directly with fromUser set to true, as a user's drag would report
        // it.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 30, true);

        // The block being written while the bar moved may still carry the old level: measure later ones.
        AudioCapture.clear();
        for (int channel = 0; channel < 2; channel++) {
            double[] samples = AudioCapture.awaitFrames(8820, channel);
            // Only frames 4410 to 8820 are measured, and on both channels, although the reference
            // came from channel 1. Progress 30 means 0.3 of the full level: a full RMS of 0.5 must
            // drop to 0.15, within 0.01.
            assertEquals(0.3 * full, Signal.rms(Arrays.copyOfRange(samples, 4410, 8820)), 0.01);
        }

        binding.buttonOne.performClick();
        Host.awaitStopped(service);
    }

    @Test
    public void presetSavedHereIsListedForTheBinauralKind() {
        MainActivity main = openScreen();
        BinauralBeatsBinding binding = App.binding(App.top(main));
        // Typed but not confirmed: the menu entry commits them.
        binding.startFreqInput.setText("200");
        binding.endFreqInput.setText("10");
        // The menu entry opens the save dialog; choosing it is what commits the 200 and 10 typed
        // above.
        App.open(main, R.id.menu_save_new_preset);
        SavePresetBaseBinding save = DataBindingUtil.findBinding(
                App.<DialogFragment>top(main).getDialog().findViewById(R.id.save_new_preset_edittext));
        save.presetNameEditText.setText("alpha");
        save.saveButton.performClick();
        App.idle();

        App.open(main, R.id.menu_manage_presets);
        ManagePresetsBindingBase manage = DataBindingUtil.findBinding(
                App.<DialogFragment>top(main).getDialog().findViewById(R.id.manage_presets_recycler_view));
        // The preset list fills in later, so Host.idle is polled for up to ten seconds. If the
        // list is still empty, the count assertion fails before any row is read.
        long deadline = System.currentTimeMillis() + 10000;
        while (manage.listView.getChildCount() == 0 && System.currentTimeMillis() < deadline) {
            Host.idle();
        }
        View row = manage.listView.getChildAt(0);
        assertEquals(1, manage.listView.getChildCount());
        assertEquals("alpha", text(row, R.id.manage_presets_binaural_view_holder_description));
        // Carrier and beat are listed with an "Hz" suffix and no decimals.
        assertEquals("200Hz", text(row, R.id.manage_presets_binaural_view_holder_carrier_freq_textview));
        assertEquals("10Hz", text(row, R.id.manage_presets_binaural_view_holder_beat_freq_textview));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
