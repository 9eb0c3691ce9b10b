/*
 * Holds the device description sent at SDK initialisation: the ad_game value from the caller,
 * Android id, device id, fixed os and version, and package name. The private constructor forces
 * use of create, which reads both ids through the SDK application and the package name from SDK
 * params. create does not fill ip, so it stays null until setIp is called.
 */
package cn.elvator.sdk.entity.request;

import cn.elvator.sdk.ElvaTorSDK;
import cn.elvator.sdk.utils.DeviceUtils;

public class InitRequest {
    private String version;
    private String device_os;
    private String android_id;
    /**
     * device_id, packet_name and ip are public, while the other fields are private; every field
     * has a getter and a setter.
     */
    public String device_id;
    public String packet_name; // 包名
    public String ip;
    private String ad_game;

    private InitRequest() {
    }

    public static InitRequest create(String ad_game) {
        InitRequest request = new InitRequest();
        request.setAd_game(ad_game);
        // Both ids come from DeviceUtils with the SDK's application, so the SDK must hold an
        // application before create runs.
        request.setAndroid_id(DeviceUtils.getAndroidId(ElvaTorSDK.getInstance().getApplication()));
        request.setDevice_id(DeviceUtils.getDeviceId(ElvaTorSDK.getInstance().getApplication()));
        request.setDevice_os("ANDROID");
        request.setPacket_name(ElvaTorSDK.getInstance().getSdkParams().getPackageName());
        request.setVersion("1.0.0");
        return request;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDevice_os() {
        return device_os;
    }

    public void setDevice_os(String device_os) {
        this.device_os = device_os;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getPacket_name() {
        return packet_name;
    }

    public void setPacket_name(String packet_name) {
        this.packet_name = packet_name;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getAd_game() {
        return ad_game;
    }

    public void setAd_game(String ad_game) {
        this.ad_game = ad_game;
    }

    public String getAndroid_id() {
        return android_id;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }
}
