/*
 * Immutable value for one single-oscillator preset: id, description, frequency, an int waveform
 * code, gain and panning. The constructor stores every field unchanged, with no range checks, and
 * the getters return them. equals, hashCode and toString each cover all six fields.
 */
package audio.presets;

import java.util.Objects;

public final class Preset {
    private final long id;
    private final String description;
    private final float frequency;
    private final int waveform;
    private final float gain;
    private final float panning;

    public Preset(long id, String description, float frequency, int waveform, float gain, float panning) {
        this.id = id;
        this.description = description;
        this.frequency = frequency;
        this.waveform = waveform;
        this.gain = gain;
        this.panning = panning;
    }

    public final String getDescription() {
        return description;
    }

    public final float getFrequency() {
        return frequency;
    }

    public final float getGain() {
        return gain;
    }

    public final long getId() {
        return id;
    }

    public final float getPanning() {
        return panning;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Preset)) {
            return false;
        }
        Preset preset = (Preset) other;
        if (id != preset.id) {
            return false;
        }
        if (!Objects.equals(description, preset.description)) {
            return false;
        }
        // Comparing boxed Float values goes by bit pattern, so NaN frequencies match each other
        // and 0.0f does not match -0.0f.
        if (!Objects.equals(frequency, preset.frequency)) {
            return false;
        }
        if (!(waveform == preset.waveform)) {
            return false;
        }
        if (!Objects.equals(gain, preset.gain)) {
            return false;
        }
        if (!Objects.equals(panning, preset.panning)) {
            return false;
        }
        return true;
    }

    public final int getWaveform() {
        return waveform;
    }

    @Override
    public int hashCode() {
        // Hash is the 31-based fold of id, description (0 when null), frequency, waveform, gain
        // and panning in that order. So id 1 with a null description and every other value zero
        // hashes to 31^5 = 28629151.
        return (((((((Long.valueOf(id).hashCode() * 31 + (description == null ? 0 : description.hashCode())) * 31 + Float.valueOf(frequency).hashCode()) * 31 + waveform) * 31) + Float.valueOf(gain).hashCode()) * 31) + Float.valueOf(panning).hashCode());
    }

    @Override
    public String toString() {
        return "Preset(id=" + id + ", description=" + description + ", frequency=" + frequency + ", waveform=" + waveform + ", gain=" + gain + ", panning=" + panning + ")";
    }
}
