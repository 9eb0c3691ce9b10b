/*
 * Checks the store flows. Product details and payment map the game's cp product ids to store ids
 * through the cp endpoint. A cache answers later detail queries at once, and a saved map survives
 * a restart while the server is down. Payments reach the fake BillingClient, which answers
 * BILLING_UNAVAILABLE unless a test feeds a result to ThirdGoogle's purchase listener. A paid
 * purchase is consumed and tracked with AppsFlyer and Facebook events. Reflection reaches that
 * listener field and the fast-click timestamp.
 */
package cn.elvator.sdk.plugin.impl.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.elvator.host.Host;
import cn.elvator.sdk.BridgeTestBase;
import cn.elvator.sdk.ElvaTorSDK;
import cn.elvator.sdk.plugin.impl.unity.MainActivity;
import cn.elvator.sdk.utils.ElvaTorUtil;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

public class StoreTest extends BridgeTestBase {

    /**
     * Server path that maps cp product ids to store products.
     */
    private static final String CP = "app/payment/product/cp";

    @Before
    public void clearRecords() {
        // The fakes keep static records across tests, so each test starts them empty.
        BillingClient.clearRecords();
        AppsFlyerLib.clearTrackedEvents();
        AppEventsLogger.clearLoggedEvents();
    }

    @Test
    public void skuDetailsAreMappedFromCpIdsAndTheNextCallAnswersFromTheCache() throws Throwable {
        init();
        call("requestSkuDetails {\"productIdList\":[\"gem_pack_1\",\"gem_pack_3\"]}");

        // The ids are sent comma-joined, in list order.
        assertEquals("gem_pack_1,gem_pack_3", server.lastRequest(CP).field("cp_product_ids"));
        JsonObject first = json(sent("onStarSkuSuccess").get(0));
        assertEquals(20000, first.get("code").getAsInt());
        JsonArray data = first.getAsJsonArray("data");
        assertEquals(2, data.size());
        JsonObject pack1 = data.get(0).getAsJsonObject();
        assertEquals("gem_pack_1", pack1.get("productId").getAsString());
        assertEquals("$0.99", pack1.get("price").getAsString());
        // 990000 micros is 0.99 in millionths of the currency unit.
        assertEquals(990000, pack1.get("price_amount_micros").getAsLong());
        assertEquals("USD", pack1.get("price_currency_code").getAsString());
        assertEquals("Gem Pack 1", pack1.get("title").getAsString());
        assertEquals("gem_pack_3", data.get(1).getAsJsonObject().get("productId").getAsString());

        // The cached list answers at once; the fresh answer only refreshes the cache.
        call("requestSkuDetails {\"productIdList\":[\"gem_pack_2\"]}");
        // The server was asked again, yet the second answer is an exact copy of the first.
        assertEquals(2, server.requests(CP).size());
        assertEquals(2, sent("onStarSkuSuccess").size());
        assertEquals(sent("onStarSkuSuccess").get(0), sent("onStarSkuSuccess").get(1));
        // The third call answers with the list refreshed by the second request, which holds only
        // gem_pack_2.
        call("requestSkuDetails {\"productIdList\":[\"gem_pack_2\"]}");
        JsonArray cached = json(sent("onStarSkuSuccess").get(2)).getAsJsonArray("data");
        assertEquals(1, cached.size());
        assertEquals("gem_pack_2", cached.get(0).getAsJsonObject().get("productId").getAsString());

        // An empty argument still queries the server and still answers success.
        call("requestSkuDetails \"\"");
        assertEquals(3, server.requests(CP).size());
        assertEquals(3, sent("onStarSkuSuccess").size());
    }

