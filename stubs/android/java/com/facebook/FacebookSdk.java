// Stand-in for the Facebook SDK's FacebookSdk (com.facebook.FacebookSdk): the app id and the SDK's
// init and auto-logging flags. sdkInitialize keeps the application context and marks the SDK
// initialised; with no app id set it falls back to the application meta-data
// "com.facebook.sdk.ApplicationId" and fails when that is absent too.
package com.facebook;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class FacebookSdk {

    public static final String APPLICATION_ID_PROPERTY = "com.facebook.sdk.ApplicationId";

    private static volatile String applicationId;
    private static volatile Context applicationContext;
    private static volatile boolean initialized;
    private static volatile boolean fullyInitialized;
    private static volatile boolean autoInitEnabled = true;
    private static volatile boolean autoLogAppEventsEnabled = true;

    private FacebookSdk() {
    }

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }

    /** Asks for the full start-up; it takes effect once sdkInitialize has a context. */
    public static void fullyInitialize() {
        fullyInitialized = true;
    }

    public static synchronized void sdkInitialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (applicationId == null || applicationId.length() == 0) {
            applicationId = readApplicationId(app);
        }
        if (applicationId == null || applicationId.length() == 0) {
            throw new FacebookException("A Facebook app id must be set before the SDK is initialized");
        }
        applicationContext = app;
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static void setAutoLogAppEventsEnabled(boolean enabled) {
        autoLogAppEventsEnabled = enabled;
    }

    private static String readApplicationId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null || !metaData.containsKey(APPLICATION_ID_PROPERTY)) {
                return null;
            }
            Object value = metaData.get(APPLICATION_ID_PROPERTY);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
