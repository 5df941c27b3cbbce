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
}
