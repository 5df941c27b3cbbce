package preferences;

import app.model.Waveform;

/**
 * Values a screen starts with when nothing was saved yet.
 */
public final class PreferenceDefaults {
    public static final PreferenceDefaults INSTANCE = new PreferenceDefaults();

    private PreferenceDefaults() {
    }

    public Waveform getDefaultWaveform() {
        return Waveform.SINE;
    }

    /** The multi-oscillator screen's three parts, left to right. */
    public float[] getFrequencies() {
        return new float[]{440.0f, 550.0f, 660.0f};
    }
}
