// Stand-in (see README) for Play Billing's PurchasesUpdatedListener.
package e.a.a.a;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface h {
    void y(g_2 billingResult, List<Purchase> purchases);
}
