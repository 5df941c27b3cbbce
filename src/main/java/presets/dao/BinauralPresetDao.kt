package presets.dao

import androidx.lifecycle.LiveData
import audio.presets.BinauralPreset

/** The BinauralPreset table: every row, as a list that follows the table; insert and delete off the main thread. */
interface BinauralPresetDao {
    fun getAll(): LiveData<List<BinauralPreset>>

    suspend fun insert(preset: BinauralPreset)

    suspend fun delete(preset: BinauralPreset)
}
