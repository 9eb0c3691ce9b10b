/*
 * Tests event tracking, reward ads, the encrypted event upload and the advertising id, checking
 * what reaches AppsFlyer, Unity and the platform server after the calls.
 */
package cn.elvator.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.ads.identifier.AdvertisingIdClient;

import cn.elvator.host.Device;
import cn.elvator.host.Host;
import cn.elvator.host.PlatformServer;
import cn.elvator.sdk.plugin.ElvaTorEvent;

import com.appsflyer.AppsFlyerLib;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EventAndAdTest extends BridgeTestBase {

    @Test
    public void trackEventReachesAppsFlyerWithItsValues() throws Throwable {
        AppsFlyerLib.clearTrackedEvents();
        // A trackEvent made before init must not reach AppsFlyer.
        call("trackEvent {\"eventName\":\"early\",\"values\":{}}");
        assertTrue(AppsFlyerLib.trackedEvents().isEmpty());
        init();
        AppsFlyerLib.clearTrackedEvents();
        call("trackEvent {\"eventName\":\"level_up\",\"values\":{\"hero\":\"knight\",\"stage\":\"3-1\"}}");

        AppsFlyerLib.TrackedEvent event = AppsFlyerLib.trackedEvents().get(0);
        assertEquals(1, AppsFlyerLib.trackedEvents().size());
        assertEquals("level_up", event.eventName);
        assertEquals("knight", event.values.get("hero"));
        assertEquals("3-1", event.values.get("stage"));
        // The event must be recorded as tracked after initialisation.
        assertTrue(event.afterInit);
    }

    @Test
    public void trackCallsAndEveryLoginReachAppsFlyer() throws Throwable {
        init();
        AppsFlyerLib.clearTrackedEvents();
        ElvaTorEvent events = ElvaTorEvent.getInstance();
        events.trackPay(activity, "9.99", "gem", "gem_1", "Gems", "USD", "order-1");
        events.trackLevel(activity, "7", "1200");
        events.trackShare(activity, "shared");
        events.trackInvite(activity);
        // Two tourist logins in a row; each one tracks af_login followed by
        // af_complete_registration.
        call("requestLogin tourist");
        call("requestLogin tourist");

        assertEquals(Arrays.asList("af_purchase", "af_level_achieved", "af_share", "af_invite",
                "af_login", "af_complete_registration", "af_login", "af_complete_registration"), names());
        List<AppsFlyerLib.TrackedEvent> tracked = AppsFlyerLib.trackedEvents();
        assertEquals("9.99", tracked.get(0).values.get("af_revenue"));
        assertEquals("order-1", tracked.get(0).values.get("af_order_id"));
        assertEquals("1200", tracked.get(1).values.get("af_score"));
        assertEquals("shared", tracked.get(2).values.get("af_description"));
        // Index 5 is the second login's registration event, which carries the channel as its
        // method.
        assertEquals("tourist", tracked.get(5).values.get("af_registration_method"));
    }

    @Test
    public void rewardAdLoadsFromTheAdConfigAndPlaysInOrder() throws Throwable {
        // One configured slot, chest, at the shop position, with a reward of 5 key. init loads it
        // and reports loading, then loaded.
        server.setAdConfig("{\"ad_data\":[{\"ad_games_slot_id\":\"chest\",\"ad_position\":\"shop\","
                + "\"ad_reward_amount\":\"5\",\"ad_reward_name\":\"key\"}]}");
        init();
        assertEquals(Arrays.asList(state("chest", "loading"), state("chest", "loaded")), sent("onRewardLoadStateChanged"));
        assertEquals(true, call("isReady chest"));
        // A slot absent from the ad config is never ready.
        assertEquals(false, call("isReady reward_gold"));
        AppsFlyerLib.clearTrackedEvents();

        // Playing reports four states to Unity in this order, and tracks each state under its own
        // name.
        call("showAd chest");

        assertEquals(Arrays.asList(state("chest", "play_success"), state("chest", "play_user_reward"),
                state("chest", "play_end"), state("chest", "play_close")), sent("onRewardPlayStateChanged"));
        assertEquals(Arrays.asList("play_success", "play_user_reward", "play_end", "play_close"), names());
        // Index 1 is play_user_reward. Its code is the reward amount 5 and its desc is the reward
        // name, both taken from the config.
        AppsFlyerLib.TrackedEvent reward = AppsFlyerLib.trackedEvents().get(1);
        assertEquals("chest", reward.values.get("gameSlotId"));
        assertEquals(5, reward.values.get("code"));
        assertEquals("key", reward.values.get("desc"));
        // The ad event upload carries a sign field.
        assertNotNull(server.lastRequest("api/ad").field("sign"));
        // The slot is ready again after it has played.
        assertEquals(true, call("isReady chest"));

        // An unknown slot ends in play_failed, both to Unity and to AppsFlyer.
        call("showAd nope");
        assertEquals(state("nope", "play_failed"), last(sent("onRewardPlayStateChanged")));
        assertEquals("play_failed", last(names()));
    }

    @Test
    public void upEventSendsOnlyTheEncryptedBody() throws Throwable {
        init();
        ElvaTorSDK.getInstance().upEvent(activity, "role-1", "shop", "show", "desc", 3, "msg", "chest");
        Host.settle();

        PlatformServer.Request request = server.lastRequest("api/ad");
        // The upload goes to the platform port with one JSON field only. The whole event travels
        // encrypted as that sign field, so the plain role id must not appear anywhere in the body.
        assertEquals(PlatformServer.PLAT_PORT, request.port);
        assertEquals(1, request.json.size());
        assertTrue(request.field("sign").length() > 500);
        assertFalse(request.body, request.body.contains("role-1"));
    }

    @Test
    public void advertisingIdIsSetOnlyWithAProviderAndRidesOnLaterRequests() throws Throwable {
        init();
        Device.removeAdvertisingIdProvider(app);
        ElvaTorSDK.getInstance().determineAdvertisingInfo(activity);
        // With no provider, the lookup finds no id; the short sleep gives any background work time
        // to run before the null check.
        Thread.sleep(200);
        assertNull(ElvaTorSDK.getInstance().getSdkParams().getAdID());

        Device.installAdvertisingIdProvider(app);
        String id = AdvertisingIdClient.getAdvertisingIdInfo(app).get().getId();
        ElvaTorSDK.getInstance().determineAdvertisingInfo(activity);
        // The lookup runs in the background, so the test polls every 20 ms for up to five seconds.
        long deadline = System.currentTimeMillis() + 5000;
        while (ElvaTorSDK.getInstance().getSdkParams().getAdID() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertEquals(id, ElvaTorSDK.getInstance().getSdkParams().getAdID());
        // Later requests, here the tourist login, carry the id as advertising_id.
        call("requestLogin tourist");
        assertEquals(id, server.lastRequest("app/account").field("advertising_id"));
    }

    /**
     * The names of the events tracked since the last clear, in order.
     */
    private static List<String> names() {
        List<String> names = new ArrayList<>();
        for (AppsFlyerLib.TrackedEvent event : AppsFlyerLib.trackedEvents()) {
            names.add(event.eventName);
        }
        return names;
    }

    /**
     * The exact callback JSON for a slot state, with the success code 20000 and the message ok.
     */
    private static String state(String slot, String state) {
        return "{\"code\":20000,\"message\":\"ok\",\"data\":{\"gameSlotId\":\"" + slot + "\",\"state\":\"" + state + "\"}}";
    }

    /**
     * Returns the last element; the list must not be empty.
     */
    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }
}
