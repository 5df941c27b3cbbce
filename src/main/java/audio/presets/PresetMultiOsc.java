/*
 * Immutable value describing three oscillators in one preset, each with its own frequency, int
 * waveform code, gain and panning, plus a shared id and description. The fields are grouped by
 * oscillator slot 0, 1 and 2, and every method walks them in that same order. The constructor
 * takes them as fourteen arguments, equals compares them one by one and stops at the first
 * difference, hashCode folds them, and toString prints them. The slots are separate fields rather
 * than an array, so a change to one slot's shape touches the constructor, getters, equals,
 * hashCode and toString together.
 */
package audio.presets;

import java.util.Objects;

public final class PresetMultiOsc {
    private final long id;
    private final String description;
    private final float frequency0;
    private final int waveform0;
    private final float gain0;
    private final float panning0;
    private final float frequency1;
    private final int waveform1;
    private final float gain1;
    private final float panning1;
    private final float frequency2;
    private final int waveform2;
    private final float gain2;
    private final float panning2;

    /**
     * Arguments come per slot (frequency, waveform, gain, panning for slot 0, then slot 1, then
     * slot 2). Frequency, gain and panning are all floats, so a call that swaps two of them still
     * compiles.
     */
    public PresetMultiOsc(long id, String description, float frequency0, int waveform0, float gain0, float panning0, float frequency1, int waveform1, float gain1, float panning1, float frequency2, int waveform2, float gain2, float panning2) {
        this.id = id;
        this.description = description;
        this.frequency0 = frequency0;
        this.waveform0 = waveform0;
        this.gain0 = gain0;
        this.panning0 = panning0;
        this.frequency1 = frequency1;
        this.waveform1 = waveform1;
        this.gain1 = gain1;
        this.panning1 = panning1;
        this.frequency2 = frequency2;
        this.waveform2 = waveform2;
        this.gain2 = gain2;
        this.panning2 = panning2;
    }

    public final String getDescription() {
        return description;
    }

    public final float getFrequency0() {
        return frequency0;
    }

    public final float getFrequency1() {
        return frequency1;
    }

    public final float getFrequency2() {
        return frequency2;
    }

    public final float getGain0() {
        return gain0;
    }

    public final float getGain1() {
        return gain1;
    }

    public final float getGain2() {
        return gain2;
    }

    public final long getId() {
        return id;
    }

    public final float getPanning0() {
        return panning0;
    }

    public final float getPanning1() {
        return panning1;
    }

    public final float getPanning2() {
        return panning2;
    }

    public final int getWaveform0() {
        return waveform0;
    }

    public final int getWaveform1() {
        return waveform1;
    }

    public final int getWaveform2() {
        return waveform2;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PresetMultiOsc)) {
            return false;
        }
        PresetMultiOsc preset = (PresetMultiOsc) other;
        if (id != preset.id) {
            return false;
        }
        if (!Objects.equals(description, preset.description)) {
            return false;
        }
        // Float fields are compared as boxed Float values, so equality goes by bit pattern: NaN
        // matches NaN and 0.0f differs from -0.0f, in line with hashCode.
        if (!Objects.equals(frequency0, preset.frequency0)) {
            return false;
        }
        if (!(waveform0 == preset.waveform0)) {
            return false;
        }
        if (!Objects.equals(gain0, preset.gain0)) {
            return false;
        }
        if (!Objects.equals(panning0, preset.panning0)) {
            return false;
        }
        if (!Objects.equals(frequency1, preset.frequency1)) {
            return false;
        }
        if (!(waveform1 == preset.waveform1)) {
            return false;
        }
        if (!Objects.equals(gain1, preset.gain1)) {
            return false;
        }
        if (!Objects.equals(panning1, preset.panning1)) {
            return false;
        }
        if (!Objects.equals(frequency2, preset.frequency2)) {
            return false;
        }
        if (!(waveform2 == preset.waveform2)) {
            return false;
        }
        if (!Objects.equals(gain2, preset.gain2)) {
            return false;
        }
        if (!Objects.equals(panning2, preset.panning2)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Thirteen multiply-by-31 steps fold id, description (0 if null) and the twelve oscillator
        // fields in slot order. The arithmetic wraps on int overflow, so the result can be
        // negative.
        return ((((((((((((Long.valueOf(id).hashCode() * 31 + (description == null ? 0 : description.hashCode())) * 31 + Float.valueOf(frequency0).hashCode()) * 31 + waveform0) * 31 + Float.valueOf(gain0).hashCode()) * 31 + Float.valueOf(panning0).hashCode()) * 31 + Float.valueOf(frequency1).hashCode()) * 31 + waveform1) * 31 + Float.valueOf(gain1).hashCode()) * 31 + Float.valueOf(panning1).hashCode()) * 31 + Float.valueOf(frequency2).hashCode()) * 31 + waveform2) * 31 + Float.valueOf(gain2).hashCode()) * 31 + Float.valueOf(panning2).hashCode();
    }

    @Override
    public String toString() {
        // Labels match the field names exactly, so the output shows which oscillator slot each
        // value belongs to.
        return "PresetMultiOsc(id=" + id + ", description=" + description + ", frequency0=" + frequency0 + ", waveform0=" + waveform0 + ", gain0=" + gain0 + ", panning0=" + panning0 + ", frequency1=" + frequency1 + ", waveform1=" + waveform1 + ", gain1=" + gain1 + ", panning1=" + panning1 + ", frequency2=" + frequency2 + ", waveform2=" + waveform2 + ", gain2=" + gain2 + ", panning2=" + panning2 + ")";
    }
}
