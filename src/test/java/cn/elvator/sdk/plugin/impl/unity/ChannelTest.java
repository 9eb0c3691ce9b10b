/*
 * Checks that an unknown channel fails login, bind and unbind with 10002 without any server
 * request. It also checks that getFireBaseToken sends the Firebase messaging token to Unity as
 * JSON with code 20000.
 */
package cn.elvator.sdk.plugin.impl.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.elvator.sdk.BridgeTestBase;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;

public class ChannelTest extends BridgeTestBase {

    @Test
    public void unknownChannelFailsEachModeWith10002() throws Throwable {
        init();
        call("requestLogin weibo");
        call("requestBind weibo");
        call("requestUnBind weibo");

        assertTrue(sent("onStarLoginFailed").get(0).contains("\"code\":10002"));
        assertTrue(sent("onStarBindFailed").get(0).contains("\"code\":10002"));
        assertTrue(sent("unbindStarFailed").get(0).contains("\"code\":10002"));
        assertTrue(server.requests("app/account/channel").isEmpty());
    }

    @Test
    public void fireBaseTokenReachesUnity() throws Throwable {
        call("setUnityGameObjectName Game");
        call("getFireBaseToken");

        String token = FirebaseMessaging.getInstance().getToken().getResult();
        // The expected JSON is built from the same token the Firebase stub returns.
        assertEquals("{\"code\":20000,\"message\":\"" + token + "\"}", sent("fireBaseToken").get(0));
    }
}
