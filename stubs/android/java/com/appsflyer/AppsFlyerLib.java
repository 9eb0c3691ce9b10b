// Stand-in for the AppsFlyer SDK's AppsFlyerLib (com.appsflyer.AppsFlyerLib).
// init keeps the dev key and conversion listener; startTracking reports the install's conversion
// data to that listener on the main looper: an organic install, with is_first_launch true only on
// the first start ever on this device (kept in the app's SharedPreferences). trackEvent records each
// event (trackedEvents()/clearTrackedEvents() for the host and tests: name and a copy of the values)
// and prints one line "AppsFlyer <name> {key=value, ...}" (keys sorted). Events tracked before init
// are recorded and printed the same way (TrackedEvent.afterInit tells them apart), as the SDK queues
// them rather than dropping them.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AppsFlyerLib {

    /** One tracked event. */
    public static final class TrackedEvent {
        public final String eventName;
        public final Map<String, Object> values;
        public final boolean afterInit;

        TrackedEvent(String eventName, Map<String, Object> values, boolean afterInit) {
            this.eventName = eventName;
            this.values = Collections.unmodifiableMap(values);
            this.afterInit = afterInit;
        }

        @Override
        public String toString() {
            Map<String, Object> sorted = new TreeMap<String, Object>();
            for (Map.Entry<String, Object> e : values.entrySet()) {
                sorted.put(String.valueOf(e.getKey()), e.getValue());
            }
            return eventName + " " + sorted;
        }
    }

    private static final String PREFS = "appsflyer_stand_in";
    private static final String KEY_LAUNCHED = "launched";

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private static final List<TrackedEvent> TRACKED = new ArrayList<TrackedEvent>();

    private volatile String devKey;
    private volatile AppsFlyerConversionListener conversionListener;
    private volatile boolean tracking;

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        this.devKey = devKey;
        this.conversionListener = conversionListener;
        return this;
    }

    /** Starts the session; without init (no dev key) it does nothing. */
    public void startTracking(Context context) {
        if (devKey == null || devKey.length() == 0 || context == null) {
            return;
        }
        tracking = true;
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        final boolean firstLaunch = !prefs.getBoolean(KEY_LAUNCHED, false);
        if (firstLaunch) {
            prefs.edit().putBoolean(KEY_LAUNCHED, true).apply();
        }
        final AppsFlyerConversionListener listener = conversionListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> data = new LinkedHashMap<String, Object>();
                data.put("af_status", "Organic");
                data.put("is_first_launch", firstLaunch);
                listener.onConversionDataSuccess(data);
            }
        });
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Map<String, Object> copy = eventValues == null
                ? new HashMap<String, Object>()
                : new HashMap<String, Object>(eventValues);
        TrackedEvent event = new TrackedEvent(eventName, copy, devKey != null);
        synchronized (TRACKED) {
            TRACKED.add(event);
        }
        System.out.println("AppsFlyer " + event);
    }

    /** A copy of the events tracked so far, oldest first. */
    public static List<TrackedEvent> trackedEvents() {
        synchronized (TRACKED) {
            return new ArrayList<TrackedEvent>(TRACKED);
        }
    }

    public static void clearTrackedEvents() {
        synchronized (TRACKED) {
            TRACKED.clear();
        }
    }
}
