/*
 * Drives ForegroundWatcher on the looper of its countThread, which is reached by reflection, so
 * that simulated time can be advanced with idleFor. The test shows that watch counts only time
 * while an activity is started. The count pauses while the activity is stopped, and the callback
 * fires once.
 */
package cn.elvator.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.HandlerThread;
import android.os.Looper;

import cn.elvator.host.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ForegroundWatcherTest {

    @After
    public void forgetSdk() {
        Host.resetSdk();
    }

    @Test
    public void watchCallsBackAfterForegroundTimeAndPausesWhileStopped() throws Exception {
        ForegroundWatcher watcher = new ForegroundWatcher();
        watcher.init(RuntimeEnvironment.getApplication());
        Field thread = ForegroundWatcher.class.getDeclaredField("countThread");
        thread.setAccessible(true);
        // The watcher's delayed work runs on this looper, so the idle and idleFor calls below
        // advance it and not the main looper.
        Looper looper = ((HandlerThread) thread.get(watcher)).getLooper();

        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        // Runs whatever the activity's setup queued on the watcher's thread before watching
        // starts.
        shadowOf(looper).idle();
        AtomicInteger calls = new AtomicInteger();
        watcher.watch(3000, calls::incrementAndGet);
        shadowOf(looper).idleFor(2000, TimeUnit.MILLISECONDS);
        assertEquals(0, calls.get());

        // After 2000 of the 3000 ms, stopping the activity freezes the count: 10000 ms in the
        // background bring no callback.
        game.pause().stop();
        shadowOf(looper).idleFor(10000, TimeUnit.MILLISECONDS);
        assertEquals(0, calls.get());

        game.start();
        // The remaining 1000 ms after restart make 3000 ms in the foreground, so one callback
        // fires; 5000 ms more bring no second one.
        shadowOf(looper).idleFor(1000, TimeUnit.MILLISECONDS);
        assertEquals(1, calls.get());
        shadowOf(looper).idleFor(5000, TimeUnit.MILLISECONDS);
        assertEquals(1, calls.get());
    }
}
