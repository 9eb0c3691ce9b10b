// Stand-in for Play billing's BillingClient (the v3 API): connects OK, owns no purchases (unless a
// test hands one in with own()), answers SKU details from the catalogue resource
// billing-catalogue.json, and never takes a payment: every billing flow ends in BILLING_UNAVAILABLE.
// Consumed purchase tokens are recorded (consumedTokens()). Answers are posted to the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    /** Class path resource holding the store's products, a JSON array of SkuDetails JSON objects. */
    public static final String CATALOGUE_RESOURCE = "/billing-catalogue.json";

    /**
     * Lacks SERVICE_DISCONNECTED, FEATURE_NOT_SUPPORTED, ITEM_ALREADY_OWNED and ITEM_NOT_OWNED,
     * which Play billing's BillingResponseCode also defines.
     */
    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;

        private BillingResponseCode() {
        }
    }

    /**
     * Only INAPP here; Play billing's SkuType also has SUBS.
     */
    public static final class SkuType {
        public static final String INAPP = "inapp";

        private SkuType() {
        }
    }

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Never reports a failure and never calls onBillingServiceDisconnected, whereas a real store
     * connection can fail or drop later.
     */
    public void startConnection(final BillingClientStateListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
            }
        });
    }

    /** The purchases this user owns and has not consumed: none, since this store sells nothing, but those given to own(). */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (skuType == null || skuType.isEmpty()) {
            return new Purchase.PurchasesResult(
                    result(BillingResponseCode.DEVELOPER_ERROR, "SKU type must be set"), null);
        }
        synchronized (BillingClient.class) {
            return new Purchase.PurchasesResult(result(BillingResponseCode.OK, ""), new ArrayList<Purchase>(owned));
        }
    }

    private static final List<Purchase> owned = new ArrayList<Purchase>();
    private static final List<String> consumed = new ArrayList<String>();

    /** Test hook: the user owns this unconsumed purchase (as if bought earlier) until it is consumed. */
    public static synchronized void own(Purchase purchase) {
        owned.add(purchase);
    }

    /** The purchase tokens consumed so far, oldest first. */
    public static synchronized List<String> consumedTokens() {
        return new ArrayList<String>(consumed);
    }

    /** Forgets owned purchases and consumed tokens. */
    public static synchronized void clearRecords() {
        owned.clear();
        consumed.clear();
    }

    public void querySkuDetailsAsync(final SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (params == null || params.getSkuType() == null || params.getSkuType().isEmpty()) {
                    listener.onSkuDetailsResponse(
                            result(BillingResponseCode.DEVELOPER_ERROR, "SKU type must be set"),
                            new ArrayList<SkuDetails>());
                    return;
                }
                List<SkuDetails> catalogue;
                try {
                    catalogue = readCatalogue();
                } catch (Exception e) {
                    listener.onSkuDetailsResponse(
                            result(BillingResponseCode.ERROR, "cannot read the store catalogue: " + e),
                            new ArrayList<SkuDetails>());
                    return;
                }
                List<SkuDetails> found = new ArrayList<SkuDetails>();
                for (SkuDetails details : catalogue) {
                    if (params.getSkuType().equals(details.getType())
                            && params.getSkusList().contains(details.getSku())) {
                        found.add(details);
                    }
                }
                listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), found);
            }
        });
    }

    /**
     * Opens the purchase of a product. No payment can be made here: the listener is told
     * BILLING_UNAVAILABLE with no purchases.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (activity == null || params == null || params.getSkuDetails() == null) {
            return result(BillingResponseCode.DEVELOPER_ERROR, "an activity and the SKU details are required");
        }
        final String sku = params.getSkuDetails().getSku();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                purchasesUpdatedListener.onPurchasesUpdated(
                        result(BillingResponseCode.BILLING_UNAVAILABLE,
                                "billing is unavailable on this device: no payment was taken for " + sku),
                        new ArrayList<Purchase>());
            }
        });
        return result(BillingResponseCode.OK, "");
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                String token = params == null ? null : params.getPurchaseToken();
                if (token == null || token.isEmpty()) {
                    listener.onConsumeResponse(
                            result(BillingResponseCode.DEVELOPER_ERROR, "purchase token must be set"), token);
                    return;
                }
                // Any non-empty token is accepted and recorded, even one that was never owned,
                // where Play billing answers ITEM_NOT_OWNED.
                synchronized (BillingClient.class) {
                    consumed.add(token);
                    for (int i = owned.size() - 1; i >= 0; i--) {
                        if (token.equals(owned.get(i).getPurchaseToken())) {
                            owned.remove(i);
                        }
                    }
                }
                listener.onConsumeResponse(result(BillingResponseCode.OK, ""), token);
            }
        });
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private static List<SkuDetails> catalogue;

    /**
     * Unlike a real store query, the parsed catalogue is kept for the whole process, so later
     * edits to the resource go unseen; a failed read is tried again on the next query.
     */
    private static synchronized List<SkuDetails> readCatalogue() throws IOException, JSONException {
        if (catalogue == null) {
            InputStream in = BillingClient.class.getResourceAsStream(CATALOGUE_RESOURCE);
            if (in == null) {
                throw new IOException(CATALOGUE_RESOURCE + " is not on the class path");
            }
            String text;
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                text = new String(out.toByteArray(), StandardCharsets.UTF_8);
            } finally {
                in.close();
            }
            JSONArray array = new JSONArray(text);
            List<SkuDetails> list = new ArrayList<SkuDetails>();
            for (int i = 0; i < array.length(); i++) {
                list.add(new SkuDetails(array.getJSONObject(i).toString()));
            }
            catalogue = Collections.unmodifiableList(list);
        }
        return catalogue;
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchasesEnabled = true;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("a context is required");
            }
            if (listener == null) {
                throw new IllegalArgumentException("a PurchasesUpdatedListener is required");
            }
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("pending purchases must be enabled");
            }
            return new BillingClient(listener);
        }
    }
}
