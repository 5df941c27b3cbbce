package presets.dao

import androidx.lifecycle.LiveData
import audio.presets.SweepPreset

/** The SweepPreset table: every row, as a list that follows the table; insert and delete off the main thread. */
interface SweepPresetDao {
    fun getAll(): LiveData<List<SweepPreset>>

    suspend fun insert(preset: SweepPreset)

    suspend fun delete(preset: SweepPreset)
}
