package settings;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.pellalor.hoel.frequencygenerator.R;

/**
 * The app's settings, kept in the default shared preferences under the keys the screens read.
 */
public final class SettingsFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.root_preferences, rootKey);
    }
}
