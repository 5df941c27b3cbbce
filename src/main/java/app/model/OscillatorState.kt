package app.model

import app.generator.LogSweepConstants
import app.generator.NonNullLiveData
import app.generator.WaveformFunctions
import app.interpolation.Interpolation
import kotlin.math.exp
import kotlin.math.roundToLong

/**
 * One oscillator: its frequency and waveform, and the phase (radians) that the engine advances
 * per sample.
 */
class OscillatorState @JvmOverloads constructor(frequency: Double = 440.0, panning: Double = 0.0) :
    ChannelState(panning) {
    val frequency = NonNullLiveData(frequency)
    val waveform = NonNullLiveData(Waveform.SINE)
    var phase = 0.0

    /** The waveform's value at the current phase; the gain is applied by the engine. */
    fun currentSample(): Double = WaveformFunctions.sample(waveform.value, phase)

    fun configure(frequency: Double, waveform: Waveform, gain: Double, panning: Double) {
        this.frequency.value = frequency
        this.waveform.value = waveform
        setGain(gain)
        setPanning(panning)
    }

    /** One step up, as the plus button does. */
    fun stepUp(interpolation: Interpolation) {
        frequency.value = stepped(interpolation, 1)
    }

    /** One step down, as the minus button does. */
    fun stepDown(interpolation: Interpolation) {
        frequency.value = stepped(interpolation, -1)
    }

    /** 1 Hz per linear step; an exponential step is the small logarithmic sweep step. */
    private fun stepped(interpolation: Interpolation, direction: Int): Double {
        val current = frequency.value
        val next = when (interpolation) {
            Interpolation.LINEAR -> current + direction
            Interpolation.EXPONENTIAL ->
                (current * exp(direction * LogSweepConstants.INSTANCE.logStepSmall) * 100).roundToLong() / 100.0
        }
        return next.coerceIn(1.0, 22000.0)
    }
}
