/*
 * Checks small bridge commands. showMsg shows its text in a toast, and getDeviceID returns a
 * non-empty id that survives an SDK reset and a new activity. getUserId_2 is empty until login,
 * then holds the device's account id. startModule starts the given activity class.
 */
package cn.elvator.sdk.plugin.impl.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.elvator.host.Host;
import cn.elvator.sdk.BridgeTestBase;
import cn.elvator.sdk.ElvaTorSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

// exitGame is not tested: it calls System.exit(0) right after finish(), which would end the test JVM.
public class BridgeUtilTest extends BridgeTestBase {

    @Test
    public void showMsgShowsToast() throws Throwable {
        // The words after the command name become one message, spaces kept.
        call("showMsg Hello there");
        assertEquals("Hello there", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deviceIdStaysAcrossCallsAndRestarts() throws Throwable {
        String id = (String) call("getDeviceID");
        assertFalse(id.isEmpty());
        assertEquals(id, call("getDeviceID"));

        Host.resetSdk();
        // The reset and the new activity stand for a restart, yet the id is unchanged.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(id, call("getDeviceID"));
    }

    @Test
    public void userIdIsEmptyUntilLoginThenTheDevicesAccount() throws Throwable {
        init();
        assertEquals("", call("getUserId_2"));
        call("requestLogin tourist");
        assertEquals(String.valueOf(server.accountOfDevice((String) call("getDeviceID"))), call("getUserId_2"));
    }

    @Test
    public void startModuleStartsTheActivity() {
        ElvaTorSDK.getInstance().startModule(activity, MainActivity.class);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }
}
