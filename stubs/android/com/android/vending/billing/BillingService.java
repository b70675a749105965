// Stand-in (see README) for the Play Store's billing service: a Binder holding the products and
// purchases that a test sets. Only a test registers it; without it nothing is bought.
package com.android.vending.billing;

import android.os.Binder;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.json.JSONException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BillingService extends Binder {
    public final List<SkuDetails> products = new CopyOnWriteArrayList<>();
    public final List<Purchase> purchases = new CopyOnWriteArrayList<>();
    /** The products whose purchase flow was launched; a flow buys nothing. */
    public final List<String> launchedFlows = new CopyOnWriteArrayList<>();

    public void acknowledge(String purchaseToken) throws JSONException {
        for (Purchase purchase : purchases) {
            if (purchaseToken.equals(purchase.a())) {
                purchase.c.put("acknowledged", true);
            }
        }
    }
}
