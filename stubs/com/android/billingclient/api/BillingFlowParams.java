/*
 * Stand-in for the Google Play billing client (com.android.billingclient.api): see BillingClient.
 * The item asked for; the stand-in sells nothing, so it is not read back.
 */
package com.android.billingclient.api;

public class BillingFlowParams {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        public Builder setSku(String sku) {
            return this;
        }

        public Builder setType(String type) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }
}
