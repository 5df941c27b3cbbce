/*
 * Captures audio written as 16-bit samples in Robolectric tests by taking the place of the
 * AudioTrack short-write method. Each write is copied into one static list of blocks. The audio
 * thread adds blocks, while a test thread blocks in `awaitFrames` until enough frames exist, so
 * every access holds the list's monitor. `clear` and `blockCount` let tests start a fresh capture
 * and count write calls.
 */
package testing;

import android.media.AudioTrack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;

import java.util.ArrayList;
import java.util.List;

/**
 * AudioTrack shadow that keeps every block of 16-bit samples the app writes (Robolectric's own
 * shadow only passes byte writes to its listeners). Samples are interleaved stereo.
 */
@Implements(AudioTrack.class)
public class AudioCapture extends ShadowAudioTrack {
    /**
     * Static, so writes from every AudioTrack instance land in one list that tests must clear
     * themselves.
     */
    private static final List<short[]> blocks = new ArrayList<>();

    @Implementation
    protected int native_write_short(short[] audioData, int offsetInShorts, int sizeInShorts, int format, boolean isBlocking) {
        // A copy keeps each block as it was written, even if the caller's array is later reused.
        short[] copy = new short[sizeInShorts];
        System.arraycopy(audioData, offsetInShorts, copy, 0, sizeInShorts);
        synchronized (blocks) {
            blocks.add(copy);
            // Wakes any `awaitFrames` caller so it can recount frames.
            blocks.notifyAll();
        }
        // Reports the whole request as written.
        return sizeInShorts;
    }

    public static void clear() {
        synchronized (blocks) {
            blocks.clear();
        }
    }

    public static int blockCount() {
        synchronized (blocks) {
            return blocks.size();
        }
    }

    /** Waits until at least the given number of frames was written, and returns one channel (0 left, 1 right). */
    public static double[] awaitFrames(int frames, int channel) {
        // Waiting gives up after 20 s with an `AssertionError`.
        long deadline = System.currentTimeMillis() + 20000;
        synchronized (blocks) {
            while (frameCount() < frames) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    throw new AssertionError("only " + frameCount() + " of " + frames + " frames were written");
                }
                try {
                    // `wait` releases the lock so writers can add blocks. The loop rechecks the
                    // count, since a wake may come before enough frames exist.
                    blocks.wait(left);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            double[] out = new double[frames];
            int n = 0;
            for (short[] block : blocks) {
                // Starting at `channel` and stepping by 2 picks one side of the interleaved pairs.
                // From {L0, R0, L1, R1}, channel 1 gives R0, R1. Frames past the requested count
                // are left out.
                for (int i = channel; i < block.length && n < frames; i += 2) {
                    out[n++] = block[i] / 32767.0;
                }
            }
            return out;
        }
    }

    private static int frameCount() {
        int total = 0;
        for (short[] block : blocks) {
            // One frame is one interleaved pair, so an odd trailing short is not counted.
            total += block.length / 2;
        }
        return total;
    }
}
