package billing;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import callbacks.ActivityCallbacks;

/**
 * In-app purchases: whether the premium item (no ads) is owned, as the billing service reports it.
 */
public final class IapRepository {
    private final BillingService billingService;
    private final MutableLiveData<Boolean> premium = new MutableLiveData<>(false);

    public IapRepository(Context context) {
        this.billingService = new BillingService(context.getApplicationContext());
    }

    /** Connects to the billing service and loads the purchases it holds. */
    public void initialize() {
        this.billingService.connect(this::refreshPurchases);
    }

    public void refreshPurchases() {
        this.premium.postValue(this.billingService.queryPremiumPurchased());
    }

    /** Starts the store's purchase flow for the premium item in the activity in front, then loads the purchases again. */
    public void purchasePremium() {
        Activity activity = ActivityCallbacks.getCurrentActivity();
        if (activity != null) {
            this.billingService.launchPremiumPurchase(activity);
        }
        refreshPurchases();
    }

    public LiveData<Boolean> getPremium() {
        return this.premium;
    }
}
