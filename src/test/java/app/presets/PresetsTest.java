/*
 * Robolectric tests that save the shared engine's settings as presets through
 * SaveNewPresetDialogViewModel, then list, apply and delete them through ManagePresetsViewModel,
 * one test per generator mode, plus one test that opens a version-1 database file. In each mode
 * test, the engine is changed after saving and the preset is applied, so the checked values can
 * only have come from the stored row. The @After method resets the engine, closes the database and
 * clears its cached instance, so the next test opens it afresh.
 */
package app.presets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.LiveData;

import app.generator.GeneratorMode;
import app.model.OscillatorState;
import app.model.OutputState;
import app.model.ToneEngine;
import app.model.Waveform;
import audio.presets.BinauralPreset;
import audio.presets.Preset;
import audio.presets.PresetMultiOsc;
import audio.presets.SweepPreset;
import com.pellalor.hoel.frequencygenerator.room.AppDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import testing.Host;

/** Presets saved, listed, applied to the engine and deleted through the two view models, on the database file. */
@RunWith(RobolectricTestRunner.class)
public class PresetsTest {
    private final ToneEngine engine = ToneEngine.instance;
    private final Application application = RuntimeEnvironment.getApplication();
    private final SaveNewPresetDialogViewModel save = new SaveNewPresetDialogViewModel(application);
    private final ManagePresetsViewModel manage = new ManagePresetsViewModel(application);

    /**
     * Returns every source the tests touch to its default settings. Clearing the cached database
     * instance keeps the next getDatabase from handing back the connection closed here.
     */
    @After
    public void resetEngineAndDatabase() {
        engine.getOscillatorA().configure(440.0, Waveform.SINE, 1.0, 0.0);
        for (OscillatorState oscillator : engine.getOscillators()) {
            oscillator.configure(440.0, Waveform.SINE, 1.0, 0.0);
        }
        engine.getCenterFrequency().setValue(350.0);
        engine.getBandWidth().setValue(4.0);
        // Brings the band range in line with the centre and width just set: 350 Hz and 4 Hz give
        // 348 and 352 Hz, the values the two oscillators are set to next.
        engine.updateBandRange();
        engine.getLeftOscillator().configure(348.0, Waveform.SINE, 1.0, -1.0);
        engine.getRightOscillator().configure(352.0, Waveform.SINE, 1.0, 1.0);
        engine.getSweepA().configure(300.0, 450.0, 5.0, true, Waveform.SINE, 1.0, 0.0);
        AppDatabase.getDatabase(application).close();
        AppDatabase.companion.clearInstance();
    }

    @Test
    public void singleOscillatorPresetIsSavedListedAppliedAndDeleted() {
        // Frequency, waveform, gain and panning all differ from the defaults restored before
        // applying, so each assertion proves the value came from the preset.
        OscillatorState oscillator = engine.getOscillatorA();
        oscillator.configure(523.25, Waveform.SQUARE, 0.5, -0.25);
        Preset preset = saved(GeneratorMode.SINGLEOSC, () -> manage.getPresets());
        assertEquals("mine", preset.getDescription());

        oscillator.configure(440.0, Waveform.SINE, 1.0, 0.0);
        manage.applySinglePreset(preset);
        assertEquals(523.25, oscillator.getFrequency().getValue(), 0.0);
        assertEquals(Waveform.SQUARE, oscillator.getWaveform().getValue());
        assertEquals(0.5, oscillator.getGain().getValue(), 0.0);
        assertEquals(-0.25, oscillator.getPanning().getValue(), 0.0);

        deleted(manage::deletePreset, preset, manage.getPresets());
    }

    @Test
    public void multiOscillatorPresetIsSavedListedAppliedAndDeleted() {
        OscillatorState[] oscillators = engine.getOscillators();
        // Each oscillator gets its own values, so the checks also show that each stored value
        // returns to the oscillator it came from.
        oscillators[0].configure(100.0, Waveform.SQUARE, 0.5, -1.0);
        oscillators[1].configure(200.0, Waveform.TRIANGLE, 0.25, 0.0);
        oscillators[2].configure(300.0, Waveform.SAWTOOTH, 0.75, 1.0);
        PresetMultiOsc preset = saved(GeneratorMode.MULTIOSC, () -> manage.getMultioscPresets());
        assertEquals("mine", preset.getDescription());

        for (OscillatorState oscillator : oscillators) {
            oscillator.configure(440.0, Waveform.SINE, 1.0, 0.0);
        }
        manage.applyMultioscPreset(preset);
        assertEquals(100.0, oscillators[0].getFrequency().getValue(), 0.0);
        assertEquals(Waveform.TRIANGLE, oscillators[1].getWaveform().getValue());
        assertEquals(0.75, oscillators[2].getGain().getValue(), 0.0);
        assertEquals(1.0, oscillators[2].getPanning().getValue(), 0.0);

        deleted(manage::deleteMultioscPreset, preset, manage.getMultioscPresets());
    }

