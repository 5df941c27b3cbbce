/*
 * Hosts the settings screen: it inflates its layout, makes the layout's toolbar the action bar
 * with an Up arrow, and then fills the fragment container with a new SettingsFragment.
 */
package com.pellalor.hoel.frequencygenerator.ui.settings;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pellalor.hoel.frequencygenerator.R;

import settings.SettingsFragment;

public final class SettingsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_settings);
        setSupportActionBar((Toolbar) findViewById(R.id.settings_toolbar));
        androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Uses replace rather than add, so when onCreate runs again after recreation the container
        // holds one settings fragment, not a restored one plus a new one.
        getSupportFragmentManager().beginTransaction().replace(R.id.settings_fragment_container, new SettingsFragment()).commit();
    }
}
