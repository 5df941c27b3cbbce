/*
 * Sets up the navigation host and keeps the window title on the current destination's label. It
 * drives the ads-consent flow through an activity-scoped ConsentViewModel: its visible flag shows
 * the dialog, and a PREMIUM choice starts the purchase through the application's IapRepository. An
 * options item either opens the settings or, when its id is a node of the navigation graph, asks
 * the running screen to stop its sound through ProcessingStateViewModel and then navigates there.
 */
package com.pellalor.hoel.frequencygenerator;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.pellalor.hoel.frequencygenerator.ui.consent.ConsentDialogFragment;
import com.pellalor.hoel.frequencygenerator.ui.settings.SettingsActivity;

import ads.ConsentChoice;

import app.main.ProcessingStateViewModel;
import billing.IapRepository;
import viewmodel.ConsentViewModel;

/**
 * The launcher activity: it hosts every generator screen in one navigation host (the screens keep their
 * state in this activity's preferences), and its options menu moves between them and opens the settings.
 */
public final class MainActivity extends AppCompatActivity {
    private NavController navController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        NavHostFragment host = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // Kept in a field because onOptionsItemSelected navigates with it and looks up menu ids in
        // its graph.
        this.navController = host.getNavController();
        this.navController.addOnDestinationChangedListener((controller, destination, arguments) -> {
            // A destination without a label leaves the previous title in place.
            if (destination.getLabel() != null) {
                setTitle(destination.getLabel());
            }
        });

        // The ads-consent dialog shows until the user answered it or owns premium.
        IapRepository iapRepository = ((FrequencyGeneratorApplication) getApplication()).iapRepository;
        ConsentViewModel consent = new ViewModelProvider(this).get(ConsentViewModel.class);
        // Each time the flag turns true, a new ConsentDialogFragment is shown under the tag
        // "consent".
        consent.getDialogVisible().observe(this, visible -> {
            if (visible) {
                new ConsentDialogFragment().show(getSupportFragmentManager(), "consent");
            }
        });
        consent.getConsentChoiceStore().observe(this, choice -> {
            // purchasePremium starts the store flow only when an activity is resumed, and it
            // reloads the purchases either way.
            if (choice == ConsentChoice.PREMIUM) {
                iapRepository.purchasePremium();
            }
        });
        // Requested only on a fresh start, not on recreation. getPremium starts at false and is
        // filled later by postValue, so before the billing query is delivered this reads false and
        // the dialog can still be requested for a premium owner.
        if (savedInstanceState == null
                && ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.UNKNOWN
                && !iapRepository.getPremium().getValue()) {
            consent.setDialogVisible(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        // The other entries are the generator screens, under their destination ids.
        if (this.navController.getGraph().findNode(id) != null) {
            // the screen that is left stops its sound when it pauses
            new ViewModelProvider(this).get(ProcessingStateViewModel.class).setStopRequested(true);
            // Single top avoids stacking a second copy when the current screen is chosen again.
            // Popping up to the start destination, which stays on the stack, keeps the back stack
            // to at most the start screen plus the chosen one.
            NavOptions options = new NavOptions.Builder()
                    .setLaunchSingleTop(true)
                    .setPopUpTo(this.navController.getGraph().getStartDestinationId(), false)
                    .build();
            this.navController.navigate(id, null, options);
            return true;
        }
        // Items that are neither the settings nor a graph node go to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
