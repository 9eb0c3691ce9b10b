/*
 * Builds a fresh SDKParams and fills only the packet id, taking it from the application meta-data.
 */
package cn.elvator.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.elvator.sdk.SDKParams;

/**
 * Reads the SDK's local settings from the application meta-data.
 */
public class SDKTools {

    /**
     * 读取本地配置的packetId，未配置或不是数字时为0
     */
    public static SDKParams initSDKParams(Context context) {
        SDKParams params = new SDKParams();
        String packetId = ElvaTorUtil.readMetaDataFromApplication(context, "com.elvator.sdk.PACKET_ID");
        if (!TextUtils.isEmpty(packetId)) {
            try {
                // trim lets a value with stray spaces still parse. A value that is not a number is
                // only logged and leaves the packet id unset, and the parameters are still
                // returned.
                params.setPacketId(Integer.parseInt(packetId.trim()));
            } catch (NumberFormatException e) {
                Logger.d("packetId is not a number: " + packetId);
            }
        }
        return params;
    }
}
