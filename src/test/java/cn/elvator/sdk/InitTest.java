/*
 * Checks the SDK's init handshake as the game drives it through text commands. A good init fetches
 * the ad config from the platform server with a signed request and answers onInitSuccess. Missing
 * or bad manifest settings, a stopped server or a server error answer onInitFailed. The private
 * helpers edit the application's manifest meta-data in place, so a test can remove or put back a
 * setting before it calls init. The network cases also fix the retry timing, which Host.advance
 * drives.
 */
package cn.elvator.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import cn.elvator.host.Host;
import cn.elvator.host.PlatformServer;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class InitTest extends BridgeTestBase {

    @Test
    public void initLoadsTheAdConfigAndAnswersSuccess() throws Throwable {
        init();

        assertEquals(Collections.singletonList("ok"), sent("onInitSuccess"));
        assertTrue(sent("onInitFailed").isEmpty());
        PlatformServer.Request request = server.lastRequest("api/ad_cfg");
        assertEquals(PlatformServer.PLAT_PORT, request.port);
        // The request body is the assertion message, so a missing sign field shows what was
        // actually sent.
        assertTrue(request.body, request.field("sign") != null);
    }

    @Test
    public void missingSettingsGiveInitFailedWithTheSdkCodes() throws Throwable {
        // The first init runs without the packet id. The plugin name is then removed and the
        // packet id restored before a second requestInit, so each missing setting gives its own
        // code, in that order.
        removeSetting("com.elvator.sdk.PACKET_ID");
        init();
        removeSetting("com.elvator.sdk.AD_PLUGIN");
        restoreSetting("com.elvator.sdk.PACKET_ID", 1);
        call("requestInit 1001 1");

        assertEquals(Arrays.asList(ErrorCode.Sdk.INIT_UNKNOWN_SDK_PARAMS.msg, ErrorCode.Sdk.INIT_UNKNOWN_PLUGIN.msg),
                sent("onInitFailed"));
        // Neither failed init reaches the server.
        assertTrue(server.requests("api/ad_cfg").isEmpty());
    }

    @Test
    public void aPluginClassThatCannotBeLoadedGivesInitFailed() throws Throwable {
        restoreSetting("com.elvator.sdk.AD_PLUGIN", "com.example.adplugin.Missing");
        init();

        assertEquals(Collections.singletonList(ErrorCode.Sdk.INIT_UNKNOWN_PLUGIN.msg), sent("onInitFailed"));
        assertTrue(sent("onInitSuccess").isEmpty());
    }

    @Test
    public void serverDownGivesNetworkErrorThenTheRetrySucceeds() throws Throwable {
        // The finally restarts the server even if init throws, so the later retry can reach it.
        server.stop();
        try {
            init();
        } finally {
            server.start();
        }
        assertEquals(Collections.singletonList(ErrorCode.Server.NETWORK_ERROR.msg), sent("onInitFailed"));

        // The retry is due 5000 ms after the failure. At 4000 ms nothing has arrived yet, and one
        // more 1000 ms brings the success.
        Host.advance(4000);
        assertTrue(sent("onInitSuccess").isEmpty());
        Host.advance(1000);
        assertEquals(Collections.singletonList("ok"), sent("onInitSuccess"));
    }

    @Test
    public void serverErrorIsForwardedAndRetried() throws Throwable {
        server.fail("api/ad_cfg", 50000, "busy");
        init();
        Host.advance(5000);
        // The failure text is the server's own message. One retry after 5000 ms fails again,
        // giving two entries.
        assertEquals(Arrays.asList("busy", "busy"), sent("onInitFailed"));

        server.clearFailure("api/ad_cfg");
        Host.advance(5000);
        assertEquals(1, sent("onInitSuccess").size());
    }

    @Test
    public void emptyInitArgumentsOnlyLog() throws Throwable {
        call("setUnityGameObjectName Game");
        call("requestInit \"\" 1");
        call("requestInit 1001 \"\"");

        // Each empty argument is only logged: no Unity message is sent and no server request is
        // made.
        assertTrue(UnityPlayer.sentMessages().isEmpty());
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void abServerReleaseMovesLaterCallsAndEmptyModeKeepsThem() throws Throwable {
        // Release switches to the release ports. The later empty mode leaves that choice as it
        // was, so both the ad config and the account call use release ports.
        call("requestABServer Release");
        call("requestABServer \"\"");
        init();
        call("requestLogin tourist");

        assertEquals(PlatformServer.RELEASE_PLAT_PORT, server.lastRequest("api/ad_cfg").port);
        assertEquals(PlatformServer.RELEASE_ACCOUNT_PORT, server.lastRequest("app/account").port);
        assertEquals(1, sent("onStarLoginSuccess").size());
    }

    private void removeSetting(String key) {
        meta().remove(key);
    }

    private void restoreSetting(String key, Object value) {
        // Integer values go in as ints. Any other value is cast to String, so it must be one.
        if (value instanceof Integer) {
            meta().putInt(key, (Integer) value);
        } else {
            meta().putString(key, (String) value);
        }
    }

    private android.os.Bundle meta() {
        // Returns the live meta-data bundle Robolectric keeps for this package, so changes to it
        // show up when the SDK next reads its settings.
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }
}
