// Stand-in (see README) for Play Billing's client: it is ready only once bound to the store's service.
package e.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.vending.billing.BillingService;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class d_2 extends c_2 {
    /** The connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int a_4;
    /** The library version. */
    public final String b;
    public final q d;
    public final Context e_4;
    public m g;
    /** Whether acknowledging is supported. */
    public boolean k;
    public BillingService service;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * enablePendingPurchases is ignored here; Play Billing's client keeps it.
     */
    public d_2(String libraryVersion, boolean enablePendingPurchases, Context context, h listener) {
        b = libraryVersion != null ? libraryVersion : "stand-in";
        e_4 = context;
        d = new q(context, listener);
    }

    /** Tells whether the client is ready. */
    public boolean b() {
        return a_4 == 2 && service != null;
    }

    /** The main thread's handler. */
    public Handler c() {
        return mainHandler;
    }

    /** The result of a call that failed to run. */
    public g_2 e() {
        return a_4 == 0 || a_4 == 3 ? n.l : n.ERROR;
    }

    /** Runs the call off the main thread; onTimeout runs on the handler if it takes too long. */
    public Future<?> f(Callable<?> call, long timeout, final Runnable onTimeout, Handler handler) {
        final Future<?> future;
        try {
            future = executor.submit(call);
        } catch (RuntimeException rejected) {
            return null;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (future.cancel(true)) {
                    onTimeout.run();
                }
            }
        }, timeout);
        return future;
    }

    @Override
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        // When not ready this gives a null list and no response code; Play Billing also reports
        // the service disconnected.
        return new Purchase.PurchasesResult(b() ? new ArrayList<>(service.purchases) : null);
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!b()) {
            return n.l;
        }
        // Only records the product and returns OK; Play Billing opens the store's purchase screen.
        service.launchedFlows.add(params.skuDetails.productId);
        return n.k;
    }
}
