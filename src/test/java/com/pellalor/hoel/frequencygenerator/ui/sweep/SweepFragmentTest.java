/*
 * Checks the sweep screen and the multi-sweep screen by measuring the frequency of captured
 * left-channel frames in short windows. `play200To800` types the range and duration, plays two
 * seconds, then stops and waits for the service. The engine's sweep objects outlive each test, so
 * `@After` stops them and restores the single sweep's settings.
 */
package com.pellalor.hoel.frequencygenerator.ui.sweep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.pellalor.hoel.frequencygenerator.MainActivity;
import com.pellalor.hoel.frequencygenerator.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import app.databinding.GeneratorContentBinding;
import app.databinding.MultiSweepPartBindingBase;
import app.databinding.SweepGroupBinding;
import app.generator.GeneratorService;
import app.model.OutputState;
import app.model.ToneEngine;
import app.model.Waveform;
import testing.App;
import testing.AudioCapture;
import testing.Host;
import testing.Signal;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioCapture.class)
public class SweepFragmentTest {
    /**
     * Frames per second of captured audio, used to turn seconds into sample indices.
     */
    private static final int SECOND = 44100;
    private final OutputState sweep = ToneEngine.instance.getSweepA();
    private final OutputState[] parts = ToneEngine.instance.getSweepArray();

    @After
    public void resetEngine() {
        sweep.stop();
        // Puts back fixed settings, so a later test starts from the same values whichever test ran
        // before.
        sweep.configure(300.0, 450.0, 5.0, true, Waveform.SINE, 1.0, 0.0);
        parts[0].stop();
        parts[1].stop();
    }

    private static GeneratorContentBinding openSweep() {
        MainActivity activity = App.launch().get();
        App.open(activity, R.id.sweepFragment);
        return App.binding(App.top(activity));
    }

    private static void type(EditText field, String text) {
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        App.idle();
    }

    /** Types 200 → 800 Hz over 1 s, plays, and returns the left channel of the first two seconds. */
    private static double[] play200To800(boolean mirrored) {
        GeneratorContentBinding binding = openSweep();
        // Set before typing, so the played sweep has both the direction and the range typed below.
        binding.mirroredSwitch.setChecked(mirrored);
        type(binding.startFreqInput, "200");
        type(binding.endFreqInput, "800");
        type(binding.durationInput, "1");
        AudioCapture.clear();
        binding.playButton.performClick();
        GeneratorService service = Host.startRecordedService();
        // Two seconds cover two passes of the 1 s sweep.
        double[] left = AudioCapture.awaitFrames(2 * SECOND, 0);
        binding.playButton.performClick();
        Host.awaitStopped(service);
        return left;
    }

    /** Mean frequency of the 50 ms that end at the given second. */
    private static double frequencyBefore(double[] samples, double seconds) {
        // The window is 2205 frames (SECOND / 20) ending at `end`. For 0.05 s it covers frames 0
        // to 2205.
        int end = (int) (seconds * SECOND);
        return Signal.frequency(samples, end - SECOND / 20, end);
    }

    @Test
    public void sweepRisesFromStartToEndAndStartsAgain() {
        double[] left = play200To800(false);
        // A linear 200 → 800 Hz rise over 1 s averages 200 + 600·t over each window. t = 0.025
        // gives 215, 0.5 gives 500, and 0.975 gives 785. After 1 s it starts over, so 1.05 gives
        // 215 again.
        assertEquals(215, frequencyBefore(left, 0.05), 10);
        assertEquals(500, frequencyBefore(left, 0.525), 10);
        assertEquals(785, frequencyBefore(left, 1.0), 10);
        assertEquals(215, frequencyBefore(left, 1.05), 10);
    }

    @Test
    public void mirroredSweepComesBackDown() {
        double[] left = play200To800(true);
        // Mirrored, the second second runs back down: the window ending at 1.525 centres halfway
        // down (500), and the one ending at 2.0 gives 215.
        assertEquals(785, frequencyBefore(left, 1.0), 10);
        assertEquals(500, frequencyBefore(left, 1.525), 10);
        assertEquals(215, frequencyBefore(left, 2.0), 10);
    }

    @Test
    public void durationOfZeroBecomesTheShortest() {
        GeneratorContentBinding binding = openSweep();
        type(binding.durationInput, "0");
        // Zero is replaced by 0.01 in both the model and the field.
        assertEquals(0.01, sweep.getDurationInSeconds().getValue(), 0.0);
        assertEquals("0.01", binding.durationInput.getText().toString());
    }

    @Test
    public void multiSweepPartsSoundTheirOwnRanges() {
        MainActivity activity = App.launch().get();
        App.open(activity, R.id.multiSweepFragment);
        SweepGroupBinding binding = App.binding(App.top(activity));
        AudioCapture.clear();
        // Each part is started by its first button, and both play into the one captured output.
        binding.firstPart.firstButton.performClick();
        binding.secondPart.firstButton.performClick();
        GeneratorService service = Host.startRecordedService();
        // each part's fields show its start, end and duration (5 s, mirrored): the start sounds
        // first, the end at the turn
        double[] left = AudioCapture.awaitFrames(5 * SECOND, 0);
        for (MultiSweepPartBindingBase part : Arrays.asList(binding.firstPart, binding.secondPart)) {
            // Both parts sound in the same left channel, so each part's start must be present at
            // the beginning and its end in the last 0.1 s before 5 s.
            assertSounds(left, 0, Double.parseDouble(part.firstInput.getText().toString()));
            assertSounds(left, 5 * SECOND - SECOND / 10, Double.parseDouble(part.secondInput.getText().toString()));
        }

        binding.firstPart.firstButton.performClick();
        binding.secondPart.firstButton.performClick();
        Host.awaitStopped(service);
    }

    private static void assertSounds(double[] samples, int from, double hz) {
        // The magnitude is measured over 0.1 s (4410 frames) and must exceed 0.15.
        double magnitude = Signal.magnitude(Arrays.copyOfRange(samples, from, from + SECOND / 10), hz);
        assertTrue(hz + " Hz: " + magnitude, magnitude > 0.15);
    }
}
