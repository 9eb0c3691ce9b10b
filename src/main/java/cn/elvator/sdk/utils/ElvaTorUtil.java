/*
 * Small static helpers shared across the SDK: text values kept in one private preferences file,
 * application meta-data read as text, the first hardware MAC address, and a one-second guard
 * against repeated clicks. The click guard keeps its last accepted time in a static field, shared
 * by every caller in the process.
 */
package cn.elvator.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.net.NetworkInterface;
import java.util.Collections;

public class ElvaTorUtil {

    private static final String PREFERENCES_NAME = "elvator_sdk";
    /**
     * 两次点击的最短间隔（毫秒）
     */
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    /**
     * The time of the last accepted click. It is 0 until the first one, so the first call is not
     * fast.
     */
    private static long lastClickTime;

    public static String getDataFromSharedPreferences(Context context, String key) {
        // Returns an empty string, not null, for a missing key.
        return preferences(context).getString(key, "");
    }

    public static void saveDataToSharedPreferences(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read made right after sees the new value.
        preferences(context).edit().putString(key, value).apply();
    }

    public static void removeToSharedPreferences(Context context, String key) {
        preferences(context).edit().remove(key).apply();
    }

    private static SharedPreferences preferences(Context context) {
        // Goes through the application context, so every caller, whether activity or service,
        // shares one preferences file.
        return context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 读取application的meta-data，不论类型都以文本返回，未配置时为null
     */
    public static String readMetaDataFromApplication(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null || info.metaData.get(key) == null) {
                return null;
            }
            // String.valueOf turns a numeric entry into text, so a meta-data value given as the
            // number 1001 comes back as "1001".
            return String.valueOf(info.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 第一个有硬件地址的网卡的MAC，没有时为空串
     */
    public static String getMac(Context context) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] address = networkInterface.getHardwareAddress();
                // Interfaces without a hardware address, such as loopback, are skipped; the first
                // interface that has one decides the result.
                if (address == null || address.length == 0) {
                    continue;
                }
                StringBuilder mac = new StringBuilder();
                for (byte b : address) {
                    if (mac.length() > 0) {
                        mac.append(':');
                    }
                    // %02x prints each byte as two lowercase hex digits and treats negative bytes
                    // as unsigned: -1 gives "ff", so the bytes 2, 0, -1 give "02:00:ff".
                    mac.append(String.format("%02x", b));
                }
                return mac.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 防止快速重复点击：距上次调用不足MIN_CLICK_DELAY_TIME时返回true
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Suppose a click is accepted at 5000 ms. A call at 5400 ms is fast and leaves the mark
        // alone, so rapid taps do not extend the window. A call at 6100 ms is 1100 ms later, so it
        // is accepted and becomes the new mark.
        boolean fast = now - lastClickTime < MIN_CLICK_DELAY_TIME;
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }
}
