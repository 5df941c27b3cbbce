package presets.dao

import androidx.lifecycle.LiveData
import audio.presets.PresetMultiOsc

/** The PresetMultiOsc table: every row, as a list that follows the table; insert and delete off the main thread. */
interface PresetMultiOscDao {
    fun getAll(): LiveData<List<PresetMultiOsc>>

    suspend fun insert(preset: PresetMultiOsc)

    suspend fun delete(preset: PresetMultiOsc)
}
