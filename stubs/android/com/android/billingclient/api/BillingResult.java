// Stand-in (see README) for Play Billing's BillingResult.
package com.android.billingclient.api;

/**
 * Has no debug message, unlike Play Billing's BillingResult.
 */
public abstract class BillingResult {
    public abstract int getResponseCode();
}
