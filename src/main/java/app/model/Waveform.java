package app.model;

/**
 * Ordinals are stored in presets and preferences, and spinners select by position: the four tone
 * waveforms come first, then those only the sound effects use.
 */
public enum Waveform {
    SINE,
    SQUARE,
    TRIANGLE,
    SAWTOOTH,
    SFX_SINE_IN_SINE,
    SFX_NOISE,
    SFX_NOISE_BIS,
    SFX_NOISE_TER
}
