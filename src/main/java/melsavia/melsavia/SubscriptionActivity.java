/*
 * Shows a subscription screen and runs a purchase-and-report flow. onCreate reads the saved email
 * and the "package" extra, builds billingClient and runs its connection steps inline, handing any
 * immediate outcome to a SubscriptionSetupListener. Tapping the subscribe button calls
 * startPurchase with that extra as the only product id, and its query result goes to a
 * PurchaseLauncher. Results reach y, which passes purchase lists to processPurchases; for each
 * unacknowledged purchase that clears the checks, it posts form-encoded details with userEmail on
 * a SubscriptionFetchThread. startPurchase and processPurchases both depend on billingClient
 * having been set in onCreate.
 */
package melsavia.melsavia;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.android.billingclient.api.Purchase;

import e.a.a.a.a;
import e.a.a.a.c_2;
import e.a.a.a.d_2;
import e.a.a.a.g_2;
import e.a.a.a.h;
import e.a.a.a.m;
import e.a.a.a.n;
import e.a.a.a.o;
import e.a.a.a.p;
import e.a.a.a.q;
import e.a.a.a.r;
import e.a.a.a.s;
import e.a.a.a.u;
import e.a.a.a.w;

import app.tips.PurchaseLauncher;
import app.tips.SubscriptionDetailsListener;
import app.tips.SubscriptionFetchThread;
import app.tips.SubscriptionSetupListener;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * Implements h through its y override, and the activity is passed twice to the d_2 constructor in
 * onCreate.
 */
public class SubscriptionActivity extends AppCompatActivity implements h {
    public CardView subscriptionCard;
    public Button subscribeButton;
    public TextView productTitle, productPrice, productDescription, titleView;

    /**
     * Read from LoginPreference in onCreate, defaulting to an empty string when no email is
     * stored, and sent as the email field of each reported purchase.
     */
    public String userEmail;
    /**
     * Declared as c_2 but always built as d_2 in onCreate, which the casts in startPurchase and
     * processPurchases rely on.
     */
    public c_2 billingClient;

    /**
     * The "package" intent extra, used as the sole product id; it is null when the launching
     * intent lacks it.
     */
    public String packageName;

