// Stand-in (see README) for Play Billing's Purchase: a purchase's JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class Purchase {
    /** The purchase's JSON. */
    public final JSONObject c;

    /**
     * Takes no signature, unlike Play Billing's constructor, which also takes one.
     */
    public Purchase(String json) throws JSONException {
        c = new JSONObject(json);
    }

    /** The purchase token. */
    public String a() {
        return c.optString("purchaseToken", null);
    }

    public static class PurchasesResult {
        public final List<Purchase> purchases;

        public PurchasesResult(List<Purchase> purchases) {
            this.purchases = purchases;
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }
}