    @Test
    public void binauralPresetIsSavedListedAppliedAndDeleted() {
        // Applying the preset must give 200 ± 10/2, that is 195 and 205 Hz. The right oscillator
        // also comes back at gain 0.5, though only the left gain was set, so the saved gain
        // reaches both sides.
        engine.getCenterFrequency().setValue(200.0);
        engine.getBandWidth().setValue(10.0);
        engine.getLeftOscillator().setGain(0.5);
        BinauralPreset preset = saved(GeneratorMode.BINAURAL, () -> manage.getBinauralPresets());
        assertEquals("mine", preset.getDescription());

        engine.getCenterFrequency().setValue(350.0);
        engine.getBandWidth().setValue(4.0);
        engine.getLeftOscillator().setGain(1.0);
        manage.applyBinauralPreset(preset);
        assertEquals(195.0, engine.getLeftOscillator().getFrequency().getValue(), 0.0);
        assertEquals(205.0, engine.getRightOscillator().getFrequency().getValue(), 0.0);
        assertEquals(0.5, engine.getRightOscillator().getGain().getValue(), 0.0);

        deleted(manage::deleteBinauralPreset, preset, manage.getBinauralPresets());
    }

    @Test
    public void sweepPresetIsSavedListedAppliedAndDeleted() {
        OutputState sweep = engine.getSweepA();
        // Every value differs from the reset configuration applied before the preset, so each
        // check below can only pass if the preset restored it.
        sweep.configure(200.0, 800.0, 2.5, false, Waveform.SQUARE, 0.5, 0.25);
        SweepPreset preset = saved(GeneratorMode.SWEEP, () -> manage.getSweepPresets());
        assertEquals("mine", preset.getDescription());

        sweep.configure(300.0, 450.0, 5.0, true, Waveform.SINE, 1.0, 0.0);
        manage.applySweepPreset(preset);
        assertEquals(200.0, sweep.getStartFrequency().getValue(), 0.0);
        assertEquals(800.0, sweep.getEndFrequency().getValue(), 0.0);
        assertEquals(2.5, sweep.getDurationInSeconds().getValue(), 0.0);
        assertEquals(false, sweep.getMirrored().getValue());
        assertEquals(Waveform.SQUARE, sweep.getOscillator().getWaveform().getValue());
        assertEquals(0.25, sweep.getOscillator().getPanning().getValue(), 0.0);

        deleted(manage::deleteSweepPreset, preset, manage.getSweepPresets());
    }

    @Test
    public void versionOneDatabaseOpensThroughTheMigrationsWithItsRows() {
        // Writes a version-1 file by hand under the database's file name, with the old Preset
        // table and one row. Opening it through the app must upgrade it and keep that row.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
                application.getDatabasePath("frequency-generator-database"), null);
        old.execSQL("CREATE TABLE `Preset` (`id` INTEGER NOT NULL, `description` TEXT, `frequency` REAL NOT NULL, `waveform` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        old.execSQL("INSERT INTO `Preset` VALUES (?, ?, ?, ?)", new Object[]{7L, "old", 432.0, 2});
        old.setVersion(1);
        old.close();

        manage.setPresetType(GeneratorMode.SINGLEOSC);
        manage.loadPresets();
        List<Preset> presets = listed(manage.getPresets(), 1);
        // The old row comes back with 1 and 0 in the two fields that the version-1 table did not
        // have.
        assertEquals(new Preset(7L, "old", 432f, 2, 1f, 0f), presets.get(0));
        // Reading the version through the open helper shows the file was upgraded from 1 to 3.
        assertEquals(3, AppDatabase.getDatabase(application).getOpenHelper().getReadableDatabase().getVersion());
        manage.setPresetType(GeneratorMode.SWEEP);
        manage.loadPresets();
        // The sweep list reads as empty rather than failing on the upgraded file.
        assertTrue(listed(manage.getSweepPresets(), 0).isEmpty());
    }

    /** Saves the engine's current settings of that kind as "mine" and waits until the list shows it. */
    private <T> T saved(GeneratorMode mode, Supplier<LiveData<List<T>>> list) {
        save.setPresetType(mode);
        save.savePreset("mine");
        manage.setPresetType(mode);
        manage.loadPresets();
        return listed(list.get(), 1).get(0);
    }

    /**
     * Deletes the preset, then waits until the same list drops to zero rows.
     */
    private static <T> void deleted(Consumer<T> delete, T preset, LiveData<List<T>> list) {
        delete.accept(preset);
        listed(list, 0);
    }

    /**
     * Room's LiveData only runs its query while it has an active observer, so an empty observer is
     * added before polling. It is never removed, so each call adds another.
     */
    private static <T> List<T> listed(LiveData<List<T>> list, int size) {
        list.observeForever(presets -> { });
        Host.await(() -> list.getValue() != null && list.getValue().size() == size);
        return list.getValue();
    }

}
