// Stand-in (see README) for Play Billing's BillingResult implementation.
package e.a.a.a;

import com.android.billingclient.api.BillingResult;

public class g_2 extends BillingResult {
    /** The response code. */
    public final int a;

    public g_2(int responseCode) {
        a = responseCode;
    }

    @Override
    public int getResponseCode() {
        return a;
    }
}
