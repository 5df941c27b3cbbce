/*
 * Drives the SFX generator screen through the launched activity and checks what it plays and
 * saves. A click records a service start. `play` starts that service, waits for it to stop itself,
 * and rebuilds 16-bit samples from what the AudioTrack shadow captured, so they can be compared
 * with the buffer `ToneEngine` holds. Saving runs against `MediaStoreHost`, registered under the
 * MediaStore authority, whose static `full` flag makes opening the file fail. Engine samples and
 * that flag are static, so `@Before` clears them for each test. One test calls `Arpeggio`
 * directly, without the UI.
 */
package com.pellalor.hoel.frequencygenerator.ui.sfxgenerator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.pellalor.hoel.frequencygenerator.MainActivity;
import com.pellalor.hoel.frequencygenerator.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.databinding.SfxBindingBase;
import app.model.ToneEngine;
import sfx.Arpeggio;
import sfx.SfxGenerator;
import testing.App;
import testing.AudioCapture;
import testing.Host;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioCapture.class)
public class SFXGeneratorFragmentTest {
    /**
     * The shadow of the application's resolver records every insert and delete statement, and the
     * save tests read those back after the click.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowContentResolver resolver = shadowOf(app.getContentResolver());

    /** The host's part: MediaStore gives the inserted row a file and hands it out to be written. */
    public static final class MediaStoreHost extends ContentProvider {
        static boolean full;