    /**
     * Builds a one-item id list and submits a "subs" request through client.f with a 30000
     * timeout. Whenever nothing is submitted (client.b() false, or f returns null), the fallback
     * g_2 goes straight to onSkuDetailsResponse with a null list.
     */
    public static void startPurchase(SubscriptionActivity activity, String productId){
        ArrayList<String> skusubs = new ArrayList<>();

        skusubs.add(productId);

        skusubs = new ArrayList<>(skusubs);

        PurchaseLauncher purchaseLauncher = new PurchaseLauncher(activity);
        d_2 client = (d_2)activity.billingClient;

        g_2 t;

        if (!client.b()) {
            t = n.l;
        } else if (TextUtils.isEmpty("subs")) {
            e.b.a.a.e.d.a.f("BillingClient", "Please fix the input params. SKU type can't be empty.");
            t = n.f;
        } else {
            ArrayList<o> arrayList = new ArrayList<>();
            Iterator<String> it = skusubs.iterator();
            while (it.hasNext()) {
                String str = it.next();


                // TextUtils.isEmpty is true for null as well as "", so a missing package extra
                // throws here before any request is made.
                if (TextUtils.isEmpty(str)) {
                    throw new IllegalArgumentException("SKU must be set.");
                }

                arrayList.add(new o(str));
            }

            // A non-null return from f ends the method without calling onSkuDetailsResponse here;
            // on null, client.e() supplies the result passed below.
            if (client.f(new u(client, "subs", arrayList, purchaseLauncher), 30000, new w(purchaseLauncher), client.c()) != null) {
                return;
            }
            t = client.e();
        }
        purchaseLauncher.onSkuDetailsResponse(t, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);

        //Access the login shared preferences
        SharedPreferences loginPrefs = getApplicationContext().getSharedPreferences("LoginPreference", MODE_PRIVATE);

        //Get the user email from shared preference
        userEmail = loginPrefs.getString("email", "");

        Intent i = getIntent();

        packageName = i.getStringExtra("package");

        productTitle = this.findViewById(R.id.product_title);
        productPrice = this.findViewById(R.id.product_price);
        productDescription = this.findViewById(R.id.product_description);
        subscriptionCard = this.findViewById(R.id.cardview_subscription);
        subscribeButton = this.findViewById(R.id.subscribe);
        titleView = this.findViewById(R.id.title);

        // Built before the connection block, which reads and sets its a_4 state and its g field.
        billingClient = new d_2(null, true, this, this);

        d_2 client = (d_2) billingClient;
        SubscriptionSetupListener setupListener = new SubscriptionSetupListener(this);

        //Connect to the billing service
        connect: {
            // The block is labelled connect so that a successful bindService can break out and
            // skip onBillingSetupFinished; every other path reaches the end of the block and
            // reports its result to setupListener at once.
            g_2 result;
            if (client.b()) {
                e.b.a.a.e.d.a.e("BillingClient", "Service connection is valid. No need to re-initialize.");
                result = n.k;
            } else if (client.a_4 == 1) {
                e.b.a.a.e.d.a.f("BillingClient",
                        "Client is already in the process of connecting to billing service.");
                result = n.d;
            } else if (client.a_4 == 3) {
                e.b.a.a.e.d.a.f("BillingClient",
                        "Client was already closed and can't be reused. Please create another instance.");
                result = n.l;
            } else {
                client.a_4 = 1;
                q broadcastManager = client.d;
                p receiverHolder = broadcastManager.b;
                Context receiverContext = broadcastManager.a;
                IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                // receiverHolder.b guards the registration, so the PURCHASES_UPDATED receiver is
                // registered at most once per holder, even if the block runs again after a failed
                // bind.
                if (!receiverHolder.b) {
                    receiverContext.registerReceiver(receiverHolder.c.b, filter);
                    receiverHolder.b = true;
                }
                e.b.a.a.e.d.a.e("BillingClient", "Starting in-app billing setup.");
                // client.g is built around setupListener, and the same object is passed to
                // bindService below.
                client.g = new m(client, setupListener);
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                intent.setPackage("com.android.vending");
                // Only the first matching service is considered, and only when it belongs to
                // com.android.vending and has a class name; otherwise a message is logged and
                // control falls through to the unavailable path.
                List<ResolveInfo> services = client.e_4.getPackageManager().queryIntentServices(intent, 0);
                if (services != null && !services.isEmpty()) {
                    ServiceInfo serviceInfo = services.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String servicePackage = serviceInfo.packageName;
                        String serviceName = serviceInfo.name;
                        String message;
                        if ("com.android.vending".equals(servicePackage) && serviceName != null) {
                            ComponentName component = new ComponentName(servicePackage, serviceName);
                            Intent bindIntent = new Intent(intent);
                            bindIntent.setComponent(component);
                            bindIntent.putExtra("playBillingLibraryVersion", client.b);
                            // Flag 1 is Context.BIND_AUTO_CREATE. A false return logs that the
                            // connection is blocked and falls through.
                            if (client.e_4.bindService(bindIntent, client.g, 1)) {
                                e.b.a.a.e.d.a.e("BillingClient", "Service was bonded successfully.");
                                break connect;
                            }
                            message = "Connection to Billing service is blocked.";
                        } else {
                            message = "The device doesn't have valid Play Store.";
                        }
                        e.b.a.a.e.d.a.f("BillingClient", message);
                    }
                }
                // Every path that does not bind, including an empty or null service list, ends
                // here: the state returns to 0 so a later attempt can start again, and n.c is
                // reported.
                client.a_4 = 0;
                e.b.a.a.e.d.a.e("BillingClient", "Billing service unavailable on device.");
                result = n.c;
            }
            setupListener.onBillingSetupFinished(result);
        }

