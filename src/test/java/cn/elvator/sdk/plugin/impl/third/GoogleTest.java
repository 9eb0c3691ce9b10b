/*
 * Checks the Google channel. It covers sign-in through the simulated screen and login on the
 * platform server with the ID token. It also covers the token cache in shared preferences, keyed
 * by the Google user id, binding after a guest login and unbinding. Code 102 is expected when Play
 * services are absent. The login helper sends requestLogin google and finishes the sign-in screen.
 * token(i) reads the auth_token of the i-th channel request, counting from zero.
 */
package cn.elvator.sdk.plugin.impl.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.elvator.host.Device;
import cn.elvator.host.Host;
import cn.elvator.host.PlatformServer;
import cn.elvator.sdk.BridgeTestBase;
import cn.elvator.sdk.utils.ElvaTorUtil;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;

import org.junit.Test;

import java.util.List;

public class GoogleTest extends BridgeTestBase {

    private Intent login(boolean ok) throws Throwable {
        call("requestLogin google");
        return Host.playScreen(activity, ok);
    }

    private String token(int index) {
        return server.requests("app/account/channel").get(index).field("auth_token");
    }

    @Test
    public void loginSendsTheSignInTokenThenTheCachedOneAndRetriesWithTheFreshOneOn50030() throws Throwable {
        init();
        // The first login sends the token from the sign-in screen and records a Google identity on
        // the server.
        Intent first = login(true);
        String firstToken = first.getStringExtra(GoogleSignInClient.EXTRA_ID_TOKEN);
        String userId = first.getStringExtra(GoogleSignInClient.EXTRA_ID);

        assertEquals(firstToken, token(0));
        assertEquals(String.valueOf(PlatformServer.GOOGLE), server.lastRequest("app/account/channel").field("identity_type"));
        String json = sent("onStarLoginSuccess").get(0);
        assertTrue(json, json.contains("\"account_id\":" + server.accountOfIdentity(PlatformServer.GOOGLE, userId)));
        assertEquals(true, call("requestIsBindGoogle"));

        // After the refusal, the next login first resends the cached first token, then the fresh
        // one from a new sign-in, which must differ. The cache ends with the fresh token.
        server.refuseToken(firstToken);
        String freshToken = login(true).getStringExtra(GoogleSignInClient.EXTRA_ID_TOKEN);

        assertNotEquals(firstToken, freshToken);
        assertEquals(3, server.requests("app/account/channel").size());
        assertEquals(firstToken, token(1));
        assertEquals(freshToken, token(2));
        assertEquals(2, sent("onStarLoginSuccess").size());
        assertEquals(freshToken, ElvaTorUtil.getDataFromSharedPreferences(activity, userId));
    }

    @Test
    public void cancelledSignInFailsTheLoginWithTheSignInStatus() throws Throwable {
        init();
        // A cancelled sign-in fails with the sign-in status SIGN_IN_CANCELLED and never reaches
        // the server.
        login(false);

        assertEquals(1, sent("onStarLoginFailed").size());
        assertTrue(sent("onStarLoginFailed").get(0).contains("\"code\":" + GoogleSignInStatusCodes.SIGN_IN_CANCELLED));
        assertTrue(server.requests("app/account/channel").isEmpty());
    }

    @Test
    public void bindAfterGuestLoginThenUnbindDropsTheCachedToken() throws Throwable {
        init();
        call("requestLogin tourist");
        call("requestBind google");
        Intent screen = Host.playScreen(activity, true);
        String userId = screen.getStringExtra(GoogleSignInClient.EXTRA_ID);

        assertEquals(1, sent("onStarBindSuccess").size());
        assertEquals(screen.getStringExtra(GoogleSignInClient.EXTRA_ID_TOKEN), server.lastRequest("app/bind").field("auth_token"));
        assertEquals(true, call("requestIsBindGoogle"));
        // A successful bind also caches the Google token under the user id.
        assertFalse(ElvaTorUtil.getDataFromSharedPreferences(activity, userId).isEmpty());
        // Facebook is bound as well before google is unbound.
        call("requestBind facebook");
        Host.playScreen(activity, true);
        assertEquals(true, call("requestIsBindFaceBook"));

        call("requestUnBind google");

        // The unbind goes out as exactly one PUT on app/bind. Its JSON names the unbound Google
        // user id, and the cached token is dropped.
        assertEquals(1, server.requests("PUT", "app/bind").size());
        String json = sent("unbindStarSuccess").get(0);
        assertTrue(json, json.contains("\"unbind_userid\":\"" + userId + "\""));
        assertEquals(false, call("requestIsBindGoogle"));
        assertTrue(ElvaTorUtil.getDataFromSharedPreferences(activity, userId).isEmpty());
    }

    @Test
    public void withoutPlayServicesLoginBindAndUnbindFailWith102() throws Throwable {
        // Without Play services, login, bind and unbind each fail once with 102. No screen opens
        // and nothing reaches the server.
        Device.removeGooglePlayServices(app);
        init();
        call("requestLogin google");
        call("requestBind google");
        call("requestUnBind google");

        assert102(sent("onStarLoginFailed"));
        assert102(sent("onStarBindFailed"));
        assert102(sent("unbindStarFailed"));
        assertNull(Host.nextScreen(activity, 0));
        assertTrue(server.requests("app/account/channel").isEmpty() && server.requests("app/bind").isEmpty());
    }

    /**
     * Expects exactly one message containing code 102. The text itself serves as the assertion
     * message.
     */
    private static void assert102(List<String> texts) {
        assertEquals(1, texts.size());
        assertTrue(texts.get(0), texts.get(0).contains("\"code\":102"));
    }
}
