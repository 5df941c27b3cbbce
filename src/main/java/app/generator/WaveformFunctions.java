/*
 * Computes one sample of a waveform from a phase in radians; sample picks the function for a
 * Waveform constant and throws for any other constant. The shapes assume a phase in [0, 2π) and
 * split that range at π or its quarters. The three noise functions cut the period into 13 segments
 * and hold one random value per segment, using static fields they all share.
 */
package app.generator;

import app.model.Waveform;

import java.util.Random;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class WaveformFunctions {
    // Shared by the noise waveforms, which pick a new value 13 times per period
    private static int lastSegment;
    /**
     * Starts at 0.0, and lastSegment starts at 0, so every noise function returns 0.0 until the
     * phase first leaves segment 0.
     */
    private static double lastValue;
    private static final Random random = new Random();

    public static final double randomWalk(double phase) {
        // 6.283185307179586 is 2π, so phases from 0 to 2π map to segments 0 to 12. For example,
        // phase 1.0 gives floor(13 × 0.159) = 2.
        int segment = (int)Math.floor(13 * (phase / 6.283185307179586D));
        if (segment != lastSegment) {
            double step = random.nextDouble() - 0.5D;
            // Each new segment moves the value by up to ±0.5 and clamps it to [-1, 1], so 0.9 plus
            // 0.3 becomes 1.0.
            lastValue = RangesKt.coerceIn(lastValue + step, -1.0D, 1.0D);
            lastSegment = segment;
        }

        return lastValue;
    }

    public static final double smoothRandom(double phase) {
        int segment = (int)Math.floor(13 * (phase / 6.283185307179586D));
        if (segment != lastSegment) {
            // On entering segment 0 the value jumps to a fresh uniform value in [-1, 1); later
            // segments drift by at most ±0.2.
            if (segment == 0) {
                lastValue = random.nextDouble() * 2.0D - 1.0D;
            } else {
                double step = random.nextDouble() * 0.4D - 0.2D;
                lastValue = RangesKt.coerceIn(lastValue + step, -1.0D, 1.0D);
            }

            lastSegment = segment;
        }

        return lastValue;
    }

    public static final double steppedRandom(double phase) {
        int segment = (int)Math.floor(13 * (phase / 6.283185307179586D));
        if (segment != lastSegment) {
            lastValue = random.nextDouble() * 2.0D - 1.0D;
            lastSegment = segment;
        }

        return lastValue;
    }

    public static final double sawtooth(double phase) {
        double value = phase / Math.PI;
        // From π the ramp restarts below zero: phase 3π/2 gives 1.5 − 2 = −0.5, scaled to −0.05.
        double shifted = !(phase < Math.PI) ? value - 2 : value;
        return shifted * 0.1D;
    }

    public static final double sineWithHarmonic(double phase) {
        return (Math.sin(phase) * 0.8D + Math.sin(4 * phase) * 0.2D) * 0.5D;
    }

    public static final double sine(double phase) {
        return Math.sin(phase) * 1.0D;
    }

    public static final double square(double phase) {
        return (phase < Math.PI ? 1.0D : -1.0D) * 0.08D;
    }

    public static final double triangle(double phase) {
        double result;
        if (phase < Math.PI / 2) {
            result = 2 * phase / Math.PI;
        } else {
            double segmentValue;
            // 4.71238898038469 is 3π/2. The slopes meet at 1 for π/2 and at −1 for 3π/2, giving a
            // triangle that the final factor scales to ±0.65.
            if (phase < 4.71238898038469D) {
                segmentValue = 2 - 2 * phase / Math.PI;
            } else {
                segmentValue = 2 * phase / Math.PI - 4;
            }
            result = segmentValue;
        }
        return result * 0.65D;
    }

    public static final double sample(Waveform waveform, double phase) {
        Intrinsics.checkNotNullParameter(waveform, "waveform");
        switch (waveform) {
            case SINE:
                return sine(phase);
            case SQUARE:
                return square(phase);
            case TRIANGLE:
                return triangle(phase);
            case SAWTOOTH:
                return sawtooth(phase);
            case SFX_SINE_IN_SINE:
                return sineWithHarmonic(phase);
            case SFX_NOISE:
                return steppedRandom(phase);
            case SFX_NOISE_BIS:
                return randomWalk(phase);
            case SFX_NOISE_TER:
                return smoothRandom(phase);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
