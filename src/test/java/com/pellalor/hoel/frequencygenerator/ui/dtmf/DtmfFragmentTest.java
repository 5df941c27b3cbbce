/*
 * Tests that a DTMF key plays its two tones only while it is held. The test opens the keypad
 * screen, and hold then presses a key with a raw touch-down event, waits for the recorded
 * GeneratorService and reads 4410 frames of the left channel. It checks that the key's low and
 * high frequencies stand well above the spectrum midway between them. It then sends touch-up and
 * waits for the service to stop. resetEngine puts both aux oscillators back to 440 Hz, because
 * each key press sets them.
 */
package com.pellalor.hoel.frequencygenerator.ui.dtmf;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.pellalor.hoel.frequencygenerator.MainActivity;
import com.pellalor.hoel.frequencygenerator.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.databinding.KeypadBinding;
import app.generator.GeneratorService;
import app.model.ToneEngine;
import testing.App;
import testing.AudioCapture;
import testing.Host;
import testing.Signal;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioCapture.class)
public class DtmfFragmentTest {
    @After
    public void resetEngine() {
        ToneEngine.instance.getAuxOscillatorA().getFrequency().setValue(440.0);
        ToneEngine.instance.getAuxOscillatorB().getFrequency().setValue(440.0);
    }

    @Test
    public void heldKeyPlaysItsTwoTonesUntilReleased() {
        ActivityController<MainActivity> main = App.launch();
        App.open(main.get(), R.id.dtmfFragment);
        KeypadBinding binding = App.binding(App.top(main.get()));

        // Standard DTMF pairs: key 5 is row 770 Hz with column 1336 Hz, and * is 941 Hz with 1209
        // Hz.
        hold(binding.key5, 770.0, 1336.0);
        hold(binding.keyStar, 941.0, 1209.0);
    }

    private static void hold(View key, double low, double high) {
        AudioCapture.clear();
        // A touch-down rather than a click, because the tone lasts only while the key is down; the
        // event is at (10, 10) at time 0.
        key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        GeneratorService service = Host.startRecordedService();
        double[] left = AudioCapture.awaitFrames(4410, 0);
        // The reference is taken midway between the two tones, for key 5 at (770 + 1336) / 2 =
        // 1053 Hz; each tone must be more than ten times that magnitude.
        double between = Signal.magnitude(left, (low + high) / 2);
        assertTrue(Signal.magnitude(left, low) > 10 * between);
        assertTrue(Signal.magnitude(left, high) > 10 * between);

        // The touch-up comes 100 ms later; once the service stops, aux oscillator A must report
        // that it should no longer play.
        key.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 10, 0));
        Host.awaitStopped(service);
        assertFalse(ToneEngine.instance.getAuxOscillatorA().getShouldBePlaying().getValue());
    }
}
