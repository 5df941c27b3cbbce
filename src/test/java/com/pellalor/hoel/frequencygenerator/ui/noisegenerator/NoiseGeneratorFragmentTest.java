/*
 * Tests the noise generator screen through the engine's shared NoiseGenerator. Each colour row
 * must play audible noise whose spectrum tilts further towards low frequencies from white to pink
 * to brown. The volume dialog must scale the written level in proportion. record skips the first
 * 4410 frames after clearing and keeps the next 22050, so blocks written before a change are left
 * out. tilt compares the level of sample-to-sample steps with the level of the samples.
 * resetEngine stops the generator and restores colour 0, gain 1 and panning 0.
 */
package com.pellalor.hoel.frequencygenerator.ui.noisegenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.pellalor.hoel.frequencygenerator.MainActivity;
import com.pellalor.hoel.frequencygenerator.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import app.databinding.FrequencyControlBindingBase;
import app.databinding.SynthBaseBinding;
import app.generator.GeneratorService;
import app.model.ToneEngine;
import noise.NoiseGenerator;
import testing.App;
import testing.AudioCapture;
import testing.Host;
import testing.Signal;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioCapture.class)
public class NoiseGeneratorFragmentTest {
    private final NoiseGenerator noise = ToneEngine.instance.getNoiseGenerator();

    @After
    public void resetEngine() {
        noise.stop();
        noise.setColor(0.0);
        noise.setGain(1.0);
        noise.setPanning(0.0);
    }

    private static SynthBaseBinding open(ActivityController<MainActivity> main) {
        App.open(main.get(), R.id.noiseGeneratorFragment);
        return App.binding(App.top(main.get()));
    }

    /** Half a second of the left channel, after the first blocks (which may predate a change). */
    private static double[] record() {
        AudioCapture.clear();
        // Waits for 26460 frames and keeps frames 4410 to 26460.
        return Arrays.copyOfRange(AudioCapture.awaitFrames(4410 + 22050, 0), 4410, 4410 + 22050);
    }

    /**
     * Level of the sample-to-sample steps against the level: a first difference weighs each
     * frequency by its height, so the more of the energy lies low, the smaller (white noise: 1.41).
     */
    private static double tilt(double[] samples) {
        // n samples give n - 1 steps, so 22050 recorded samples yield 22049 differences.
        double[] steps = new double[samples.length - 1];
        for (int i = 1; i < samples.length; i++) {
            steps[i - 1] = samples[i] - samples[i - 1];
        }
        // For independent samples each step has twice the variance of a sample, so the ratio is
        // sqrt(2), about 1.41; smooth low-frequency noise changes little between samples and gives
        // much less.
        return Signal.rms(steps) / Signal.rms(samples);
    }

    @Test
    public void eachRowPlaysItsNoiseColourAndStopEndsTheSound() {
        SynthBaseBinding binding = open(App.launch());
        View[] rows = {binding.whiteNoiseRow, binding.pinkNoiseRow, binding.brownNoiseRow};
        double[] tilt = new double[3];
        for (int i = 0; i < 3; i++) {
            rows[i].performClick();
            GeneratorService service = Host.startRecordedService();
            double[] left = record();
            // An RMS above 0.05 shows the row actually started sound, not silence.
            assertTrue(Signal.rms(left) > 0.05);
            tilt[i] = tilt(left);

            // Reset stops the noise, and waiting for the service means each colour starts its own
            // service in the next round.
            binding.resetButton.performClick();
            Host.awaitStopped(service);
        }
        // white, pink, brown: ever more of the energy in the low frequencies
        assertTrue(Arrays.toString(tilt), tilt[0] > 1.3 && tilt[1] * 1.5 < tilt[0] && tilt[2] * 1.5 < tilt[1]);
    }

    @Test
    public void volumeDialogGainScalesTheWrittenLevel() {
        ActivityController<MainActivity> main = App.launch();
        SynthBaseBinding binding = open(main);
        binding.whiteNoiseRow.performClick();
        GeneratorService service = Host.startRecordedService();
        double full = Signal.rms(record());

        binding.volumeIcon.performClick();
        App.idle();
        DialogFragment dialog = App.top(main.get());
        FrequencyControlBindingBase volume = DataBindingUtil.findBinding(
                dialog.getDialog().findViewById(R.id.volume_control_volume_title));
        volume.volumeSeekBar.setProgress(30);
        shadowOf(volume.volumeSeekBar).getOnSeekBarChangeListener().onProgressChanged(volume.volumeSeekBar, 30, true);
        // Progress 30 must bring the RMS to 0.3 of the full level, within 0.02.
        assertEquals(0.3, Signal.rms(record()) / full, 0.02);

        // Stops through the engine directly, then waits for the service to end.
        noise.stop();
        Host.awaitStopped(service);
    }
}
