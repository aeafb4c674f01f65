/*
 * Stand-in for the Google Play billing client (com.android.billingclient.api): see BillingClient.
 * A purchase as the store describes it, in JSON; the stand-in itself never makes one.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {

    private final JSONObject purchase;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.purchase = new JSONObject(jsonPurchaseInfo);
    }

    public String getSku() {
        return purchase.optString("productId");
    }
}
