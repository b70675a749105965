// Stand-in (see README) for Play Billing's purchases receiver; a PURCHASES_UPDATED broadcast
// carries "responseCode" and the purchases' JSON in "purchases".
package e.a.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.Purchase;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class p extends BroadcastReceiver {
    /** Whether it is registered. */
    public boolean b;
    public final q c;
    public final h listener;

    public p(q manager, h listener) {
        c = manager;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        List<Purchase> purchases = new ArrayList<>();
        // Reads purchase JSON only, with no signatures; Play Billing pairs each purchase with its
        // signature.
        ArrayList<String> purchasesJson = intent.getStringArrayListExtra("purchases");
        try {
            for (int index = 0; purchasesJson != null && index < purchasesJson.size(); index++) {
                purchases.add(new Purchase(purchasesJson.get(index)));
            }
        } catch (JSONException exception) {
            e.b.a.a.e.d.a.f("BillingClient", "Could not parse a purchase: " + exception);
        }
        listener.y(new g_2(intent.getIntExtra("responseCode", 6)), purchases);
    }
}
