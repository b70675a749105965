// Stand-in (see README) for Play Billing's acknowledge call: it acknowledges with the store's service.
package e.a.a.a;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;

import java.util.concurrent.Callable;

public class s implements Callable<Void> {
    public final d_2 client;
    public final a params;
    public final AcknowledgePurchaseResponseListener listener;

    public s(d_2 client, a params, AcknowledgePurchaseResponseListener listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() throws Exception {
        client.service.acknowledge(params.a);
        if (listener != null) {
            client.c().post(new Runnable() {
                @Override
                public void run() {
                    // Reports OK even if no token matched; Play Billing passes the store's
                    // response code.
                    listener.onAcknowledgePurchaseResponse(n.k);
                }
            });
        }
        return null;
    }
}
