// Stand-in (see README) for Play Billing's BillingClient.
package e.a.a.a;

import android.app.Activity;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

/**
 * Declares only these two of Play Billing's BillingClient methods.
 */
public abstract class c_2 {
    public abstract Purchase.PurchasesResult queryPurchases(String skuType);

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);
}