    @Test
    public void skuDetailsFailWith203ForUnknownCpIdsAndWithTheNetworkErrorWhenTheServerIsDown() throws Throwable {
        init();
        // An unknown id fails with 203. With the server stopped, the next call fails with 10000
        // and "network error".
        call("requestSkuDetails {\"productIdList\":[\"gem_pack_9\"]}");
        server.stop();
        call("requestSkuDetails {\"productIdList\":[\"gem_pack_1\"]}");

        assertTrue(sent("onStarSkuSuccess").isEmpty());
        assertEquals(2, sent("onStarSkuFailed").size());
        assertEquals(203, json(sent("onStarSkuFailed").get(0)).get("code").getAsInt());
        JsonObject down = json(sent("onStarSkuFailed").get(1));
        assertEquals(10000, down.get("code").getAsInt());
        assertEquals("network error", down.get("message").getAsString());
    }

    @Test
    public void payMapsTheIdOnTheServerAndTheStoreAnswersUnpaid() throws Throwable {
        init();
        call("requestPay gem_pack_2 Gems 4.99 USD");

        // The server maps gem_pack_2 to com.elvator.gem.pack2. The store refuses it, and the
        // overlay is closed afterwards.
        assertEquals("gem_pack_2", server.lastRequest(CP).field("cp_product_ids"));
        assertUnpaid(0, "com.elvator.gem.pack2");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void payTakesTheIdFromTheLoadedListAndAnUnknownProductFailsWith203() throws Throwable {
        init();
        call("requestSkuDetails {\"productIdList\":[\"gem_pack_1\",\"gem_pack_3\"]}");
        call("requestPay gem_pack_3 Gems 9.99 USD");

        // Only the details request reached the server, so pay took the store id from the loaded
        // list.
        assertEquals(1, server.requests(CP).size());
        assertUnpaid(0, "com.elvator.gem.pack3");

        // Without this, the next pay would arrive within the fast-click window.
        clickWindowOver();
        call("requestPay gem_pack_9 Gems 1.00 USD");
        assertEquals("gem_pack_9", server.lastRequest(CP).field("cp_product_ids"));
        // Index 1, because the first failure was the store's refusal of pack3.
        assertEquals(203, json(sent("onStarPayFailed").get(1)).get("code").getAsInt());
    }

    @Test
    public void payWithTheServerDownUsesTheCachedMapElseFailsWith203() throws Throwable {
        init();
        server.stop();
        // With the server down and no saved map yet, pay fails with 203.
        call("requestPay gem_pack_1 Gems 0.99 USD");
        assertEquals(203, json(sent("onStarPayFailed").get(0)).get("code").getAsInt());

        server.start();
        // This details request saves the map that the restarted SDK uses below.
        call("requestSkuDetails {\"productIdList\":[\"gem_pack_1\"]}");
        // The game starts again: the loaded list is gone, the saved map is not.
        Host.resetSdk();
        // The app context is attached again and a fresh MainActivity is built, as on a new launch.
        ElvaTorSDK.getInstance().attachBaseContext(app);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        init();
        server.stop();
        call("requestPay gem_pack_1 Gems 0.99 USD");

        // The saved map gives com.elvator.gem.pack1, so the store is reached and refuses it. The
        // index is 1 because index 0 holds the earlier 203.
        assertUnpaid(1, "com.elvator.gem.pack1");
    }

    @Test
    public void aSecondPayAtOnceIsHeldBack() throws Throwable {
        init();
        // Both calls are issued before settling, so the second arrives while the first is still in
        // progress. Only one server lookup runs and only one failure arrives, for pack1.
        Host.call(activity, "requestPay gem_pack_1 Gems 0.99 USD");
        Host.call(activity, "requestPay gem_pack_2 Gems 4.99 USD");
        Host.settle();

        assertEquals(1, server.requests(CP).size());
        assertEquals(1, sent("onStarPayFailed").size());
        assertUnpaid(0, "com.elvator.gem.pack1");
    }

    @Test
    public void aPaidPurchaseIsReportedConsumedAndTrackedAndACancelIsReported() throws Throwable {
        init();
        call("requestPay gem_pack_2 Gems 4.99 USD");
        purchasesUpdated(BillingResponseCode.OK, purchase("GPA.0001", "token-1"));

        // The success data is the order id, and the purchase token is consumed exactly once.
        JsonObject paid = json(sent("onStarPaySuccess").get(0));
        assertEquals(20000, paid.get("code").getAsInt());
        assertEquals("GPA.0001", paid.get("data").getAsString());
        assertEquals(Collections.singletonList("token-1"), BillingClient.consumedTokens());
        // The last AppsFlyer event is checked, since earlier calls may also track events.
        AppsFlyerLib.TrackedEvent af = AppsFlyerLib.trackedEvents().get(AppsFlyerLib.trackedEvents().size() - 1);
        assertEquals("af_purchase", af.eventName);
        assertEquals("4.99", af.values.get("af_revenue"));
        assertEquals("USD", af.values.get("af_currency"));
        assertEquals("GPA.0001", af.values.get("af_order_id"));
        AppEventsLogger.LoggedEvent fb = AppEventsLogger.loggedEvents().get(0);
        assertEquals("fb_mobile_purchase", fb.eventName);
        assertEquals(4.99, fb.valueToSum, 1e-9);
        Map<String, String> params = fb.params;
        assertEquals("USD", params.get("fb_currency"));
        assertEquals("com.elvator.gem.pack2", params.get("fb_content_id"));

        // USER_CANCELED with no purchases sends onStarPayCancel with an empty string.
        purchasesUpdated(BillingResponseCode.USER_CANCELED);
        assertEquals(Arrays.asList(""), sent("onStarPayCancel"));
    }

    @Test
    public void onResumeConsumesOwnedPurchases() throws Throwable {
        init();
        // An owned purchase is consumed when the activity goes through pause and resume again.
        BillingClient.own(purchase("GPA.0002", "token-2"));
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(activity);
        Host.settle();

        assertEquals(Collections.singletonList("token-2"), BillingClient.consumedTokens());
    }

    /**
     * Expects the failure at index to carry BILLING_UNAVAILABLE and a message ending with the
     * given store id.
     */
    private void assertUnpaid(int index, String storeId) {
        JsonObject failed = json(sent("onStarPayFailed").get(index));
        assertEquals(BillingResponseCode.BILLING_UNAVAILABLE, failed.get("code").getAsInt());
        assertTrue(failed.toString(), failed.get("message").getAsString().endsWith(storeId));
    }

    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private static Purchase purchase(String orderId, String token) throws Exception {
        // Builds a Purchase from JSON text. Its productId is always com.elvator.gem.pack2, and
        // only the order id and token vary.
        return new Purchase("{\"orderId\":\"" + orderId + "\",\"productId\":\"com.elvator.gem.pack2\","
                + "\"purchaseToken\":\"" + token + "\",\"purchaseTime\":1700000000000,"
                + "\"obfuscatedProfileId\":\"4990000\",\"obfuscatedAccountId\":\"USD\"}", "sig");
    }

    /** Hands the store's answer to ThirdGoogle's purchases listener, as the store would. */
    private static void purchasesUpdated(int code, Purchase... purchases) throws Exception {
        // Reads the private listener of the ThirdGoogle singleton, so the result goes to the same
        // object the store would call. Settling then lets callbacks reach Unity.
        Field field = ThirdGoogle.class.getDeclaredField("purchaseUpdateListener");
        field.setAccessible(true);
        PurchasesUpdatedListener listener = (PurchasesUpdatedListener) field.get(ThirdGoogle.getInstance());
        listener.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(code).build(), Arrays.asList(purchases));
        Host.settle();
    }

    /** The 1 s fast-click window passes (as Host.resetSdk does between tests). */
    private static void clickWindowOver() throws Exception {
        // Sets the static last-click time to 0, so the next guarded call is not treated as a
        // repeat click.
        Field field = ElvaTorUtil.class.getDeclaredField("lastClickTime");
        field.setAccessible(true);
        field.set(null, 0L);
    }
}
