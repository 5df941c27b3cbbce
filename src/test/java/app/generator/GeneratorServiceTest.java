/*
 * Robolectric tests that run GeneratorService for each kind of signal and check the audio it
 * writes, captured by the AudioCapture shadow and measured with the Signal helpers. Each test
 * starts a source on the shared engine, then starts the service through MathUtils and Host and
 * reads the captured frames. Apart from the speaker sequence, each test then stops its source and
 * waits for the service to end.
 */
package app.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.model.OscillatorState;
import app.model.OutputState;
import app.model.ToneEngine;
import app.model.Waveform;
import noise.NoiseGenerator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testing.AudioCapture;
import testing.Host;
import testing.Signal;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioCapture.class)
public class GeneratorServiceTest {
    private final ToneEngine engine = ToneEngine.instance;

    /**
     * Without this, blocks captured in an earlier test would be read as this test's sound.
     */
    @Before
    public void clearCapture() {
        AudioCapture.clear();
    }

    private GeneratorService play(SignalType type) {
        MathUtils.startGeneratorService(RuntimeEnvironment.getApplication(), type);
        return Host.startRecordedService();
    }

    @Test
    public void singleToneIsWrittenAtItsFrequencyAndStopsWithItsSource() {
        OscillatorState oscillator = engine.getOscillatorA();
        oscillator.configure(523.25, Waveform.SINE, 1.0, 0.0);
        oscillator.setShouldBePlaying(true);
        GeneratorService service = play(SignalType.SINGLEOSC);

        // Reads 44100 frames, one second at 44100 frames per second, which is enough to measure
        // 523.25 Hz to within 0.5 Hz.
        double[] left = AudioCapture.awaitFrames(44100, 0);
        assertEquals(523.25, Signal.frequency(left, 0, left.length), 0.5);

        oscillator.stop();
        Host.awaitStopped(service);
        // The block count is read once after the service stops and again after idling. Equal
        // counts show nothing more was written once the source stopped.
        int written = AudioCapture.blockCount();
        Host.idle();
        assertEquals(written, AudioCapture.blockCount());
    }

    @Test
    public void sweepMovesFromStartToEndAndMirroredComesBack() {
        OutputState sweep = engine.getSweepA();
        sweep.configure(200.0, 800.0, 1.0, true, Waveform.SINE, 1.0, 0.0);
        sweep.getOscillator().setShouldBePlaying(true);
        GeneratorService service = play(SignalType.SWEEP);

        double[] left = AudioCapture.awaitFrames(2 * 44100, 0);
        sweep.stop();
        Host.awaitStopped(service);
        // Over a 1 s mirrored sweep from 200 to 800 Hz, a linear rise covers 60 Hz per tenth of a
        // second (4410 frames). So the first tenth averages about 230 Hz, the tenth before the
        // turn about 770 Hz, and the last tenth back down about 230 Hz.
        int tenth = 4410;
        assertEquals(230, Signal.frequency(left, 0, tenth), 15);
        assertEquals(770, Signal.frequency(left, 44100 - tenth, 44100), 15);
        assertEquals(230, Signal.frequency(left, 2 * 44100 - tenth, 2 * 44100), 15);
    }

    @Test
    public void noiseIsNotSilenceAndFollowsItsGain() {
        NoiseGenerator noise = engine.getNoiseGenerator();
        double full = noiseLevel(noise, 1.0);
        double quarter = noiseLevel(noise, 0.25);
        assertTrue(full > 0.05);
        // A quarter of the gain must give a quarter of the RMS level, with the ratio within 0.05
        // of 0.25.
        assertEquals(0.25, quarter / full, 0.05);
    }

    private double noiseLevel(NoiseGenerator noise, double gain) {
        // Clears the capture for each level, so the full-gain and quarter-gain frames never mix.
        AudioCapture.clear();
        noise.setGain(gain);
        noise.setShouldBePlaying(true);
        GeneratorService service = play(SignalType.NOISE);
        double level = Signal.rms(AudioCapture.awaitFrames(44100, 0));
        noise.stop();
        Host.awaitStopped(service);
        return level;
    }

    @Test
    public void speakerSequenceReportsProgressAndFinishes() {
        engine.getSweepB().getOscillator().setShouldBePlaying(true);
        GeneratorService service = play(SignalType.SPEAKERCLEANER);
        Host.awaitStopped(service);
        Host.idle();
        // The sequence runs to its end without a stop request. Progress then reads 999 (tenths of
        // a percent), the engine marks it finished, and sweep B's playing flag is cleared.
        assertEquals(999, (int) engine.getProgress().getValue());
        assertTrue(engine.getFinished().getValue());
        assertFalse(engine.getSweepB().getOscillator().getShouldBePlaying().getValue());
    }
}
