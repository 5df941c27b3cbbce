package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the ads-consent SDK (not served by the registry; see README). It keeps the consent
 * status for this device in its own preferences file.
 */
public final class ConsentInformation {
    private static final String PREFERENCES = "consent_information";
    private static final String KEY_STATUS = "consent_status";
    private final SharedPreferences preferences;

    private ConsentInformation(Context context) {
        this.preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    public void setConsentStatus(ConsentStatus status) {
        this.preferences.edit().putString(KEY_STATUS, status.name()).apply();
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(this.preferences.getString(KEY_STATUS, ConsentStatus.UNKNOWN.name()));
    }
}
