/*
 * Immutable value for one sweep preset: start and end frequencies, a duration in seconds, a
 * mirrored flag, an int waveform code, gain and panning, plus id and description. The constructor
 * stores values as passed, with no check that the duration is positive or how the two frequencies
 * relate. equals, hashCode and toString each cover all nine fields in declaration order.
 */
package audio.presets;

import java.util.Objects;

public final class SweepPreset {
    private final long id;
    private final String description;
    private final float startFrequency;
    private final float endFrequency;
    private final float durationInSeconds;
    private final boolean mirrored;
    private final int waveform;
    private final float gain;
    private final float panning;

    public SweepPreset(long id, String description, float startFrequency, float endFrequency, float durationInSeconds, boolean mirrored, int waveform, float gain, float panning) {
        this.id = id;
        this.description = description;
        this.startFrequency = startFrequency;
        this.endFrequency = endFrequency;
        this.durationInSeconds = durationInSeconds;
        this.mirrored = mirrored;
        this.waveform = waveform;
        this.gain = gain;
        this.panning = panning;
    }

    public final String getDescription() {
        return description;
    }

    public final float getDurationInSeconds() {
        return durationInSeconds;
    }

    public final float getEndFrequency() {
        return endFrequency;
    }

    public final float getGain() {
        return gain;
    }

    public final long getId() {
        return id;
    }

    public final boolean isMirrored() {
        return mirrored;
    }

    public final float getPanning() {
        return panning;
    }

    public final float getStartFrequency() {
        return startFrequency;
    }

    public final int getWaveform() {
        return waveform;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SweepPreset)) {
            return false;
        }
        SweepPreset preset = (SweepPreset) other;
        if (id != preset.id) {
            return false;
        }
        if (!Objects.equals(description, preset.description)) {
            return false;
        }
        // Boxed Float comparison goes by bit pattern, so NaN equals NaN while 0.0f and -0.0f are
        // unequal.
        if (!Objects.equals(startFrequency, preset.startFrequency)) {
            return false;
        }
        if (!Objects.equals(endFrequency, preset.endFrequency)) {
            return false;
        }
        if (!Objects.equals(durationInSeconds, preset.durationInSeconds)) {
            return false;
        }
        // mirrored takes part in equality, so two sweeps that differ only in this flag are
        // different presets.
        if (!(mirrored == preset.mirrored)) {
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

    @Override
    public int hashCode() {
        // The boolean adds 1 when mirrored and 0 otherwise. The other fields fold with multiplier
        // 31 in declaration order, a null description adds 0, and int overflow wraps silently.
        return (((((((Long.valueOf(id).hashCode() * 31 + (description == null ? 0 : description.hashCode())) * 31 + Float.valueOf(startFrequency).hashCode()) * 31 + Float.valueOf(endFrequency).hashCode()) * 31 + Float.valueOf(durationInSeconds).hashCode()) * 31 + (mirrored ? 1 : 0)) * 31 + waveform) * 31 + Float.valueOf(gain).hashCode()) * 31 + Float.valueOf(panning).hashCode();
    }

    @Override
    public String toString() {
        // Labels are the camel-case names in lower case, for example durationinseconds, so they
        // differ from the getter names.
        return "SweepPreset(id=" + id + ", description=" + description + ", startfrequency=" + startFrequency + ", endfrequency=" + endFrequency + ", durationinseconds=" + durationInSeconds + ", mirrored=" + mirrored + ", waveform=" + waveform + ", gain=" + gain + ", panning=" + panning + ")";
    }
}
