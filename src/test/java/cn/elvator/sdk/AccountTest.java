/*
 * Tests, through the Unity call path, that buildAccount replaces the tourist account with the
 * device's cover account, and that when the server refuses it, the failure is reported and the
 * account is cleared.
 */
package cn.elvator.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import cn.elvator.host.Host;

import org.json.JSONObject;
import org.junit.Test;

public class AccountTest extends BridgeTestBase {

    @Test
    public void buildAccountCoverMakesANewAccountForTheDevice() throws Throwable {
        init();
        // There is no user id before any login.
        assertEquals("", call("getUserId_2"));
        call("requestLogin tourist");
        String guest = (String) call("getUserId_2");
        String device = (String) call("getDeviceID");

        // Host.settle lets the work started by buildAccount finish before the checks run.
        ElvaTorSDK.getInstance().buildAccount(true);
        Host.settle();

        String cover = (String) call("getUserId_2");
        assertNotEquals(guest, cover);
        assertEquals(Long.parseLong(cover), server.accountOfDevice(device));
        assertEquals(device, server.lastRequest("app/account/cover").field("device"));
        // Index 1 is the second login success: the one sent for the cover account, after the
        // tourist login's.
        String json = sent("onStarLoginSuccess").get(1);
        assertTrue(json, json.contains("\"account_id\":" + cover));
    }

    @Test
    public void aFailedBuildAccountReportsLoginFailedAndDropsTheAccount() throws Throwable {
        init();
        call("requestLogin tourist");
        server.fail("app/account/cover", 50010, "no cover");

        ElvaTorSDK.getInstance().buildAccount(true);
        Host.settle();

        assertEquals("{\"code\":50010,\"message\":\"no cover\"}", sent("onStarLoginFailed").get(0));
        assertEquals("", call("getUserId_2"));

        // A message with quotes and a newline checks that the failure JSON escapes it, so parsing
        // the JSON back gives the exact text.
        server.fail("app/account/cover", 50010, "no \"cover\"\n");
        ElvaTorSDK.getInstance().buildAccount(true);
        Host.settle();
        assertEquals("no \"cover\"\n", new JSONObject(sent("onStarLoginFailed").get(1)).getString("message"));
    }
}
