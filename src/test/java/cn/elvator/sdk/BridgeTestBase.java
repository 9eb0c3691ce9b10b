package cn.elvator.sdk;

import android.app.Application;

import cn.elvator.host.Device;
import cn.elvator.host.Host;
import cn.elvator.host.PlatformServer;
import cn.elvator.sdk.plugin.impl.unity.MainActivity;

import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the program as the Unity host does: the server stand-in, a phone, MainActivity; calls go
 * to the activity by name, as Unity sends them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BridgeTestBase {

    protected PlatformServer server;
    protected Application app;
    protected MainActivity activity;

    @Before
    public void startGame() throws Exception {
        server = PlatformServer.get().start();
        server.reset();
        UnityPlayer.clearSentMessages();
        app = RuntimeEnvironment.getApplication();
        setUpDevice();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
    }

    /** The phone as the runner has it; a test may change it before the activity starts. */
    protected void setUpDevice() {
        Device.setUpPhone(app);
    }

    @After
    public void forgetSdk() {
        Host.resetSdk();
    }

    /** One Unity call, `method arg...`, then the main looper and the SDK's worker settle. */
    protected Object call(String line) throws Throwable {
        Object result = Host.call(activity, line);
        Host.settle();
        return result;
    }

    /** The texts that reached Unity under this method name, oldest first. */
    protected List<String> sent(String method) {
        List<String> texts = new ArrayList<>();
        for (UnityPlayer.Message message : UnityPlayer.sentMessages()) {
            if (message.method.equals(method)) {
                texts.add(message.message);
            }
        }
        return texts;
    }

    protected void init() throws Throwable {
        call("setUnityGameObjectName Game");
        call("requestInit 1001 1");
    }
}
