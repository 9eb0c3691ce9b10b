/*
 * Gives the app a stable device id. The first call derives the id and stores it in the SDK's
 * shared preferences, and every later call returns the stored value, so the id does not change
 * even if the android id does.
 */
package cn.elvator.sdk.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class DeviceUtils {

    private static final String DEVICE_ID_KEY = "elvator_device_id";

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 设备唯一标识：由android id得出，没有android id时生成一次并保存
     */
    public static String getDeviceId(Context context) {
        String deviceId = ElvaTorUtil.getDataFromSharedPreferences(context, DEVICE_ID_KEY);
        // The preferences read gives an empty string when nothing is stored, which is why this
        // checks for emptiness rather than null.
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        String androidId = getAndroidId(context);
        if (TextUtils.isEmpty(androidId)) {
            deviceId = UUID.randomUUID().toString();
        } else {
            // A name-based UUID, so the same android id always gives the same device id, even
            // after the stored copy is cleared.
            deviceId = UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
        }
        ElvaTorUtil.saveDataToSharedPreferences(context, DEVICE_ID_KEY, deviceId);
        return deviceId;
    }
}
