/*
 * Tests the multi-oscillator screen, with three parts bound to the first three of the engine's
 * oscillators (left, middle, right). The helpers open the screen, pull the part bindings out of
 * its ControlsBinding, and move seek bars by both setting the progress and calling the listener
 * with fromUser set to true. freshBlock returns audio written after the call, and the tests take
 * spectra of it to see which parts are sounding. resetEngine stops every oscillator and configures
 * it back to 440 Hz sine after each test, because the engine is shared.
 */
package com.pellalor.hoel.frequencygenerator.ui.multiosc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import com.pellalor.hoel.frequencygenerator.MainActivity;
import com.pellalor.hoel.frequencygenerator.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.databinding.ControlsBinding;
import app.databinding.FrequencyControlBindingBase;
import app.databinding.MultiOscPartBindingBase;
import app.generator.GeneratorService;
import app.model.OscillatorState;
import app.model.ToneEngine;
import app.model.Waveform;
import testing.App;
import testing.AudioCapture;
import testing.Host;
import testing.Signal;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioCapture.class)
public class MultiOscFragmentTest {
    /**
     * Taken from the shared engine when the test instance is created; resetEngine loops over all
     * of them, not only the three the screen shows.
     */
    private final OscillatorState[] oscillators = ToneEngine.instance.getOscillators();

    @After
    public void resetEngine() {
        for (OscillatorState oscillator : oscillators) {
            oscillator.stop();
            oscillator.configure(440.0, Waveform.SINE, 1.0, 0.0);
        }
    }

    private static MultiOscFragment open(MainActivity activity) {
        App.open(activity, R.id.multiOscFragment);
        return App.top(activity);
    }

    private static MultiOscPartBindingBase[] parts(MultiOscFragment fragment) {
        ControlsBinding controls = App.binding(fragment);
        return new MultiOscPartBindingBase[]{controls.leftOscillator, controls.middleOscillator, controls.rightOscillator};
    }

    private static void drag(SeekBar bar, int progress) {
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
    }

    /** The last 0.1 s written once everything before it is flushed. */
    private static double[] freshBlock() {
        AudioCapture.clear();
        // The first wait lets blocks already in flight land. Clearing again drops them, so the
        // 4410 frames returned were all written after the call began.
        AudioCapture.awaitFrames(882, 0);
        AudioCapture.clear();
        return AudioCapture.awaitFrames(4410, 0);
    }

    @Test
    public void twoPartsPlayMixedAndStoppingOneLeavesTheOther() {
        MultiOscPartBindingBase[] parts = parts(open(App.launch().get()));
        parts[0].frequencyInput.setText("300");
        parts[0].frequencyInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // After the drag to 500 the part's text field must read "500", so the bar and the field
        // agree on this value.
        drag(parts[1].frequencySeekBar, 500);
        App.idle();
        assertEquals("500", parts[1].frequencyInput.getText().toString());

        parts[0].playButton.performClick();
        parts[1].playButton.performClick();
        GeneratorService service = Host.startRecordedService();
        // Only the first play starts a service; the second part's play returns null because it
        // joins the mix that is already running.
        assertNull("the second part joins the running mix", Host.startRecordedService());

        double[] both = freshBlock();
        // 400 Hz lies midway between the two tones and serves as the floor; each tone must be more
        // than 20 times that magnitude.
        double between = Signal.magnitude(both, 400);
        assertTrue(Signal.magnitude(both, 300) > 20 * between);
        assertTrue(Signal.magnitude(both, 500) > 20 * between);

        // Pressing the first part's play again stops only that part, so 500 Hz must now outweigh
        // 300 Hz by more than 20 times.
        parts[0].playButton.performClick();
        double[] second = freshBlock();
        assertTrue(Signal.magnitude(second, 500) > 20 * Signal.magnitude(second, 300));

        parts[1].playButton.performClick();
        Host.awaitStopped(service);
    }

    @Test
    public void eachPartsVolumeDialogChangesOnlyItsOscillator() {
        MainActivity activity = App.launch().get();
        MultiOscFragment fragment = open(activity);
        MultiOscPartBindingBase[] parts = parts(fragment);
        for (int i = 0; i < 3; i++) {
            // the last tap on a volume button was long ago
            fragment.setLastClickTime(0);
            // Part i's volume dialog is opened and its bar moved to 10, 20 and 30 in turn, before
            // the dialog is dismissed.
            parts[i].volumeButton.performClick();
            App.idle();
            DialogFragment dialog = App.top(activity);
            FrequencyControlBindingBase volume = DataBindingUtil.findBinding(
                    dialog.getDialog().findViewById(R.id.volume_control_volume_title));
            drag(volume.volumeSeekBar, 10 * (i + 1));
            dialog.dismiss();
            App.idle();
        }
        // Progress maps to gain as progress / 100. Each oscillator ending at its own value shows
        // that each dialog changed only its own part.
        assertEquals(0.1, oscillators[0].getGain().getValue(), 1e-9);
        assertEquals(0.2, oscillators[1].getGain().getValue(), 1e-9);
        assertEquals(0.3, oscillators[2].getGain().getValue(), 1e-9);
    }

    @Test
    public void exponentialSettingMakesPlusStepByRatio() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("multi_oscillator_plus_minus_buttons_progression_type", "1").commit();
        MultiOscPartBindingBase part = parts(open(App.launch().get()))[0];
        // ln(22000) is about 9.999; divided by 150 that is about 0.0667, and times 0.05 about
        // 0.00333; exp of that is about 1.00334, which takes 440 to about 441.47.
        part.increaseButton.performClick();
        // 440 Hz times exp(ln(22000) / 150 * 0.05), not 441
        assertEquals(441.47, oscillators[0].getFrequency().getValue(), 0.005);
    }
}
