// Stand-in for Play billing's ConsumeResponseListener: receives the answer of a consume request.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
