/*
 * Listens for the billing client connection; once connected, it reads the user's cached
 * subscription purchases and either starts a new purchase when there are none or hands the list to
 * the activity for processing.
 */
package app.tips;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import melsavia.melsavia.SubscriptionActivity;

import java.util.List;

public class SubscriptionSetupListener implements BillingClientStateListener {
    public final SubscriptionActivity activity;

    public SubscriptionSetupListener(SubscriptionActivity activity) {
         this.activity = activity;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Code 0 is BillingClient's OK response; every other code skips the purchase query.
        if(billingResult.getResponseCode() == 0) {
            System.out.println("------Connected to billing system---------------");
            // "subs" selects subscription purchases rather than one-time products.
            final Purchase.PurchasesResult purchasesResult = activity.billingClient.queryPurchases("subs");
            List<Purchase> list = purchasesResult.getPurchasesList();
            // A null list and an empty list are both treated as having no subscription.
            if(list == null || list.size() <= 0) {
                SubscriptionActivity.startPurchase(activity, activity.packageName);
            } else {
                activity.processPurchases(list);
            }
        } else {
            // A failed setup is only logged; nothing here retries the connection.
            System.out.println("Error code: " + billingResult.getResponseCode());
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

}
