/*
 * Tests that the answer given in the first start's consent dialog is kept across activity starts.
 * consentDialog drains the main looper and looks up the fragment tagged "consent", returning null
 * when there is none. choose checks that the dialog is showing, clicks the chosen button, drains
 * the looper again and destroys the activity. A second activity built afterwards in the same
 * application then stands for the next app start, and sees only the state that was stored.
 */
package com.pellalor.hoel.frequencygenerator.ui.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.pellalor.hoel.frequencygenerator.FrequencyGeneratorApplication;
import com.pellalor.hoel.frequencygenerator.MainActivity;
import com.pellalor.hoel.frequencygenerator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ConsentDialogTest {
    private static DialogFragment consentDialog(ActivityController<MainActivity> main) {
        // Without draining the looper first, a dialog added by queued work would not be found yet.
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) main.get().getSupportFragmentManager().findFragmentByTag("consent");
    }

    private static void choose(ActivityController<MainActivity> main, int buttonId) {
        DialogFragment dialog = consentDialog(main);
        assertTrue(dialog.getDialog().isShowing());
        dialog.getDialog().findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The activity is destroyed, so the next buildActivity starts fresh and keeps nothing from
        // this one but stored state.
        main.destroy();
    }

    @Test
    public void nonPersonalizedIsStoredAndTheDialogDoesNotComeBack() {
        choose(Robolectric.buildActivity(MainActivity.class).setup(), R.id.consent_non_personalized_ads_button);
        // The non-personalized choice must be recorded as ConsentStatus.NON_PERSONALIZED in
        // ConsentInformation.
        assertEquals(ConsentStatus.NON_PERSONALIZED,
                ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).getConsentStatus());

        ActivityController<MainActivity> next = Robolectric.buildActivity(MainActivity.class).setup();
        // Once a status is stored, a new start must not add the dialog at all.
        assertNull(consentDialog(next));
        next.destroy();
    }

    @Test
    public void premiumLeavesTheAppUnpaidAndTheDialogComesBack() {
        choose(Robolectric.buildActivity(MainActivity.class).setup(), R.id.consent_premium_button);
        FrequencyGeneratorApplication application = (FrequencyGeneratorApplication) RuntimeEnvironment.getApplication();
        // Pressing premium does not make the premium value true in the IAP repository.
        assertFalse(application.iapRepository.getPremium().getValue());

        ActivityController<MainActivity> next = Robolectric.buildActivity(MainActivity.class).setup();
        // With no consent recorded, the dialog is shown again on the next start.
        assertTrue(consentDialog(next).getDialog().isShowing());
        next.destroy();
    }
}
