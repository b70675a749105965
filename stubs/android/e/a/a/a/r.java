// Stand-in (see README) for Play Billing's acknowledge timeout.
package e.a.a.a;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;

public class r implements Runnable {
    public final AcknowledgePurchaseResponseListener listener;

    public r(AcknowledgePurchaseResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onAcknowledgePurchaseResponse(n.TIMEOUT);
        }
    }
}
