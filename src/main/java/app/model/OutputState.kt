package app.model

import app.generator.NonNullLiveData

/**
 * A sweep: the oscillator's frequency goes from the start to the end frequency in the given time,
 * then starts again; mirrored, it comes back down to the start before it starts again.
 */
class OutputState(
    startFrequency: Double,
    endFrequency: Double,
    durationInSeconds: Double,
    mirrored: Boolean,
    val oscillator: OscillatorState
) {
    val startFrequency = NonNullLiveData(startFrequency)
    val endFrequency = NonNullLiveData(endFrequency)
    val durationInSeconds = NonNullLiveData(durationInSeconds)
    val mirrored = NonNullLiveData(mirrored)

    @Volatile
    private var sampleRate = 44100

    /** Samples since the sweep began. */
    @Volatile
    private var position = 0L

    fun setSampleRate(rate: Int) {
        sampleRate = rate
    }

    /** The frequency at the current position. */
    fun currentFrequency(): Double {
        val length = (durationInSeconds.value * sampleRate).toLong().coerceAtLeast(1)
        val fraction = if (mirrored.value) {
            val inCycle = position % (2 * length)
            if (inCycle < length) inCycle.toDouble() / length else (2 * length - inCycle).toDouble() / length
        } else {
            (position % length).toDouble() / length
        }
        val start = startFrequency.value
        return start + (endFrequency.value - start) * fraction
    }

    /** One sample forward. */
    fun advanceSweep() {
        position++
    }

    /** Stops the sound; the next play starts from the start frequency. */
    fun stop() {
        oscillator.stop()
        position = 0
    }

    fun configure(
        startFrequency: Double,
        endFrequency: Double,
        durationInSeconds: Double,
        isMirrored: Boolean,
        waveform: Waveform,
        gain: Double,
        panning: Double
    ) {
        this.startFrequency.value = startFrequency
        this.endFrequency.value = endFrequency
        this.durationInSeconds.value = durationInSeconds
        mirrored.value = isMirrored
        oscillator.configure(oscillator.frequency.value, waveform, gain, panning)
    }
}
