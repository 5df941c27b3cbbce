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

    val singleOscillator: OscillatorState = ToneEngine.instance.oscillatorA
    val oscillators = ToneEngine.instance.oscillators
    val carrierFrequency = ToneEngine.instance.centerFrequency
    val beatFrequency = ToneEngine.instance.bandWidth
    private val binauralOscillator = ToneEngine.instance.leftOscillator
    val sweep = ToneEngine.instance.sweepA

    /**
     * Must be assigned before savePreset is called; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presetType: GeneratorMode

    /**
     * The new instance of currently loaded mode will be saved to database.
     * @param presetName name of the new preset
     */
    fun savePreset(presetName: String) {
        // Each branch builds its entity from the engine state at call time, so later edits to the
        // sound do not change what gets saved.
        when(presetType) {
            GeneratorMode.SINGLEOSC -> {
                // The waveform is stored as its enum ordinal, so reordering the Waveform entries
                // changes the meaning of presets already saved.
                val preset = Preset(
                    creationDate = Calendar.getInstance().timeInMillis,
                    name = presetName,
                    frequency = singleOscillator.frequency.value.toFloat(),
                    waveform = singleOscillator.waveform.value.ordinal,
                    volume = singleOscillator.gain.value.toFloat(),
                    panning = singleOscillator.panning.value.toFloat()
                )
                val presetDao = AppDatabase.getDatabase(getApplication()).presetDao
                // The insert runs on viewModelScope off the calling frame; if the ViewModel is
                // cleared first, the coroutine is cancelled.
                viewModelScope.launch {
                    presetDao.insert(preset)
                }
            }
            GeneratorMode.MULTIOSC -> {
                // Reads indices 0 to 2, so the engine must expose at least three oscillators or
                // this throws IndexOutOfBoundsException.
                val preset = PresetMultiOsc(creationDate = Calendar.getInstance().timeInMillis,
                    name = presetName,
                    // Oscillator A
                    frequencyA = oscillators[0].frequency.value.toFloat(),
                    oscAwaveform = oscillators[0].waveform.value.ordinal,
                    oscAvolume = oscillators[0].gain.value.toFloat(),
                    oscApanning = oscillators[0].panning.value.toFloat(),
                    // Oscillator B
                    frequencyB = oscillators[1].frequency.value.toFloat(),
                    oscBwaveform = oscillators[1].waveform.value.ordinal,
                    oscBvolume = oscillators[1].gain.value.toFloat(),
                    oscBpanning = oscillators[1].panning.value.toFloat(),
                    // Oscillator C
                    frequencyC = oscillators[2].frequency.value.toFloat(),
                    oscCwaveform = oscillators[2].waveform.value.ordinal,
                    oscCvolume = oscillators[2].gain.value.toFloat(),
                    oscCpanning = oscillators[2].panning.value.toFloat()
                )
                val presetDao = AppDatabase.getDatabase(getApplication()).presetMultiOscDao
                viewModelScope.launch {
                    presetDao.insert(preset)
                }
            }
            GeneratorMode.BINAURAL -> {
                // The waveform is always saved as SINE, whatever the engine's oscillators use.
                val preset = BinauralPreset(creationDate = Calendar.getInstance().timeInMillis,
                    name = presetName,
                    carrierFrequency = carrierFrequency.value.toFloat(),
                    beatFrequency = beatFrequency.value.toFloat(),
                    waveform = Waveform.SINE.ordinal,
                    volume = binauralOscillator.gain.value.toFloat()
                )
                val presetDao = AppDatabase.getDatabase(getApplication()).binauralPresetDao
                viewModelScope.launch {
                    presetDao.insert(preset)
                }
            }
            GeneratorMode.SWEEP -> {
                val preset = SweepPreset(creationDate = Calendar.getInstance().timeInMillis,
                    name = presetName,
                    startFrequency = sweep.startFrequency.value.toFloat(),
                    endFrequency = sweep.endFrequency.value.toFloat(),
                    duration = sweep.durationInSeconds.value.toFloat(),
                    mirrored = sweep.getMirrored().value,
                    waveform = sweep.getOscillator().waveform.value.ordinal,
                    volume = sweep.getOscillator().gain.value.toFloat(),
                    panning = sweep.getOscillator().panning.value.toFloat()
                )
                val presetDao = AppDatabase.getDatabase(getApplication()).sweepPresetDao
                viewModelScope.launch {
                    presetDao.insert(preset)
                }
            }
        }
    }

}
