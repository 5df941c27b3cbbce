/*
 * Saves the tone engine's current settings as a named database record for the generator mode held
 * in presetType. Each of the four modes builds its own preset type and inserts it through that
 * mode's DAO. The fields hold references to engine objects taken when the view model is created.
 * Their current values are read through value only when savePreset runs. presetType must be set
 * before savePreset is called.
 */
package app.presets

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.generator.GeneratorMode
import app.model.OscillatorState
import app.model.ToneEngine
import app.model.Waveform
import audio.presets.BinauralPreset
import audio.presets.Preset
import audio.presets.PresetMultiOsc
import audio.presets.SweepPreset
import com.pellalor.hoel.frequencygenerator.room.AppDatabase
import java.util.Calendar
import kotlinx.coroutines.launch

class SaveNewPresetDialogViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * These references are captured once, but a save reads whatever the engine holds at that
     * moment, not what it held at construction.
     */
    val singleOscillator: OscillatorState = ToneEngine.instance.oscillatorA
    val oscillators = ToneEngine.instance.oscillators
    val carrierFrequency = ToneEngine.instance.centerFrequency
    val beatFrequency = ToneEngine.instance.bandWidth
    private val binauralOscillator = ToneEngine.instance.leftOscillator
    val sweep = ToneEngine.instance.sweepA

    /**
     * Reading this lateinit property inside savePreset before it has been assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presetType: GeneratorMode

    /**
     * The new instance of currently loaded mode will be saved to database.
     * @param presetName name of the new preset
     */
    fun savePreset(presetName: String) {
        when(presetType) {
            GeneratorMode.SINGLEOSC -> {
                // The waveform is stored as its enum ordinal, so reordering Waveform entries would
                // change which waveform existing saved presets map to.
                val preset = Preset(
                    Calendar.getInstance().timeInMillis,
                    presetName,
                    singleOscillator.frequency.value.toFloat(),
                    singleOscillator.waveform.value.ordinal,
                    singleOscillator.gain.value.toFloat(),
                    singleOscillator.panning.value.toFloat()
                )
                // The DAO is obtained from the database built on the application context, not an
                // activity context, so it does not hold on to a screen.
                val presetDao = AppDatabase.getDatabase(getApplication()).presetDao
                // The insert runs in a coroutine, so savePreset returns before the row is written,
                // and the write is cancelled if the view model is cleared first.
                viewModelScope.launch {
                    presetDao.insert(preset)
                }
            }
            GeneratorMode.MULTIOSC -> {
                // Only indices 0 to 2 are stored, as oscillators A, B and C in that order; the
                // list needs at least three entries, or indexing throws.
                val preset = PresetMultiOsc(Calendar.getInstance().timeInMillis,
                    presetName,
                    // Oscillator A
                    oscillators[0].frequency.value.toFloat(),
                    oscillators[0].waveform.value.ordinal,
                    oscillators[0].gain.value.toFloat(),
                    oscillators[0].panning.value.toFloat(),
                    // Oscillator B
                    oscillators[1].frequency.value.toFloat(),
                    oscillators[1].waveform.value.ordinal,
                    oscillators[1].gain.value.toFloat(),
                    oscillators[1].panning.value.toFloat(),
                    // Oscillator C
                    oscillators[2].frequency.value.toFloat(),
                    oscillators[2].waveform.value.ordinal,
                    oscillators[2].gain.value.toFloat(),
                    oscillators[2].panning.value.toFloat()
                )
                val presetDao = AppDatabase.getDatabase(getApplication()).presetMultiOscDao
                viewModelScope.launch {
                    presetDao.insert(preset)
                }
            }
            GeneratorMode.BINAURAL -> {
                // The waveform is always saved as SINE whatever the engine plays, and the gain
                // comes from the left oscillator alone.
                val preset = BinauralPreset(Calendar.getInstance().timeInMillis,
                    presetName,
                    carrierFrequency.value.toFloat(),
                    beatFrequency.value.toFloat(),
                    Waveform.SINE.ordinal,
                    binauralOscillator.gain.value.toFloat()
                )
                val presetDao = AppDatabase.getDatabase(getApplication()).binauralPresetDao
                viewModelScope.launch {
                    presetDao.insert(preset)
                }
            }
            GeneratorMode.SWEEP -> {
                // A sweep stores its frequency range, its duration, the mirrored flag and its own
                // oscillator's waveform, gain and panning.
                val preset = SweepPreset(Calendar.getInstance().timeInMillis,
                    presetName,
                    sweep.startFrequency.value.toFloat(),
                    sweep.endFrequency.value.toFloat(),
                    sweep.durationInSeconds.value.toFloat(),
                    sweep.mirrored.value,
                    sweep.oscillator.waveform.value.ordinal,
                    sweep.oscillator.gain.value.toFloat(),
                    sweep.oscillator.panning.value.toFloat()
                )
                val presetDao = AppDatabase.getDatabase(getApplication()).sweepPresetDao
                viewModelScope.launch {
                    presetDao.insert(preset)
                }
            }
        }
    }

}
