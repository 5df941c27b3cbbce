/*
 * Converts a note number to an equal-tempered frequency rounded to hundredths; note 57 returns the
 * reference itself.
 */
package app.generator;

public final class PitchMath {
    private static final double semitoneRatio = Math.pow(2.0, 0.08333333333333333);

    public static final double frequencyOfNote(int midiNumber, double referenceFrequency) {
        int referenceNote = 57;
        int n = (midiNumber - referenceNote);
        // Note 58 with reference 440 gives 440 × 2^(1/12) ≈ 466.1638, which rounds to 466.16.
        double frequency = referenceFrequency * Math.pow(semitoneRatio, n);
        return Math.rint(frequency * 100.0) / 100.0;
    }
}
