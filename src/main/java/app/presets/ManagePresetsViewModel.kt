/*
 * Lists, deletes and applies saved generator presets for four modes: single oscillator,
 * three-oscillator, binaural and sweep. The screen sets presetType, then calls loadPresets to get
 * that mode's list from the Room database. Each apply method copies a preset's stored fields into
 * the oscillator or sweep objects taken from ToneEngine.instance, and stopGenerators stops only
 * the objects of the current mode. Deletions run in viewModelScope, and each method opens the
 * database anew.
 */
package app.presets

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.generator.GeneratorMode
import app.model.OscillatorState
import app.model.OutputState
import app.model.ToneEngine
import app.model.Waveform
import audio.presets.BinauralPreset
import audio.presets.Preset
import audio.presets.PresetMultiOsc
import audio.presets.SweepPreset
import com.pellalor.hoel.frequencygenerator.room.AppDatabase
import kotlinx.coroutines.launch

class ManagePresetsViewModel(private val application: Application) : AndroidViewModel(application) {

    /**
     * Must be assigned before loadPresets or stopGenerators runs, because reading an unset
     * lateinit property throws UninitializedPropertyAccessException.
     */
    lateinit var presetType: GeneratorMode
    // List of presets. Only one is used at the time
    lateinit var presets: LiveData<List<Preset>>
    /**
     * loadPresets assigns only the list for the current presetType, so reading any of the other
     * lists throws until that mode has been loaded.
     */
    lateinit var multioscPresets: LiveData<List<PresetMultiOsc>>
    lateinit var binauralPresets: LiveData<List<BinauralPreset>>
    lateinit var sweepPresets: LiveData<List<SweepPreset>>
    /**
     * Read once from ToneEngine.instance when the view model is built, so these keep the objects
     * the engine held at that moment.
     */
    val singleOscGenerator: OscillatorState = ToneEngine.instance.oscillatorA
    val multioscGenerators: Array<OscillatorState> = ToneEngine.instance.oscillators
    val binauralLeft: OscillatorState = ToneEngine.instance.leftOscillator
    val binauralRight: OscillatorState = ToneEngine.instance.rightOscillator
    val sweepGenerator: OutputState = ToneEngine.instance.sweepA

    /**
     * The delete runs in a coroutine, so this returns before the row is gone, and a pending delete
     * is cancelled if the view model is cleared first.
     */
    fun deleteBinauralPreset(preset: BinauralPreset) {
        val db = AppDatabase.getDatabase(getApplication<Application>())
        val presetDao = db.getBinauralPresetDao()
        viewModelScope.launch {
            presetDao.delete(preset)
        }
    }

    fun deleteMultioscPreset(preset: PresetMultiOsc) {
        val db = AppDatabase.getDatabase(getApplication<Application>())
        val presetDao = db.getPresetMultiOscDao()
        viewModelScope.launch {
            presetDao.delete(preset)
        }
    }

    fun deletePreset(preset: Preset) {
        val db = AppDatabase.getDatabase(getApplication<Application>())
        val presetDao = db.getPresetDao()
        viewModelScope.launch {
            presetDao.delete(preset)
        }
    }

    fun deleteSweepPreset(preset: SweepPreset) {
        val db = AppDatabase.getDatabase(getApplication<Application>())
        val presetDao = db.getSweepPresetDao()
        viewModelScope.launch {
            presetDao.delete(preset)
        }
    }

    /**
     * Each call replaces the field with a new LiveData from getAll(), so observers of the earlier
     * object must observe the new one again.
     */
    fun loadPresets() {
        when (presetType) {
            GeneratorMode.SINGLEOSC -> {
                val db = AppDatabase.getDatabase(application)
                val presetDao = db.getPresetDao()
                presets = presetDao.getAll()
            }
            GeneratorMode.MULTIOSC -> {
                val db = AppDatabase.getDatabase(application)
                val presetDao = db.getPresetMultiOscDao()
                multioscPresets = presetDao.getAll()
            }
            GeneratorMode.BINAURAL -> {
                val db = AppDatabase.getDatabase(application)
                val presetDao = db.getBinauralPresetDao()
                binauralPresets = presetDao.getAll()
            }
            GeneratorMode.SWEEP -> {
                val db = AppDatabase.getDatabase(application)
                val presetDao = db.getSweepPresetDao()
                sweepPresets = presetDao.getAll()
            }
        }
    }

    /**
     * The carrier frequency becomes the engine's centerFrequency and the beat frequency becomes
     * its bandWidth. updateBandRange runs after both are written, so it sees the new pair; for
     * example, carrier 200 and beat 10 give 200.0 and 10.0.
     */
    fun applyBinauralPreset(preset: BinauralPreset) {
        ToneEngine.instance.apply {
            centerFrequency.value = preset.carrierFrequency.toDouble()
            bandWidth.value = preset.beatFrequency.toDouble()
            updateBandRange()
        }

        // Binaural mode always forces sine waves and panning 0.0 on both channels, so the preset
        // stores no waveform or panning.
        binauralLeft.apply {
            waveform.value = Waveform.SINE
            gain.value = preset.gain.toDouble()
            panning.value = 0.0
        }

        binauralRight.apply {
            waveform.value = Waveform.SINE
            gain.value = preset.gain.toDouble()
            panning.value = 0.0
        }

        // shouldBePlaying.value must not be null, or the !! throws. The left channel's state decides for
        // both channels whether gain is pushed at once.
        if (!binauralLeft.shouldBePlaying.value!!) {
            binauralLeft.setGain(preset.gain.toDouble())
            binauralRight.setGain(preset.gain.toDouble())
        }
        // Both channels end with shouldBePlaying false, whatever they were before.
        binauralLeft.setShouldBePlaying(false)
        binauralRight.setShouldBePlaying(false)
    }

