/*
 * Exercises the single-oscillator screen, the one the activity shows at launch, through the
 * engine-wide oscillator A. Tests type into the field and press done, drag seek bars in the volume
 * dialog, and press octave buttons, then read the result back from the oscillator. Playback goes
 * through the recorded service, and `AudioCapture` measures its frequency. Because the oscillator
 * outlives each test, `@After` stops it and restores 440 Hz sine, which the octave and rebinding
 * tests take as their starting value.
 */
package com.pellalor.hoel.frequencygenerator.ui.singleosc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import com.pellalor.hoel.frequencygenerator.MainActivity;
import com.pellalor.hoel.frequencygenerator.R;
import com.pellalor.hoel.frequencygenerator.ui.volumecontrol.VolumeControlDialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.databinding.FrequencyControlBindingBase;
import app.databinding.FrequencyEditBinding;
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
public class SingleOscFragmentTest {
    /**
     * The oscillator belongs to the `ToneEngine` singleton and is shared with the fragment, so the
     * tests read its LiveData values directly.
     */
    private final OscillatorState oscillator = ToneEngine.instance.getOscillatorA();

    @After
    public void resetEngine() {
        oscillator.stop();
        // Returns it to 440 Hz sine. `octaveButtonsShowWhenSetAndDoubleTheFrequency` and
        // `screenShownAgainAfterAnotherLeavesItsOldViewUnbound` assume 440 at the start.
        oscillator.configure(440.0, Waveform.SINE, 1.0, 0.0);
    }

    private static FrequencyEditBinding screen(ActivityController<MainActivity> main) {
        // Right after launch, the top fragment is the single-oscillator screen.
        return App.binding(App.top(main.get()));
    }

    private static void type(FrequencyEditBinding binding, String text) {
        binding.inputField.setText(text);
        // The done action commits the text as the keyboard would. `App.idle` then runs the rebind,
        // so the field shows the value that was accepted.
        binding.inputField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        App.idle();
    }

    @Test
    public void typedFrequencyPlaysThroughTheService() {
        // Cleared before launch so the first captured frames belong to this test's tone.
        AudioCapture.clear();
        FrequencyEditBinding binding = screen(App.launch());
        // The comma is a decimal separator and is expected to parse as 523.25.
        type(binding, "523,25");
        binding.playButton.performClick();
        GeneratorService service = Host.startRecordedService();

        // 44100 frames make one second at the rate the other tests use. The measured frequency
        // must be within 0.5 Hz of the target.
        double[] left = AudioCapture.awaitFrames(44100, 0);
        assertEquals(523.25, Signal.frequency(left, 0, left.length), 0.5);

        // A second press stops the tone. Waiting for the service to stop itself keeps it from
        // writing into the next test's capture.
        binding.playButton.performClick();
        Host.awaitStopped(service);
    }

    @Test
    public void typedFrequencyIsClampedAndEmptyOrBadTextRestoresTheField() {
        FrequencyEditBinding binding = screen(App.launch());
        // 25000 is above the limit, so it is expected to be clamped to 22000 and shown without
        // decimals.
        type(binding, "25000");
        assertEquals(22000.0, oscillator.getFrequency().getValue(), 0.0);
        assertEquals("22000", binding.inputField.getText().toString());

        // Empty and non-numeric input leave the value at 22000 and put "22000" back in the field.
        type(binding, "");
        assertEquals("22000", binding.inputField.getText().toString());
        type(binding, "abc");
        assertEquals("22000", binding.inputField.getText().toString());
        assertEquals(22000.0, oscillator.getFrequency().getValue(), 0.0);
    }

    @Test
    public void volumeDialogBarsSetGainAndBalance() {
        ActivityController<MainActivity> main = App.launch();
        screen(main).volumeButton.performClick();
        App.idle();
        DialogFragment dialog = App.top(main.get());
        assertEquals(VolumeControlDialogFragment.class, dialog.getClass());
        // The dialog's views sit in their own window, so the binding is found from a view inside
        // the dialog.
        FrequencyControlBindingBase volume = DataBindingUtil.findBinding(
                dialog.getDialog().findViewById(R.id.volume_control_volume_title));

        // Progress 30 is expected to give gain 0.3. On the stereo bar, 48 is expected to give
        // panning 0.0 and 100 to give 1.0.
        drag(volume.volumeSeekBar, 30);
        assertEquals(0.3, oscillator.getGain().getValue(), 1e-9);
        drag(volume.stereoSeekBar, 48);
        assertEquals(0.0, oscillator.getPanning().getValue(), 1e-9);
        drag(volume.stereoSeekBar, 100);
        assertEquals(1.0, oscillator.getPanning().getValue(), 1e-9);
    }

    private static void drag(SeekBar bar, int progress) {
        // The listener is called directly with `fromUser` true, as a drag by the user would report
        // it.
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
    }

    @Test
    public void octaveButtonsShowWhenSetAndDoubleTheFrequency() {
        // `commit` writes at once, so the preference is set before the launch reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("show_octave_buttons", true).commit();
        FrequencyEditBinding binding = screen(App.launch());
        assertEquals(android.view.View.VISIBLE, binding.octaveUpButton.getVisibility());
        binding.octaveUpButton.performClick();
        // One octave up doubles the frequency: 440 → 880.
        assertEquals(880.0, oscillator.getFrequency().getValue(), 0.0);
    }

    @Test
    public void screenShownAgainAfterAnotherLeavesItsOldViewUnbound() {
        ActivityController<MainActivity> main = App.launch();
        FrequencyEditBinding old = screen(main);
        // Opens another screen and comes back. The old binding still holds its view from before.
        App.open(main.get(), R.id.noiseGeneratorFragment);
        main.get().getOnBackPressedDispatcher().onBackPressed();
        App.idle();

        oscillator.getFrequency().setValue(600.0);
        App.idle();
        // The new screen follows the change to 600, while the old binding, even after its pending
        // bindings run, still shows 440.
        assertEquals("600", screen(main).inputField.getText().toString());
        old.executePendingBindings();
        assertEquals("440", old.inputField.getText().toString());
    }

    @Test
    public void frequencyIsRestoredWhenTheScreenOpensAgain() {
        ActivityController<MainActivity> main = App.launch();
        type(screen(main), "523,25");
        // The activity is destroyed and the value reset to 440, so 523.25 after relaunch has to
        // come back from the app's own saved state.
        main.pause().stop().destroy();
        oscillator.getFrequency().setValue(440.0);

        App.launch();
        assertEquals(523.25, oscillator.getFrequency().getValue(), 0.0);
    }
}
