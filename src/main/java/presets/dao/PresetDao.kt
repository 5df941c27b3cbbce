package presets.dao

import androidx.lifecycle.LiveData
import audio.presets.Preset

/** The Preset table: every row, as a list that follows the table; insert and delete off the main thread. */
interface PresetDao {
    fun getAll(): LiveData<List<Preset>>

    suspend fun insert(preset: Preset)

    suspend fun delete(preset: Preset)
}
