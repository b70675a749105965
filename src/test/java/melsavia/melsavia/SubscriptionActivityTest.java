/*
 * Robolectric tests of SubscriptionActivity's billing flow. Before each test a ServerStandIn is
 * started, and a user with user_status 0 is saved both on that server and in "LoginPreference". A
 * BillingService object can be bound under the store's component and bind action. Purchase results
 * reach the activity as PURCHASES_UPDATED broadcasts that carry a response code and purchase JSON
 * strings.
 */
package melsavia.melsavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.View;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.vending.billing.BillingService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;

import standin.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionActivityTest {
    /**
     * An unacknowledged purchase of the subscription product; the server should receive its token
     * "token-1".
     */
    private static final String PURCHASE = "{\"orderId\":\"GPA.1\",\"productId\":\"vip_subscription\","
            + "\"purchaseTime\":1765000000000,\"purchaseState\":0,\"purchaseToken\":\"token-1\",\"acknowledged\":false}";

    private final Application app = RuntimeEnvironment.getApplication();
    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        server = TestSupport.startServer("{\"tips\":[]}");
        // The server and the device start with the same email and user_status 0, so reaching 1
        // shows that the purchase was applied.
        server.users.add(new JSONObject().put("email", "tip@example.com").put("user_status", 0));
        app.getSharedPreferences("LoginPreference", Context.MODE_PRIVATE).edit()
                .putString("email", "tip@example.com").putInt("user_status", 0).apply();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the screen as the profile page's button does. */
    private SubscriptionActivity open() {
        // Uses the same extra that ProfileFragment puts: the subscription_id resource.
        Intent intent = new Intent(app, SubscriptionActivity.class).putExtra("package", app.getString(R.string.subscription_id));
        return Robolectric.buildActivity(SubscriptionActivity.class, intent).setup().get();
    }

    /** Puts the store's billing service on the device, holding the subscription's details. */
    private BillingService storeService() {
        BillingService service = new BillingService();
        service.products.add(new SkuDetails("vip_subscription", "VIP tips", "$4.99", "Every VIP tip for a month"));
        // The service is registered under this component, with an intent filter for the bind
        // action, so that a bind resolves to it; setComponentNameAndServiceForBindService then
        // hands this object to the binder.
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(store);
        shadowOf(app.getPackageManager()).addIntentFilterForService(store,
                new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
        shadowOf(app).setComponentNameAndServiceForBindService(store, service);
        return service;
    }

    private void sendUpdate(int responseCode, String... purchases) {
        // Sends the broadcast with a response code and the purchases as a string list; with no
        // purchases the list is empty.
        app.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED").putExtra("responseCode", responseCode)
                .putStringArrayListExtra("purchases", new ArrayList<>(Arrays.asList(purchases))));
    }

    @Test
    public void withNoBillingServiceSetupReportsUnavailableAndTheCardStaysHidden() {
        // System.out is captured while the activity opens, because setup prints its error line
        // then, and restored in finally so later output prints normally.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        SubscriptionActivity activity;
        try {
            activity = open();
        } finally {
            System.setOut(out);
        }
        // With no store service bound, setup prints a line with code 3 and leaves the product card
        // hidden.
        assertTrue(printed.toString().contains("Error code: 3"));
        assertEquals(View.GONE, activity.subscriptionCard.getVisibility());
    }

    @Test
    public void withTheStoreServiceTheCardShowsTheProductAndAFlowIsLaunchedAsOnSubscribe() throws Exception {
        final BillingService service = storeService();
        final SubscriptionActivity activity = open();
        // The card becomes visible once the product details are loaded from the service.
        TestSupport.waitUntil(() -> activity.subscriptionCard.getVisibility() == View.VISIBLE);
        assertEquals("VIP tips", activity.productTitle.getText().toString());
        assertEquals("$4.99", activity.productPrice.getText().toString());
        assertEquals("Every VIP tip for a month", activity.productDescription.getText().toString());
        // One flow is already launched after opening, before any tap.
        assertEquals(Arrays.asList("vip_subscription"), service.launchedFlows);
        activity.subscribeButton.performClick();
        // A tap on subscribe launches a second flow.
        TestSupport.waitUntil(() -> service.launchedFlows.size() == 2);
    }

    @Test
    public void aPurchaseUpdateIsAcknowledgedPostedAndMakesTheUserVip() throws Exception {
        final BillingService service = storeService();
        open();
        // Waits until the activity has used the service, so it is bound before the update is sent.
        TestSupport.waitUntil(() -> !service.launchedFlows.isEmpty());
        // The service holds the purchase so that acknowledging can mark it as acknowledged.
        service.purchases.add(new Purchase(PURCHASE));
        sendUpdate(0, PURCHASE);
        final SharedPreferences prefs = app.getSharedPreferences("LoginPreference", Context.MODE_PRIVATE);
        TestSupport.waitUntil(() -> prefs.getInt("user_status", 0) == 1);
        assertTrue(service.purchases.get(0).c.getBoolean("acknowledged"));
        assertEquals("token-1", server.subscriptions.get(0).get("purchase_token"));
        assertEquals("Subscription saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCancelledOrFailedUpdateShowsItsToast() throws Exception {
        open();
        // Each update is waited for before the next is sent, because both set the latest toast.
        sendUpdate(1);
        TestSupport.waitUntil(() -> "Subscription cancelled".equals(ShadowToast.getTextOfLatestToast()));
        sendUpdate(6);
        TestSupport.waitUntil(() -> "Error6".equals(ShadowToast.getTextOfLatestToast()));
    }
}
