// Stand-in (see README) for Play Billing's product details timeout.
package e.a.a.a;

import com.android.billingclient.api.SkuDetailsResponseListener;

public class w implements Runnable {
    public final SkuDetailsResponseListener listener;

    public w(SkuDetailsResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onSkuDetailsResponse(n.TIMEOUT, null);
    }
}
