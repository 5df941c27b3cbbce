/*
 * A single Robolectric test goes from the launcher activity, through its settings menu item, to
 * SettingsActivity. It then flips a switch preference and checks that the default shared
 * preferences hold the new value.
 */
package com.pellalor.hoel.frequencygenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import com.pellalor.hoel.frequencygenerator.ui.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherShowsItsMenuAndSettingsStoreAChangedPreference() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs work queued on the main looper during start-up before the options menu is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        Menu menu = shadowOf(main.get()).getOptionsMenu();
        assertNotNull(menu.findItem(R.id.menu_settings));

        main.get().onOptionsItemSelected(menu.findItem(R.id.menu_settings));
        // Under Robolectric, selecting the item only records the intent. The test reads that
        // intent back and starts SettingsActivity from it.
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, started).setup();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.get().getSupportFragmentManager()
                .findFragmentById(R.id.settings_fragment_container);
        // One click must leave the stored value true. With false as getBoolean's fallback, a click
        // that wrote nothing also fails the check.
        SwitchPreferenceCompat octaves = fragment.findPreference("show_octave_buttons");
        octaves.performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("show_octave_buttons", false));
        // Both activities are destroyed so neither one lasts beyond this test.
        settings.destroy();
        main.destroy();
    }
}
