/*
 * Stand-in for the Google Play billing client (com.android.billingclient.api): see BillingClient.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
