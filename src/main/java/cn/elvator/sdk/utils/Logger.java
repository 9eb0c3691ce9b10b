/*
 * Debug-gated wrappers over android.util.Log with one fixed tag; d, i and w print only after
 * setDebug(true), since DEBUG starts false.
 */
package cn.elvator.sdk.utils;

import android.util.Log;

public class Logger {
    private static boolean DEBUG = false;
    private static final String tag = "ElvaTorSDK";

    /**
     * The flag is static, so this switches output for every later call in the process.
     */
    public static void setDebug(boolean DEBUG) {
        Logger.DEBUG = DEBUG;
    }

    public static void d(String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void i(String msg) {
        if (DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void w(String msg) {
        if (DEBUG) {
            Log.w(tag, msg);
        }
    }
}