        // Each tap runs startPurchase afresh with the current packageName as the id.
        subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //STARTING THE LAUNCH PURCHASE FUNCTION IN BILLING CLIENT
                startPurchase(SubscriptionActivity.this, packageName);
            }
        });
    }


    /**
     * Routes by billingResult.a. Code 0 with a list processes that list. Code 7 reads the current
     * subs purchases through queryPurchases and processes them unless the list is null. Code 1
     * shows a cancellation toast. Any other code shows "Error" with the number appended, so code 5
     * shows "Error5", and code 0 with a null list shows "Error0".
     */
    @Override
    public void y(g_2 billingResult, List<Purchase> purchases) {

        if (billingResult.a == 0 && purchases != null) {
            processPurchases(purchases);
        } else if (billingResult.a == 7) {
            Purchase.PurchasesResult a2 = billingClient.queryPurchases("subs");

            List<Purchase> purchasesList = a2.getPurchasesList();

            if (purchasesList != null)
                processPurchases(purchasesList);

        } else if (billingResult.a == 1) {
            // Handle an error caused by a user cancelling the purchase flow.

            Toast.makeText(this, "Subscription cancelled", Toast.LENGTH_SHORT).show();
        } else {
            // Handle any other error codes.

            Toast.makeText(SubscriptionActivity.this, new StringBuilder("Error").append(billingResult.a).toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * For each purchase, skips those with purchaseState 4 and those already acknowledged, then
     * runs the acknowledgement checks inline. The report is built and sent only when client.f
     * returns non-null; the other branches just assign result and leave the chain.
     */
    public final void processPurchases(List<Purchase> purchaseList) {
        for (Purchase purchase : purchaseList){
            // optInt defaults to 1 when purchaseState is absent, so only an explicit 4 excludes a
            // purchase.
            boolean isValid = purchase.c.optInt("purchaseState", 1) != 4 ? true : false;

            if (isValid) {

                // optBoolean defaults to true, so a purchase without the acknowledged field is
                // treated as already handled.
                if (!purchase.c.optBoolean("acknowledged", true)) {

                    String purchaseToken = purchase.a();

                    if (purchaseToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }

                    // patam.a carries the token into the s request; null was rejected just above,
                    // and the empty check below still catches "".
                    a patam = new a();
                    patam.a = purchaseToken;

                    final c_2 billingClient = this.billingClient;
                    g_2 result;
                    if (!((d_2)billingClient).b()) {
                        result = n.l;
                    }else if (TextUtils.isEmpty(patam.a)) {
                        e.b.a.a.e.d.a.f("BillingClient", "Please provide a valid purchase token.");

                        result = n.i;
                    } else if (!((d_2)billingClient).k) {
                        result = n.b;
                    } else if (((d_2)billingClient).f(new s((d_2)billingClient, patam, null), 30000, new r(null), ((d_2)billingClient).c()) == null) {

                        result = ((d_2)billingClient).e();

                    } else {

                        // The orderId is sent under the product_id key.
                        String pt = purchase.a();
                        String oi = purchase.c.optString("orderId");
                        // purchaseTime is read as epoch milliseconds, defaulting to 0 when absent,
                        // then turned into a string and parsed back to a Long.
                        String rd = String.valueOf(purchase.c.optLong("purchaseTime"));
                        String et = "";


                        Long purchaseDates = Long.parseLong(rd);

                        Calendar cal = Calendar.getInstance();
                        cal.setTimeInMillis(purchaseDates);
                        // hh is the 12-hour clock with no AM/PM marker, formatted in the default
                        // time zone, so a time of 13:05:09 is written as 01:05:09.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss");

                        et = sdf.format(cal.getTime());

                        String data = "";
                        // Fields are URL-encoded as UTF-8 and joined with &. If encoding throws,
                        // data keeps whatever was built so far (empty if the first field failed)
                        // and is still sent.
                        try {
                            //type of transaction
                            data = URLEncoder.encode("subscription_details", "UTF-8") + "=" + URLEncoder.encode("subs_details", "UTF-8");
                            //token
                            data += "&" + URLEncoder.encode("purchase_token", "UTF-8") + "=" + URLEncoder.encode(pt, "UTF-8");
                            //order id
                            data += "&" + URLEncoder.encode("product_id", "UTF-8") + "=" + URLEncoder.encode(oi, "UTF-8");
                            //purchase time
                            data += "&" + URLEncoder.encode("purchase_time", "UTF-8") + "=" + URLEncoder.encode(et, "UTF-8");

                            //user email
                            data += "&" + URLEncoder.encode("email", "UTF-8") + "=" + URLEncoder.encode(userEmail, "UTF-8");
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        //*************************SEND DATA TO THE SERVER*******************************************************************
                        Thread SubscriptionThread = new SubscriptionFetchThread(this, data, new SubscriptionDetailsListener(this));

                        // start returns at once and continue moves on to the next purchase, so a
                        // list with several qualifying purchases starts several threads that run
                        // concurrently.
                        SubscriptionThread.start();
                        continue;
                    }

                    // The acknowledgement has no response listener, so a failed request ends in a NullPointerException
                    throw null;
                } else {
                    // Reached for purchases already acknowledged, and it only writes to standard
                    // output.
                    System.out.println("------YOU ARE ALREADY SUBSCRIBED---------------");
                }
            }
        }
    }
}
