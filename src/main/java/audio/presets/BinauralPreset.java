/*
 * Immutable value holding one binaural-beat preset: an id, a description, carrier and beat
 * frequencies, an int waveform code and a gain. The constructor stores every field as given, with
 * no range checks, and the getters return them. equals, hashCode and toString all cover the same
 * six fields, so two presets with identical values act as the same key in a hash map or set.
 */
package audio.presets;

import java.util.Objects;

public final class BinauralPreset {
    private final long id;
    private final String description;
    private final float carrierFrequency;
    private final float beatFrequency;
    private final int waveform;
    private final float gain;

    public BinauralPreset(long id, String description, float carrierFrequency, float beatFrequency, int waveform, float gain) {
        this.id = id;
        this.description = description;
        this.carrierFrequency = carrierFrequency;
        this.beatFrequency = beatFrequency;
        this.waveform = waveform;
        this.gain = gain;
    }

    public final float getBeatFrequency() {
        return beatFrequency;
    }

    public final float getCarrierFrequency() {
        return carrierFrequency;
    }

    public final String getDescription() {
        return description;
    }

    public final float getGain() {
        return gain;
    }

    public final long getId() {
        return id;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BinauralPreset)) {
            return false;
        }
        BinauralPreset preset = (BinauralPreset) other;
        if (id != preset.id) {
            return false;
        }
        if (!Objects.equals(description, preset.description)) {
            return false;
        }
        // Objects.equals boxes both floats to Float, and Float.equals compares bit patterns. So
        // NaN equals NaN, but 0.0f and -0.0f differ, which matches Float.hashCode below.
        if (!Objects.equals(carrierFrequency, preset.carrierFrequency)) {
            return false;
        }
        if (!Objects.equals(beatFrequency, preset.beatFrequency)) {
            return false;
        }
        if (!(waveform == preset.waveform)) {
            return false;
        }
        if (!Objects.equals(gain, preset.gain)) {
            return false;
        }
        return true;
    }

    public final int getWaveform() {
        return waveform;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, wrapping on int overflow, and
        // a null description adds 0. With id 0 and a null description, the first two steps give
        // 0*31+0 = 0.
        return (((((Long.valueOf(id).hashCode() * 31 + (description == null ? 0 : description.hashCode())) * 31 + Float.valueOf(carrierFrequency).hashCode()) * 31 + Float.valueOf(beatFrequency).hashCode()) * 31 + waveform) * 31) + Float.valueOf(gain).hashCode();
    }

    @Override
    public String toString() {
        return "BinauralPreset(id=" + id + ", description=" + description + ", carrierfrequency=" + carrierFrequency + ", beatfrequency=" + beatFrequency + ", waveform=" + waveform + ", gain=" + gain + ")";
    }
}
