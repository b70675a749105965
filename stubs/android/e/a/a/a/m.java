// Stand-in (see README) for Play Billing's service connection: once connected, setup ends OK.
package e.a.a.a;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.vending.billing.BillingService;

public class m implements ServiceConnection {
    public final d_2 client;
    public final BillingClientStateListener listener;

    public m(d_2 client, BillingClientStateListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // Reports setup OK at once, where Play Billing first checks billing support with the
        // service.
        client.service = (BillingService) binder;
        client.k = true;
        client.a_4 = 2;
        listener.onBillingSetupFinished(n.k);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.service = null;
        client.a_4 = 0;
        listener.onBillingServiceDisconnected();
    }
}
