/*
 * Receives the owned in-app purchases: ads count as removed only when a purchase is in the
 * PURCHASED state.
 */
package unnamed;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.calroro.activities.HomeActivity;

import java.util.List;

public final class PurchaseQueryListener implements PurchasesResponseListener {

    public final HomeActivity activity;
    public final byte type;

    public PurchaseQueryListener(HomeActivity activity, byte type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
        boolean removed = false;
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            for (Purchase p : purchases) {
                removed |= p.getPurchaseState() == Purchase.PurchaseState.PURCHASED;
            }
        }
        activity.setAdsRemoved(removed);
    }
}
