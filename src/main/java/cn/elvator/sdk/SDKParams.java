/*
 * Builds the SDK settings for one app. create loads a base object through SDKTools.initSDKParams
 * and keeps it only when it has a nonzero packetId. It then fills in the package name from the
 * Context and the caller's gameName and channel. Callers must handle a null result.
 */
package cn.elvator.sdk;

import android.content.Context;

import cn.elvator.sdk.utils.SDKTools;

public class SDKParams {

    private String adID;//广告ID
    private int channel;//渠道号
    private String packageName;//包名
    private int packetId;
    private int gameName;

    /**
     * 读取SDK参数，packetId为0时返回null
     */
    static SDKParams create(Context context, int gameName, int channel) {
        SDKParams params = SDKTools.initSDKParams(context);
        // The null check runs first, so getPacketId is never called on a missing result.
        if (params != null && params.getPacketId() != 0) {
            params.packageName = context.getPackageName();
            params.gameName = gameName;
            params.channel = channel;
            return params;
        }
        return null;
    }

    public String getAdID() {
        return adID;
    }

    public void setAdID(String adID) {
        this.adID = adID;
    }

    public int getChannel() {
        return channel;
    }

    public void setGameName(int gameName) {
        this.gameName = gameName;
    }

    public void setPacketId(int packetId) {
        this.packetId = packetId;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPacketId() {
        return packetId;
    }

    public int getGameName() {
        return gameName;
    }

    @Override
    public String toString() {
        // adID and channel are left out of this text.
        return "SDKParams{" +
                "packageName='" + packageName + '\'' +
                ", packetId=" + packetId +
                ", gameName=" + gameName +
                '}';
    }
}
