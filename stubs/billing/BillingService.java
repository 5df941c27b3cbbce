package billing;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the app store's billing service, which is not rebuilt here (see README).
 * It connects at once, reports no purchase for this device, and refuses every purchase:
 * the app always stays unpaid.
 */
public final class BillingService {
    public BillingService(Context context) {
    }

    /** Connects to the store; the stand-in is connected at once. */
    public void connect(Runnable onConnected) {
        onConnected.run();
    }

    /** Whether the store holds a purchase of the premium item for this user: never. */
    public boolean queryPremiumPurchased() {
        return false;
    }

    /** Starts the store's purchase flow for the premium item: always refused. */
    public boolean launchPremiumPurchase(Activity activity) {
        return false;
    }
}
