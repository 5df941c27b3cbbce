package ads;

/**
 * What the user chose in the ads-consent dialog; NONE when the dialog closed without a choice.
 */
public enum ConsentChoice {
    NONE,
    PERSONALIZED,
    NON_PERSONALIZED,
    PREMIUM
}