        /**
         * `openFile` opens one fixed path whatever uri it gets, so the test can read back the
         * exact bytes the save wrote.
         */
        static File file(Context context) {
            return new File(context.getFilesDir(), "saved.wav");
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row's uri is the insert uri with "1" appended. The failing-save test expects
            // the delete to target exactly this uri.
            return Uri.withAppendedPath(uri, "1");
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // With `full` set, opening fails. The test then expects the failure toast and a delete
            // of the inserted row.
            if (full) {
                throw new FileNotFoundException("no space left");
            }
            // `parseMode` turns the caller's mode string into the flag bits `open` needs.
            return ParcelFileDescriptor.open(file(getContext()), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded, so `setupContentProvider` can attach
            // it.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void noEffectYet() {
        // The samples live in a static on the engine, so without this a previous test's effect
        // would enable saving in `saveBeforeAnyEffectWritesNothing`.
        ToneEngine.sfxSamples = null;
        MediaStoreHost.full = false;
    }

    /**
     * Launches with consent already answered, picks the SFX screen from the options menu, and
     * returns the binding of the fragment on top.
     */
    private static SfxBindingBase open() {
        ActivityController<MainActivity> main = App.launch();
        App.open(main.get(), R.id.sfxGeneratorFragment);
        return App.binding(App.top(main.get()));
    }

    /** Clicks, lets the recorded service play once, and returns the interleaved samples it wrote. */
    private static short[] play(android.view.View button) throws InterruptedException {
        Thread.sleep(150); // the view model drops presses within 150 ms of the last one
        // Cleared before the click so the captured frames hold only this effect and start at its
        // first sample.
        AudioCapture.clear();
        button.performClick();
        // The click only recorded an intent. Starting it here, then waiting until the service
        // stopped itself, means the whole effect has been written.
        Host.awaitStopped(Host.startRecordedService());
        // The engine's buffer is interleaved stereo, so 2000 shorts make 1000 frames.
        int frames = ToneEngine.instance.getSfxSamples().length / 2;
        double[] left = AudioCapture.awaitFrames(frames, 0);
        double[] right = AudioCapture.awaitFrames(frames, 1);
        short[] written = new short[frames * 2];
        for (int i = 0; i < frames; i++) {
            // `AudioCapture` divided each short by 32767. Multiplying back and rounding returns
            // the same short, for example 16384 → 0.50002 → 16384.
            written[2 * i] = (short) Math.round(left[i] * 32767);
            written[2 * i + 1] = (short) Math.round(right[i] * 32767);
        }
        return written;
    }

    @Test
    public void effectPlaysReplaysAndSavesAsWav() throws Exception {
        SfxBindingBase binding = open();

        short[] written = play(binding.coinRow);
        short[] samples = ToneEngine.instance.getSfxSamples();
        assertEquals(SfxGenerator.SfxType.COIN, ToneEngine.instance.getSfxType());
        assertTrue(samples.length > 0);
        // Equal arrays show the engine's buffer reached AudioTrack unchanged, in both channels.
        assertArrayEquals(samples, written);

        assertArrayEquals(samples, play(binding.replayButton));
        // `assertSame` checks replay kept the same array object rather than producing a new
        // effect.
        assertSame(samples, ToneEngine.instance.getSfxSamples());

        // Registered only now, so the resolver's insert and `openFile` calls made by the save
        // reach `MediaStoreHost`.
        Robolectric.setupContentProvider(MediaStoreHost.class, MediaStore.AUTHORITY);
        binding.saveButton.performClick();
        // Runs the main looper so the save's result and its toast are delivered before the
        // asserts.
        App.idle();

        ContentValues row = resolver.getInsertStatements().get(0).getContentValues();
        // The expected name is "WAV_", eight digits, "_", nine digits, then ".wav".
        assertTrue(row.getAsString("_display_name").matches("WAV_\\d{8}_\\d{9}\\.wav"));
        assertEquals("Music/FrequencyGenerator/", row.getAsString("relative_path"));
        assertEquals(app.getString(R.string.sfx_generator_save_success), ShadowToast.getTextOfLatestToast());

        byte[] wav = Files.readAllBytes(MediaStoreHost.file(app).toPath());
        ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        // Offsets follow the canonical 44-byte PCM WAV header: "RIFF" at 0, "WAVE" at 8, channel
        // count at 22, sample rate at 24, bits per sample at 34, "data" at 36, data size at 40,
        // samples from 44.
        assertEquals("RIFF", new String(wav, 0, 4, StandardCharsets.US_ASCII));
        assertEquals("WAVE", new String(wav, 8, 4, StandardCharsets.US_ASCII));
        // The file is mono although the engine's buffer is stereo.
        assertEquals(1, header.getShort(22)); // mono
        assertEquals(ToneEngine.instance.getSampleRate(), header.getInt(24));
        assertEquals(16, header.getShort(34));
        assertEquals("data", new String(wav, 36, 4, StandardCharsets.US_ASCII));
        int frames = samples.length / 2;
        // One 16-bit sample per frame, so 1000 frames give a data size of 2000 and a 2044-byte
        // file.
        assertEquals(frames * 2, header.getInt(40));
        assertEquals(44 + frames * 2, wav.length);
        for (int i = 0; i < frames; i++) {
            // Only the left sample of each interleaved pair (the even index) is expected in the
            // file.
            assertEquals(samples[2 * i], header.getShort(44 + 2 * i));
        }
    }

    @Test
    public void saveThatCannotOpenTheFileSaysSoAndRemovesTheRow() throws Exception {
        SfxBindingBase binding = open();
        play(binding.coinRow);
        Robolectric.setupContentProvider(MediaStoreHost.class, MediaStore.AUTHORITY);
        // Set after registration and before the click, so only the file opening fails while the
        // insert still succeeds.
        MediaStoreHost.full = true;

        binding.saveButton.performClick();
        App.idle();

        assertEquals(app.getString(R.string.sfx_generator_failed_to_save), ShadowToast.getTextOfLatestToast());
        Uri row = resolver.getInsertStatements().get(0).getUri();
        // The delete must name the row the insert created: the insert uri plus "/1", as
        // `MediaStoreHost.insert` builds it.
        assertEquals(Uri.withAppendedPath(row, "1"), resolver.getDeleteStatements().get(0).getUri());
    }

    @Test
    public void nonWrappingArpeggioStepsInItsDirectionUpToItsPeak() {
        // The expected values multiply by 0.95 per step: 1000 at first, 950 after one step,
        // 857.375 = 1000·0.95³ after three. At 0.6 it still holds 857.375, so the steps stop there
        // instead of wrapping.
        Arpeggio down = new Arpeggio(true, false, 10f, 3, false);
        assertEquals(1000f, down.apply(1000f, 0.05f), 0.01f);
        assertEquals(950f, down.apply(1000f, 0.15f), 0.01f);
        assertEquals(857.375f, down.apply(1000f, 0.35f), 0.01f);
        assertEquals(857.375f, down.apply(1000f, 0.6f), 0.01f);
    }

    @Test
    public void saveBeforeAnyEffectWritesNothing() {
        SfxBindingBase binding = open();
        // With no effect generated yet, the save button starts disabled.
        assertFalse(binding.saveButton.isEnabled());

        // The click is still performed, to check that it writes nothing, shows no toast and starts
        // no service.
        binding.saveButton.performClick();
        App.idle();

        assertTrue(resolver.getInsertStatements().isEmpty());
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
