// Stand-in for the Facebook SDK's AppEventsLogger (com.facebook.appevents.AppEventsLogger): each
// logged event is recorded (loggedEvents()/clearLoggedEvents() for the host and tests) and printed
// as one line: "FacebookAppEvent <name> <valueToSum> {param=value, ...}" (parameters sorted).
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AppEventsLogger {

    /** One logged event; params holds the text of each parameter. */
    public static final class LoggedEvent {
        public final String eventName;
        public final double valueToSum;
        public final Map<String, String> params;

        LoggedEvent(String eventName, double valueToSum, Map<String, String> params) {
            this.eventName = eventName;
            this.valueToSum = valueToSum;
            this.params = Collections.unmodifiableMap(params);
        }

        @Override
        public String toString() {
            return eventName + " " + valueToSum + " " + params;
        }
    }

    private static final List<LoggedEvent> LOGGED = new ArrayList<LoggedEvent>();

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        Map<String, String> params = new TreeMap<String, String>();
        if (parameters != null) {
            for (String key : parameters.keySet()) {
                Object value = parameters.get(key);
                params.put(key, value == null ? null : String.valueOf(value));
            }
        }
        LoggedEvent event = new LoggedEvent(eventName, valueToSum, params);
        synchronized (LOGGED) {
            LOGGED.add(event);
        }
        System.out.println("FacebookAppEvent " + event);
    }

    /** A copy of the events logged so far, oldest first. */
    public static List<LoggedEvent> loggedEvents() {
        synchronized (LOGGED) {
            return new ArrayList<LoggedEvent>(LOGGED);
        }
    }

    public static void clearLoggedEvents() {
        synchronized (LOGGED) {
            LOGGED.clear();
        }
    }
}
