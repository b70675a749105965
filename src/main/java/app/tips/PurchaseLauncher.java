/*
 * Takes the result of an SKU details query, shows the first SKU's title, price and description on
 * the subscription activity's product card, and then starts the Play billing purchase flow for
 * that same SKU.
 */
package app.tips;

import android.view.View;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import melsavia.melsavia.SubscriptionActivity;

import java.util.List;

public class PurchaseLauncher implements SkuDetailsResponseListener {
    public final SubscriptionActivity activity;

    public PurchaseLauncher(SubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        // A null or empty list leaves the card hidden and starts no purchase flow; billingResult
        // itself is not checked.
        if(skuDetailsList != null && skuDetailsList.size() > 0) {
            System.out.println("------------getting sku details-------------");
            String title = skuDetailsList.get(0).getTitle();
            String price = skuDetailsList.get(0).getPrice();
            String details = skuDetailsList.get(0).getDescription();
            // The title and card are made visible here, so they only appear once a product has
            // been returned.
            activity.titleView.setVisibility(View.VISIBLE);
            activity.subscriptionCard.setVisibility(View.VISIBLE);
            activity.productTitle.setText(title);
            activity.productPrice.setText(price);
            activity.productDescription.setText(details);
            System.out.println("sku details------------------" + title + price + details);
            SkuDetails skuDetails = skuDetailsList.get(0);
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails)
                    .build();
            // The activity serves both as the billing client's owner and as the Activity that
            // hosts the purchase screen.
            activity.billingClient.launchBillingFlow(activity, billingFlowParams);
        }
    }
}
