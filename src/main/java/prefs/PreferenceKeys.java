/*
 * Each key array is built once, together with INSTANCE, and the getters return those same arrays,
 * so index i of every array belongs to oscillator i.
 */
package prefs;

/**
 * Keys of the multi-oscillator screen's saved state in the activity's preferences, one per
 * oscillator, left to right.
 */
public final class PreferenceKeys {
    public static final PreferenceKeys INSTANCE = new PreferenceKeys();

    /**
     * As a compile-time constant, PREFIX is already set when INSTANCE, declared above it, builds
     * the arrays.
     */
    private static final String PREFIX = "com.example.frequencygenerator.KEY_SHAREDPREFS_MULTI_OSCILLATOR_";

    private final String[] frequencyKeys = keys("LAST_FREQ_");
    private final String[] waveformKeys = keys("LAST_WAVEFORM_");
    private final String[] volumeKeys = keys("LAST_GAIN_");
    private final String[] panKeys = keys("LAST_PANNING_");

    private PreferenceKeys() {
    }

    private static String[] keys(String name) {
        // keys("LAST_GAIN_") gives PREFIX followed by LAST_GAIN_0, LAST_GAIN_1 and LAST_GAIN_2.
        return new String[]{PREFIX + name + 0, PREFIX + name + 1, PREFIX + name + 2};
    }

    public String[] getFrequencyKeys() {
        return frequencyKeys;
    }

    public String[] getWaveformKeys() {
        return waveformKeys;
    }

    public String[] getVolumeKeys() {
        return volumeKeys;
    }

    public String[] getPanKeys() {
        return panKeys;
    }
}
