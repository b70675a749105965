// Stand-in (see README) for Play Billing's product details query, answered from the store's service.
package e.a.a.a;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class u implements Callable<Void> {
    public final d_2 client;
    public final List<o> products;
    public final SkuDetailsResponseListener listener;

    public u(d_2 client, String skuType, List<o> products, SkuDetailsResponseListener listener) {
        this.client = client;
        this.products = products;
        this.listener = listener;
    }

    @Override
    public Void call() {
        final List<SkuDetails> details = new ArrayList<>();
        for (SkuDetails product : client.service.products) {
            for (o wanted : products) {
                if (product.productId.equals(wanted.productId)) {
                    details.add(product);
                }
            }
        }
        client.c().post(new Runnable() {
            @Override
            public void run() {
                // Always OK, even with no match, and skuType is ignored; Play Billing queries per
                // type and passes the store's code.
                listener.onSkuDetailsResponse(n.k, details);
            }
        });
        return null;
    }
}
