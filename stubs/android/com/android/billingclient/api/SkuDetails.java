// Stand-in (see README) for Play Billing's SkuDetails.
package com.android.billingclient.api;

public class SkuDetails {
    public final String productId, title, price, description;

    /**
     * Takes fields, not the product JSON that Play Billing parses.
     */
    public SkuDetails(String productId, String title, String price, String description) {
        this.productId = productId;
        this.title = title;
        this.price = price;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }
}
