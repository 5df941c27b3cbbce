/*
 * Measures sampled audio at a fixed 44.1 kHz rate: pitch from rising zero crossings, the strength
 * of one frequency by the Goertzel recurrence, and RMS level. Each static method works alone on
 * the array it is given.
 */
package testing;

/**
 * Measures on written samples (44.1 kHz).
 */
public final class Signal {
    public static final double RATE = 44100.0;

    private Signal() {
    }

    /** Frequency from the count of rising zero crossings. */
    public static double frequency(double[] samples, int from, int to) {
        int first = -1;
        int last = -1;
        int crossings = 0;
        for (int i = from + 1; i < to; i++) {
            if (samples[i - 1] < 0 && samples[i] >= 0) {
                if (first < 0) {
                    first = i;
                } else {
                    crossings++;
                }
                last = i;
            }
        }
        // Counts whole periods between the first and last rising crossing. For example, a 100 Hz
        // tone crossing at 1, 442 and 883 gives 2 × 44100 / 882 = 100. Fewer than two crossings
        // give NaN.
        return crossings * RATE / (last - first);
    }

    /** Strength of one frequency (Goertzel), relative to the signal length. */
    public static double magnitude(double[] samples, double frequency) {
        double coefficient = 2 * Math.cos(2 * Math.PI * frequency / RATE);
        double s1 = 0;
        double s2 = 0;
        for (double sample : samples) {
            double s0 = sample + coefficient * s1 - s2;
            s2 = s1;
            s1 = s0;
        }
        return Math.sqrt(s1 * s1 + s2 * s2 - coefficient * s1 * s2) / samples.length;
    }

    public static double rms(double[] samples) {
        double sum = 0;
        for (double sample : samples) {
            sum += sample * sample;
        }
        // An empty array gives 0/0, which is NaN.
        return Math.sqrt(sum / samples.length);
    }
}
