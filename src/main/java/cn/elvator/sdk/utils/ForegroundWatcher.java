/*
 * Counts started activities across the application and fires a callback once the app has spent a
 * set total time in the foreground. Lifecycle start and stop events are posted to a dedicated
 * HandlerThread, which keeps the count and, while any activity is started, ticks once a second,
 * adding to an accumulated time. init registers the lifecycle callbacks, watch sets the target and
 * callback, and destroy unregisters and clears them. The accumulated time is kept across
 * background periods, so separate foreground stretches add up.
 */
package cn.elvator.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 前台观察者
 */
public class ForegroundWatcher implements Application.ActivityLifecycleCallbacks {

    private static final int WHAT_ACTIVITY_STARTED = 0;
    private static final int WHAT_ACTIVITY_STOPPED = 1;
    private static final int WHAT_TICK = 2;
    /**
     * Tick period in milliseconds; each tick adds this to current, so time is counted in whole
     * seconds.
     */
    private static final int INTERVAL = 1000;

    /**
     * Stops init from registering the callbacks twice; destroy clears it.
     */
    private volatile boolean initialized;

    /**
     * Number of started but not yet stopped activities, changed only on the handler thread.
     */
    private AtomicInteger activityCount = new AtomicInteger();
    private HandlerThread countThread = new HandlerThread("ForegroundWatcherThread");
    private Handler handler;
    private Callback callback;
    /**
     * Target foreground time in milliseconds, where 0 means nothing is being watched; it, current
     * and callback are guarded by this object's monitor.
     */
    private long delay;
    private long current;

    public ForegroundWatcher() {
        // getLooper returns null unless the thread is running, so start must come first.
        countThread.start();
        handler = new Handler(countThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case WHAT_ACTIVITY_STARTED:
                        // getAndIncrement returns the old count, so only the change from 0 to 1
                        // starts ticking; that first tick runs immediately and adds a full second.
                        if (activityCount.getAndIncrement() == 0) {
                            // With no watch active the count has still been updated before
                            // returning, keeping it correct for a later watch call.
                            if (delay == 0) {
                                return;
                            }
                            synchronized (ForegroundWatcher.this) {
                                sendEmptyMessage(WHAT_TICK);
                            }
                        }
                        break;
                    case WHAT_ACTIVITY_STOPPED:
                        // Only the last stop, bringing the count back to 0, cancels pending ticks;
                        // current keeps its value, so the next foreground period continues from
                        // it.
                        if (activityCount.decrementAndGet() == 0) {
                            if (delay == 0) {
                                return;
                            }
                            synchronized (ForegroundWatcher.this) {
                                removeMessages(WHAT_TICK);
                            }
                        }
                        break;
                    case WHAT_TICK:
                        synchronized (ForegroundWatcher.this) {
                            current += INTERVAL;
                            // With delay 3000, ticks bring current to 1000, 2000 and 3000, and the
                            // third calls back without rescheduling; since current is not reset,
                            // the next return to the foreground ticks once and calls back again.
                            if (current >= delay) {
                                if (callback != null) {
                                    callback.callback();
                                }
                            } else {
                                sendEmptyMessageDelayed(WHAT_TICK, INTERVAL);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    public void init(Application app) {
        if (initialized) {
            return;
        }
        initialized = true;
        app.registerActivityLifecycleCallbacks(this);
    }

    /**
     * If activities are already started, ticking begins after one interval, otherwise at the next
     * start from 0; current is left as is, so earlier time counts toward the new delay.
     */
    public void watch(long delay, Callback callback) {
        synchronized (this) {
            this.delay = delay;
            this.callback = callback;
            if (activityCount.get() > 0) {
                handler.sendEmptyMessageDelayed(WHAT_TICK, INTERVAL);
            }
        }
    }

    /**
     * Setting delay to 0 makes later start and stop messages skip tick scheduling; a tick still
     * queued only adds to current, since callback is null.
     */
    public void destroy(Application app) {
        app.unregisterActivityLifecycleCallbacks(this);
        initialized = false; // 是否已初始化
        synchronized (this) {
            callback = null; // 回调
            delay = 0; // 要监听的时长
            current = 0; // 当前的时长
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Lifecycle callbacks arrive on the main thread; posting them moves counting onto the
        // watcher thread so events and ticks are handled there in order.
        handler.sendEmptyMessage(WHAT_ACTIVITY_STARTED);
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        handler.sendEmptyMessage(WHAT_ACTIVITY_STOPPED);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public interface Callback {
        void callback();
    }
}
