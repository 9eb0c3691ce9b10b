/*
 * Checks the Facebook channel end to end. It covers login, bind and unbind through the simulated
 * login screen, and the platform server's channel and bind endpoints. It also covers the token
 * cache in shared preferences, keyed by the Facebook user id, and the share and purchase events.
 * The play helper sends a command and finishes the next external screen with the given outcome. It
 * returns that screen's intent, so a test can read the token and user id the screen handed back.
 * Codes 103 and 104 appear when the FacebookId setting or the device's Facebook account is
 * missing.
 */
package cn.elvator.sdk.plugin.impl.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import cn.elvator.host.Device;
import cn.elvator.host.Host;
import cn.elvator.host.PlatformServer;
import cn.elvator.sdk.BridgeTestBase;
import cn.elvator.sdk.utils.ElvaTorUtil;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class FacebookTest extends BridgeTestBase {

    /**
     * The returned intent's extras carry the access token and user id the fake login produced.
     */
    private Intent play(String line, boolean ok) throws Throwable {
        call(line);
        return Host.playScreen(activity, ok);
    }

    @Test
    public void loginSendsTheProfileThenTheCachedTokenAndRetriesWithTheFreshOneOn50030() throws Throwable {
        init();
        Intent screen = play("requestLogin facebook", true);
        String token = screen.getStringExtra(LoginManager.EXTRA_ACCESS_TOKEN);
        String userId = screen.getStringExtra(LoginManager.EXTRA_USER_ID);

        PlatformServer.Request request = server.lastRequest("app/account/channel");
        assertEquals(token, request.field("auth_token"));
        assertEquals(userId, request.field("user_id"));
        assertEquals(Device.FACEBOOK_USER, request.field("name"));
        assertEquals(String.valueOf(PlatformServer.FACEBOOK), request.field("identity_type"));
        // The account id in the success JSON must be the one the server gave this Facebook user.
        String json = sent("onStarLoginSuccess").get(0);
        assertTrue(json, json.contains("\"account_id\":" + server.accountOfIdentity(PlatformServer.FACEBOOK, userId)));
        assertEquals(true, call("requestIsBindFaceBook"));

        // Once the server refuses the first token, the next login sends the cached token first,
        // then the fresh token from the new screen. That makes three channel requests in total,
        // and the cache ends up holding the fresh token.
        server.refuseToken(token);
        String fresh = play("requestLogin facebook", true).getStringExtra(LoginManager.EXTRA_ACCESS_TOKEN);

        List<PlatformServer.Request> logins = server.requests("app/account/channel");
        assertEquals(3, logins.size());
        assertEquals(token, logins.get(1).field("auth_token"));
        assertEquals(fresh, logins.get(2).field("auth_token"));
        assertEquals(2, sent("onStarLoginSuccess").size());
        assertEquals(fresh, ElvaTorUtil.getDataFromSharedPreferences(activity, userId));
    }

    @Test
    public void cancelGivesCancelLoginAndALoginWithoutAUserFailsWith104() throws Throwable {
        init();
        play("requestLogin facebook", false);
        assertEquals(1, sent("onStarCancelLogin").size());

        // With no Facebook account on the device, the screen returns without a user. The login
        // then fails with code 104 before any server request.
        Device.removeAccounts(app, Device.FACEBOOK_ACCOUNT_TYPE);
        play("requestLogin facebook", true);
        assertTrue(sent("onStarLoginFailed").get(0).contains("\"code\":104"));
        assertTrue(server.requests("app/account/channel").isEmpty());
    }

    @Test
    public void bindAfterGuestLoginThenUnbind() throws Throwable {
        init();
        call("requestLogin tourist");
        Intent screen = play("requestBind facebook", true);
        String userId = screen.getStringExtra(LoginManager.EXTRA_USER_ID);

        assertEquals(1, sent("onStarBindSuccess").size());
        assertEquals(screen.getStringExtra(LoginManager.EXTRA_ACCESS_TOKEN), server.lastRequest("app/bind").field("auth_token"));
        assertEquals(true, call("requestIsBindFaceBook"));

        call("requestUnBind facebook");

        assertEquals(1, sent("unbindStarSuccess").size());
        // After unbind, the device's account has no binds left, the bind check is false and the
        // cached token under that user id is the empty string.
        assertTrue(server.bindsOf(server.accountOfDevice((String) call("getDeviceID"))).isEmpty());
        assertEquals(false, call("requestIsBindFaceBook"));
        assertTrue(ElvaTorUtil.getDataFromSharedPreferences(activity, userId).isEmpty());
    }

    @Test
    public void withoutTheFacebookIdEachModeFailsWith103() throws Throwable {
        // Removing the FacebookId meta-data makes each of login, bind and unbind fail with 103,
        // and no login screen is opened.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("com.elvator.sdk.FacebookId");
        init();
        call("requestLogin facebook");
        call("requestBind facebook");
        call("requestUnBind facebook");

        assertTrue(sent("onStarLoginFailed").get(0).contains("\"code\":103"));
        assertTrue(sent("onStarBindFailed").get(0).contains("\"code\":103"));
        assertTrue(sent("unbindStarFailed").get(0).contains("\"code\":103"));
        assertEquals(null, Host.nextScreen(activity, 0));
    }

    @Test
    public void sharesAndPurchaseEventReachFacebook() throws Throwable {
        init();
        // The fake share dialog and event logger keep static records, so they are cleared for the
        // counts below.
        ShareDialog.clearSharedContents();
        AppEventsLogger.clearLoggedEvents();
        // This share command produces the link content checked below.
        call("requestCallSDKShare 1 link pic link https://game.example/invite url tag fn");

        // A 4x4 PNG written to a temp file gives sharePhoto a real image path to load.
        File png = File.createTempFile("p4-share", ".png");
        png.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ThirdFB.getInstance().sharePhoto(activity, png.getPath());
        Host.settle();

        List<ShareContent> shared = ShareDialog.sharedContents();
        assertEquals(2, shared.size());
        assertEquals("https://game.example/invite", ((ShareLinkContent) shared.get(0)).getContentUrl().toString());
        assertEquals(1, ((SharePhotoContent) shared.get(1)).getPhotos().size());

        // UTC is set only around purchase and restored in finally, so the date text is fixed.
        // 86400000 ms after the epoch is exactly one day, giving 1970-01-02 00:00:00.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            ThirdFB.getInstance().purchase("USD", "gem_100", 0.99, "", "86400000");
        } finally {
            TimeZone.setDefault(zone);
        }
        AppEventsLogger.LoggedEvent event = AppEventsLogger.loggedEvents().get(0);
        assertEquals("fb_mobile_purchase", event.eventName);
        // A delta of 0 demands the exact double passed to purchase.
        assertEquals(0.99, event.valueToSum, 0);
        Map<String, String> params = event.params;
        assertEquals("1970-01-02 00:00:00", params.get("fb_transaction_date"));
        assertEquals("USD", params.get("fb_currency"));
        assertEquals("gem_100", params.get("fb_content_id"));
    }
}
