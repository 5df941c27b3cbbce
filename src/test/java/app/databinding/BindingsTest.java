/*
 * Robolectric tests that inflate the app's data-binding layouts inside a started MainActivity and
 * check that the bindings link views to the shared ToneEngine. The engine is a single process-wide
 * instance, so values set in one test carry over to the next. The @After method stops the sources
 * and puts oscillator A and sweep A back to known settings. Several tests bind a view model,
 * change an engine value, then flush pending bindings or idle the main looper before reading views
 * or clicking buttons and reading the engine back.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.generator.GeneratorMode;
import app.generator.GeneratorService;
import app.model.OscillatorState;
import app.model.OutputState;
import app.model.ToneEngine;
import app.model.Waveform;
import app.presets.SaveNewPresetDialogViewModel;
import app.viewmodel.WaveformViewModel;
import com.pellalor.hoel.frequencygenerator.MainActivity;
import com.pellalor.hoel.frequencygenerator.R;
import multiosc.MultiOscViewModel;
import testing.App;
import testing.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

/** The layouts inflate through the mapper into their bindings, which show the view models' values and pass clicks on. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    /**
     * The view models read and write this same instance, so the tests can set and check its values
     * directly.
     */
    private final ToneEngine engine = ToneEngine.instance;
    private MainActivity activity;
    private LayoutInflater inflater;

    @Before
    public void startActivity() {
        // setup() takes the activity through its lifecycle to resumed, so its layout inflater and
        // lifecycle are ready before any binding is made.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        inflater = activity.getLayoutInflater();
    }

    /**
     * Oscillator A goes back to 440 Hz sine at full gain and centred, and sweep A goes back to 300
     * to 450 Hz over 5 s, mirrored. Without this, a value such as the 523.25 Hz set below would be
     * seen by later tests.
     */
    @After
    public void resetEngine() {
        engine.getOscillatorA().stop();
        engine.getOscillatorA().configure(440.0, Waveform.SINE, 1.0, 0.0);
        for (OscillatorState oscillator : engine.getOscillators()) {
            oscillator.stop();
        }
        engine.getSweepA().stop();
        engine.getSweepA().configure(300.0, 450.0, 5.0, true, Waveform.SINE, 1.0, 0.0);
    }

    /**
     * The binding is inflated without a parent and given the activity as its lifecycle owner.
     * Without an owner, LiveData expressions are not observed, and views would keep the values
     * from their first bind.
     */
    private <T extends ViewDataBinding> T inflate(int layout) {
        T binding = DataBindingUtil.inflate(inflater, layout, null, false);
        binding.setLifecycleOwner(activity);
        return binding;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void everyLayoutOfTheMapperInflatesIntoItsBindingWithItsViews() throws Exception {
        // Each row pairs a layout resource with the exact binding class expected from
        // DataBindingUtil.inflate. assertBound compares the classes with assertSame, so a subclass
        // or sibling class fails.
        Object[][] layouts = {
                {R.layout.fragment_binaural_beats, BinauralBeatsBinding.class},
                {R.layout.fragment_binaural_beats_app_presets_dialog, BinauralPresetsBindingImpl.class},
                {R.layout.fragment_dtmf, DtmfKeypadBindingImpl.class},
                {R.layout.fragment_manage_presets, ManagePresetsBinding.class},
                {R.layout.fragment_multi_osc, OscillatorGroupBinding.class},
                {R.layout.fragment_multi_sweep, SweepGroupBindingImpl.class},
                {R.layout.fragment_musical_notes, MusicalNotesBinding.class},
                {R.layout.fragment_noise_generator, NoiseGeneratorBinding.class},
                {R.layout.fragment_save_new_preset, SaveNewPresetBinding.class},
                {R.layout.fragment_sfx_generator, SfxBinding.class},
                {R.layout.fragment_single_osc, SingleOscBinding.class},
                {R.layout.fragment_speaker_cleaner, SpeakerRepairBinding.class},
                {R.layout.fragment_subwoofer_test, FragmentSubwooferTestBinding.class},
                {R.layout.fragment_sweep, GeneratorContentBindingImpl.class},
                // the layout-v23 variant is the one inflated from API 23 on
                {R.layout.fragment_volume_control, VolumeControlSwBindingImpl.class},
                {R.layout.fragment_volume_control_binaural, VolumeControlBinauralBinding.class},
                {R.layout.multi_osc_part, MultiOscPartBinding.class},
                {R.layout.multi_sweep_part, MultiSweepPartBinding.class},
                {R.layout.save_new_preset_binaural, SaveNewPresetBinauralBinding.class},
                {R.layout.save_new_preset_multi_osc, SaveNewPresetMultiOscBinding.class},
                {R.layout.save_new_preset_single_osc, SaveNewPresetSingleOscBinding.class},
                {R.layout.save_new_preset_sweep, CustomPresetDialogBinding.class},
        };
        // Rows are checked in order, and the first mismatch ends the test with the class and field
        // named in the message.
        for (Object[] layout : layouts) {
            assertBound(inflate((Integer) layout[0]), (Class<?>) layout[1]);
        }
        // the plain layout/ variant, found by its root tag
        View root = inflater.inflate(R.layout.fragment_volume_control, null, false);
        // Setting the root's tag to the plain variant's key makes bind() return
        // VolumeControlBindingImpl, even though inflation picked the v23 file.
        root.setTag("layout/fragment_volume_control_0");
        assertBound(DataBindingUtil.bind(root), VolumeControlBindingImpl.class);
    }

    /**
     * Checks the concrete class first. It then reflects over the public fields and requires every
     * view or nested binding to be non-null, so a view missing from one layout variant is reported
     * as Class.field.
     */
    private static void assertBound(ViewDataBinding binding, Class<?> expected) throws Exception {
        assertSame(expected, binding.getClass());
        for (Field field : binding.getClass().getFields()) {
            if (View.class.isAssignableFrom(field.getType()) || ViewDataBinding.class.isAssignableFrom(field.getType())) {
                assertNotNull(expected.getSimpleName() + "." + field.getName(), field.get(binding));
            }
        }
    }

    /**
     * Binds through WaveformViewModel, pushes a frequency change from the engine side, checks both
     * the text field and the seek bar, then toggles playback twice.
     */
    @Test
    public void singleOscillatorShowsItsFrequencyAndPlayStartsAndStopsIt() {
        SingleOscBinding binding = inflate(R.layout.fragment_single_osc);
        binding.setViewModel(new WaveformViewModel());
        // rebinds run while the root is attached to a window
        activity.setContentView(binding.getRoot());
        // Lets the rebind from attaching run before the value changes, so the check below sees an
        // update rather than the first bind.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // a later change reaches the view through the observed LiveData
        engine.getOscillatorA().getFrequency().setValue(523.25);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("523.25", text(binding.inputField));
        // The seek bar shows the frequency as a whole number: 523.25 Hz becomes progress 523.
        assertEquals(523, binding.frequencySeekBar.getProgress());

        // Each click flips oscillator A's shouldBePlaying flag, so the second click returns it to
        // false.
        binding.playButton.performClick();
        assertTrue(engine.getOscillatorA().getShouldBePlaying().getValue());
        binding.playButton.performClick();
        assertFalse(engine.getOscillatorA().getShouldBePlaying().getValue());
    }

    @Test
    public void sweepFieldsShowTheirOwnValuesAndPlayShowsTheCurrentFrequency() {
        // Opens the sweep screen through the app's navigation and takes its binding from the top
        // fragment. Sweep A is then set from the engine side to 200 to 800 Hz over 10000 s, not
        // mirrored.
        App.open(activity, R.id.sweepFragment);
        GeneratorContentBindingImpl binding = App.binding(App.top(activity));
        engine.getSweepA().configure(200.0, 800.0, 10000.0, false, Waveform.SINE, 1.0, 0.0);
        App.idle();
        // Whole-number values are shown without a decimal part: 200.0 is shown as "200".
        assertEquals("200", text(binding.startFreqInput));
        assertEquals("800", text(binding.endFreqInput));
        assertEquals("10000", text(binding.durationInput));
        assertFalse(binding.mirroredSwitch.isChecked());
        // The controls container stays hidden while the sweep is stopped and is shown once it
        // plays.
        assertEquals(View.GONE, binding.controlsContainer.getVisibility());

        String before = shownFrequency(binding);
        binding.playButton.performClick();
        // The service is started from the request the click left behind, so the sweep actually
        // generates sound and the shown frequency moves.
        GeneratorService service = Host.startRecordedService();
        App.idle();
        assertTrue(engine.getSweepA().getOscillator().getShouldBePlaying().getValue());
        assertEquals(View.VISIBLE, binding.controlsContainer.getVisibility());
        // While the sweep plays, the typed start frequency can no longer be edited.
        assertFalse(binding.startFreqInput.isEnabled());
        // 0.06 Hz a second of sound, which the engine writes faster than it plays: the shown
        // frequency starts near 200 Hz and rises toward 800 Hz
        Host.await(() -> !shownFrequency(binding).equals(before));
        // The first changed reading must lie from 200 up to 260 Hz. At 0.06 Hz per second,
        // reaching 260 Hz would take 1000 s of generated sound.
        double first = Double.parseDouble(shownFrequency(binding));
        assertTrue(first + " Hz", first >= 200 && first < 260);
        // A second, higher reading shows the sweep is rising. A reading still under 800 Hz shows
        // it has not jumped to its end.
        Host.await(() -> Double.parseDouble(shownFrequency(binding)) > first);
        assertTrue(Double.parseDouble(shownFrequency(binding)) < 800);

        // The second click stops sweep A. The test then waits for the service to end, so it cannot
        // keep writing audio during later tests.
        binding.playButton.performClick();
        Host.awaitStopped(service);
    }

    /**
     * Flushes pending bindings so each poll reads the latest value. The " Hz" suffix is stripped
     * so Double.parseDouble can read the rest.
     */
    private static String shownFrequency(GeneratorContentBindingImpl binding) {
        binding.executePendingBindings();
        return text(binding.currentFreqValue).replace(" Hz", "");
    }

    @Test
    public void saveDialogShowsOnlyTheModesSectionAndItsSaveButtonIsTheSaveOne() {
        SaveNewPresetBinding binding = inflate(R.layout.fragment_save_new_preset);
        // With the preset type set to binaural, only the binaural section of the footer should be
        // shown.
        SaveNewPresetDialogViewModel viewModel = new SaveNewPresetDialogViewModel(activity.getApplication());
        viewModel.setPresetType(GeneratorMode.BINAURAL);
        binding.setViewModel(viewModel);
        binding.executePendingBindings();

        // The binding's saveButton and cancelButton fields must point at the footer views with
        // these ids, not at other buttons.
        assertEquals(R.id.save_new_preset_footer_save_button, binding.saveButton.getId());
        assertEquals(R.id.save_new_preset_footer_cancel_button, binding.cancelButton.getId());
        // the sections in include order: single, multi, binaural, sweep
        assertEquals(View.GONE, binding.footerLayout.getChildAt(0).getVisibility());
        assertEquals(View.GONE, binding.footerLayout.getChildAt(1).getVisibility());
        assertEquals(View.VISIBLE, binding.footerLayout.getChildAt(2).getVisibility());
        assertEquals(View.GONE, binding.footerLayout.getChildAt(3).getVisibility());
        SaveNewPresetBinauralBindingBase binaural = DataBindingUtil.getBinding(binding.footerLayout.getChildAt(2));
        // The binaural section's labels join the number and its unit with no space and no decimal
        // part.
        assertEquals("350Hz", text(binaural.labelTwo));
        assertEquals("4Hz", text(binaural.labelFour));
    }

    @Test
    public void multiOscillatorPartsEachDriveTheirOwnOscillator() {
        // The parts are wired left, middle and right to oscillators 0, 1 and 2. A value set on
        // oscillator 1 shows only in the middle part, and the right part's buttons act only on
        // oscillator 2.
        OscillatorGroupBinding binding = inflate(R.layout.fragment_multi_osc);
        binding.setViewModel(new MultiOscViewModel());
        engine.getOscillators()[1].getFrequency().setValue(300.0);
        binding.executePendingBindings();
        assertEquals("300", text(binding.middleOscillator.frequencyInput));
        assertEquals("440", text(binding.leftOscillator.frequencyInput));

        binding.rightOscillator.playButton.performClick();
        // The increase button raises the right oscillator's frequency by 1 Hz, from 440 to 441,
        // and leaves oscillator 0 untouched.
        binding.rightOscillator.increaseButton.performClick();
        assertTrue(engine.getOscillators()[2].getShouldBePlaying().getValue());
        assertEquals(441.0, engine.getOscillators()[2].getFrequency().getValue(), 0.0);
        assertFalse(engine.getOscillators()[0].getShouldBePlaying().getValue());
    }

    @Test
    public void keypadTouchReportsTheKeysTwoTones() {
        DtmfKeypadBindingImpl binding = inflate(R.layout.fragment_dtmf);
        // An array, so the lambda can write back the two tones it receives.
        double[] tones = new double[2];
        binding.setListener((view, event, low, high) -> {
            tones[0] = low;
            tones[1] = high;
            return true;
        });
        binding.executePendingBindings();
        // A single ACTION_DOWN on key 5 must pass its row and column tones, 770 Hz and 1336 Hz as
        // the DTMF table sets them. dispatchTouchEvent returns the listener's true.
        assertTrue(binding.key5.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        assertEquals(770.0, tones[0], 0.0);
        assertEquals(1336.0, tones[1], 0.0);
    }
}
