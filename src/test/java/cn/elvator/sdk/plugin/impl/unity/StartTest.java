/*
 * Exercises start-up through the bridge base class. The application is already attached to the SDK
 * singleton before init runs. Init then reports one success, puts plugins of the expected classes
 * into the event, ad and account holders, and makes one ad config request. A guest login
 * afterwards answers code 20000 and the same account id that getUserId_2 returns.
 */
package cn.elvator.sdk.plugin.impl.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.elvator.sdk.BridgeTestBase;
import cn.elvator.sdk.ElvaTorSDK;
import cn.elvator.sdk.plugin.ElvaTorAd;
import cn.elvator.sdk.plugin.ElvaTorEvent;
import cn.elvator.sdk.plugin.StarAccount;

import org.junit.Test;

import java.lang.reflect.Field;

public class StartTest extends BridgeTestBase {

    @Test
    public void applicationAttachesSdkAndInitLoadsThePlugins() throws Throwable {
        assertSame(app, ElvaTorSDK.getInstance().getApplication());

        init();

        assertEquals(1, sent("onInitSuccess").size());
        assertTrue(plugin(ElvaTorEvent.getInstance(), "event").getClass().getName().endsWith("SuEvent"));
        assertTrue(plugin(ElvaTorAd.getInstance(), "ad").getClass().getName().endsWith("RewardAdPlugin"));
        assertTrue(plugin(StarAccount.getInstance(), "account").getClass().getName().endsWith("SuAccount"));
        assertEquals(1, server.requests("/api/ad_cfg").size());
    }

    @Test
    public void guestLoginAnswersTheServersAccount() throws Throwable {
        init();
        call("requestLogin tourist");

        String json = sent("onStarLoginSuccess").get(0);
        assertTrue(json, json.contains("\"code\":20000"));
        String id = (String) call("getUserId_2");
        assertTrue(json, json.contains("\"account_id\":" + id));
    }

    /**
     * Reads the named field by reflection. getDeclaredField sees only fields declared on the
     * holder's own class, not inherited ones, and throws NoSuchFieldException for a wrong name.
     */
    private static Object plugin(Object holder, String field) throws Exception {
        Field f = holder.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return f.get(holder);
    }
}