    /**
     * Waveform values are stored as indexes into Waveform.values(), so 0 selects the first
     * constant and any index outside the enum throws ArrayIndexOutOfBoundsException.
     * multioscGenerators must hold at least three entries.
     */
    fun applyMultioscPreset(preset: PresetMultiOsc) {
        multioscGenerators[0].configure(
                frequency = preset.frequency0.toDouble(),
                waveform = Waveform.values()[preset.waveform0],
                gain = preset.gain0.toDouble(),
                panning = preset.panning0.toDouble()
        )

        multioscGenerators[1].configure(
                frequency = preset.frequency1.toDouble(),
                waveform = Waveform.values()[preset.waveform1],
                gain = preset.gain1.toDouble(),
                panning = preset.panning1.toDouble()
        )

        multioscGenerators[2].configure(
                frequency = preset.frequency2.toDouble(),
                waveform = Waveform.values()[preset.waveform2],
                gain = preset.gain2.toDouble(),
                panning = preset.panning2.toDouble()
        )
        // Gain and panning are pushed directly only to oscillators that are not started.
        // shouldBePlaying.value must be non-null.
        if (!multioscGenerators[0].shouldBePlaying.value!!) {
            multioscGenerators[0].setGain(preset.gain0.toDouble())
            multioscGenerators[0].setPanning(preset.panning0.toDouble())
        }
        if (!multioscGenerators[1].shouldBePlaying.value!!) {
            multioscGenerators[1].setGain(preset.gain1.toDouble())
            multioscGenerators[1].setPanning(preset.panning1.toDouble())
        }
        if (!multioscGenerators[2].shouldBePlaying.value!!) {
            multioscGenerators[2].setGain(preset.gain2.toDouble())
            multioscGenerators[2].setPanning(preset.panning2.toDouble())
        }
        // This covers every entry in the array, including any entries past index 2 that the preset
        // does not configure.
        multioscGenerators.forEach {
            it.setShouldBePlaying(false)
        }
    }

    fun applySinglePreset(preset: Preset) {
        singleOscGenerator.configure(
                frequency = preset.frequency.toDouble(),
                waveform = Waveform.values()[preset.waveform],
                gain = preset.gain.toDouble(),
                panning = preset.panning.toDouble()
        )
        // Gain and panning are pushed directly only when this oscillator is not started.
        // shouldBePlaying.value must be non-null.
        if (!singleOscGenerator.shouldBePlaying.value!!) {
            singleOscGenerator.setGain(preset.gain.toDouble())
            singleOscGenerator.setPanning(preset.panning.toDouble())
        }
        singleOscGenerator.setShouldBePlaying(false)
    }

    /**
     * Stops only the objects of the current presetType. In sweep mode it stops the oscillator
     * inside sweepGenerator.
     */
    fun stopGenerators() {
        when (presetType) {
            GeneratorMode.SINGLEOSC -> singleOscGenerator.stop()
            GeneratorMode.MULTIOSC -> {
                for (generator in multioscGenerators) {
                    generator.stop()
                }
            }
            GeneratorMode.BINAURAL -> {
                binauralLeft.stop()
                binauralRight.stop()
            }
            GeneratorMode.SWEEP -> sweepGenerator.oscillator.stop()
        }
    }

    /**
     * The sweep's range, duration, mirroring, waveform, gain and panning all come from the preset,
     * and the waveform index follows the same rule as in the other modes.
     */
    fun applySweepPreset(preset: SweepPreset) {
        sweepGenerator.configure(
                startFrequency = preset.startFrequency.toDouble(),
                endFrequency = preset.endFrequency.toDouble(),
                durationInSeconds = preset.durationInSeconds.toDouble(),
                isMirrored = preset.isMirrored,
                waveform = Waveform.values()[preset.waveform],
                gain = preset.gain.toDouble(),
                panning = preset.panning.toDouble()
        )
        // The channel's gain and panning are pushed directly only when it is not started.
        // shouldBePlaying.value must be non-null.
        if (!sweepGenerator.oscillator.shouldBePlaying.value!!) {
            sweepGenerator.oscillator.setGain(preset.gain.toDouble())
            sweepGenerator.oscillator.setPanning(preset.panning.toDouble())
        }
        // The engine's current sample rate is copied last, after configure, each time a sweep
        // preset is applied. Unlike the other apply methods, this one does not reset
        // shouldBePlaying.
        sweepGenerator.setSampleRate(ToneEngine.instance.sampleRate)
    }
}
