package com.google.ads.consent;

/**
 * Stand-in for the ads-consent SDK (not served by the registry; see README): the user's answer to
 * the ads-consent question.
 */
public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
