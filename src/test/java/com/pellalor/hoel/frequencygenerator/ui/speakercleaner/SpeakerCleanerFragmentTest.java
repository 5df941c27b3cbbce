/*
 * Checks the speaker cleaner's sequence from the left channel captured by `AudioCapture`: a sweep
 * first, then two tracks, then the done layout and a full progress bar. A second test stops the
 * sequence early twice, and expects each new start to play again. `BLOCK`-sized windows measure
 * frequency over time.
 */
package com.pellalor.hoel.frequencygenerator.ui.speakercleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pellalor.hoel.frequencygenerator.MainActivity;
import com.pellalor.hoel.frequencygenerator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import app.databinding.SpeakerRepairBinding;
import app.generator.GeneratorService;
import app.model.ToneEngine;
import testing.App;
import testing.AudioCapture;
import testing.Host;
import testing.Signal;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioCapture.class)
public class SpeakerCleanerFragmentTest {
    /**
     * At 44100 frames per second this is 10 ms, so 500 blocks make the 5 s sweep.
     */
    private static final int BLOCK = 441;

    private static SpeakerRepairBinding open() {
        ActivityController<MainActivity> main = App.launch();
        App.open(main.get(), R.id.speakerCleanerFragment);
        return App.binding(App.top(main.get()));
    }

    @Test
    public void sequenceSweepsThenPlaysTheTwoTracksAndEndsDone() {
        AudioCapture.clear();
        SpeakerRepairBinding binding = open();
        binding.readyLayout.performClick();
        GeneratorService service = Host.startRecordedService();
        Host.awaitStopped(service);
        App.idle();

        // 7000 blocks, 70 s, of left-channel frames are awaited.
        double[] left = AudioCapture.awaitFrames(7000 * BLOCK, 0);
        // the sweep rises from 150 Hz to 300 Hz in 5 s
        assertEquals(150.0, Signal.frequency(left, 0, 10 * BLOCK), 5.0);
        // 250 blocks is 2.5 s, halfway through the rise, so a linear sweep is expected to sit at
        // (150 + 300) / 2 = 225 Hz.
        assertEquals(225.0, Signal.frequency(left, 250 * BLOCK, 260 * BLOCK), 5.0);
        // near the end: the left track at 440 Hz and the right one stepped up to 185..189 Hz
        double[] tracks = Arrays.copyOfRange(left, 6970 * BLOCK, 6995 * BLOCK);
        // 300 Hz is off both tracks and serves as a reference. Each track must be over ten times
        // stronger there.
        assertTrue(Signal.magnitude(tracks, 440.0) > 10 * Signal.magnitude(tracks, 300.0));
        assertTrue(Signal.magnitude(tracks, 187.0) > 10 * Signal.magnitude(tracks, 300.0));

        // 999 is the progress bar's value expected at the end of the sequence.
        assertEquals(999, binding.progressBar.getProgress());
        assertTrue(ToneEngine.instance.getFinished().getValue());
        assertEquals(View.VISIBLE, binding.doneLayout.getVisibility());
        assertEquals(View.GONE, binding.runningLayout.getVisibility());
        assertEquals("Done", binding.headerTitleText.getText().toString());
    }

    @Test
    public void stopEndsTheSequenceEarlyAndTheNextStartPlaysAgain() {
        SpeakerRepairBinding binding = open();
        // Two runs on one screen check that stopping leaves the screen ready to start again.
        for (int run = 0; run < 2; run++) {
            AudioCapture.clear();
            binding.readyLayout.performClick();
            GeneratorService service = Host.startRecordedService();
            // About one second (100 blocks) is written before stopping.
            AudioCapture.awaitFrames(100 * BLOCK, 0);
            binding.runningLayout.performClick();
            Host.awaitStopped(service);
            App.idle();

            // This counts write calls since the clear, not frames. Stopping early keeps it under
            // 7000.
            assertTrue(AudioCapture.blockCount() < 7000);
            assertFalse(ToneEngine.instance.getFinished().getValue());
            assertEquals(View.VISIBLE, binding.readyLayout.getVisibility());
            // Android destroys the service that stopped itself.
            service.onDestroy();
        }
    }
}
