package navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.pellalor.hoel.frequencygenerator.R

/**
 * The navigation graph's global actions, for the screens' buttons and menus.
 */
class NavDirectionsHolder private constructor() {
    companion object {
        /** The volume dialog, for the source the screen handed to the VolumeModel. */
        fun toVolumeDirections(): NavDirections = ActionOnlyNavDirections(R.id.action_global_volume_control)

        fun actionSaveNewPreset(): NavDirections = ActionOnlyNavDirections(R.id.action_global_save_new_preset)

        fun actionManagePresets(): NavDirections = ActionOnlyNavDirections(R.id.action_global_manage_presets)

        /** The tuning dialog of the musical notes screen. */
        fun actionToBaseFrequency(): NavDirections = ActionOnlyNavDirections(R.id.action_global_base_frequency)
    }
}
