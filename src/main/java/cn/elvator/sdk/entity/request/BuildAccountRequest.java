/*
 * Builds the request for creating an account and takes no caller input. Channel, game id, package
 * name and ad id come from SDK params, IP, MAC and device id from the SDK application, and ts from
 * the clock. seed is computed last from the finished request.
 */
package cn.elvator.sdk.entity.request;

import cn.elvator.sdk.ElvaTorSDK;
import cn.elvator.sdk.utils.DeviceUtils;
import cn.elvator.sdk.utils.NetUtils;
import cn.elvator.sdk.utils.RSAUtil;
import cn.elvator.sdk.utils.ElvaTorUtil;

public class BuildAccountRequest {


    public int channel;                     // 渠道ID
    public int game_id;                     // 游戏ID
    public String advertising_id;           // 广告id
    public String device;
    public String os;
    public String mac;
    public String ip;
    public String package_name; // 包名
    public String version; // 自定义参数 1.0.0

    public long ts;
    public int seed;

    /**
     * Takes no arguments. Channel, game_id, package name and ad id come from ElvaTorSDK params,
     * and device data comes from its application.
     */
    static public BuildAccountRequest create(){
        BuildAccountRequest request = new BuildAccountRequest();
        request.setChannel(ElvaTorSDK.getInstance().getSdkParams().getChannel());
        request.setGame_id(ElvaTorSDK.getInstance().getSdkParams().getGameName());
        // Each device lookup calls getInstance().getApplication() anew instead of caching the
        // context in a local, as the order and bind builders do.
        request.setIp(NetUtils.getLocalIpAddress(ElvaTorSDK.getInstance().getApplication()));
        request.setMac(ElvaTorUtil.getMac(ElvaTorSDK.getInstance().getApplication()));
        request.setDevice(DeviceUtils.getDeviceId(ElvaTorSDK.getInstance().getApplication()));
        request.setOs("ANDROID");
        request.setPackage_name(ElvaTorSDK.getInstance().getSdkParams().getPackageName());
        request.setVersion("1.0.0");
        request.setAdvertising_id(ElvaTorSDK.getInstance().getSdkParams().getAdID());
        // ts is whole seconds, e.g. 1234567 ms becomes 1234.
        request.setTs(System.currentTimeMillis()/1000);

        // seed must be set after every other field, since randomSeed is given the whole request.
        request.setSeed(RSAUtil.randomSeed(request));
        return request;
    }

    public void setAdvertising_id(String advertising_id) {
        this.advertising_id = advertising_id;
    }
    public void setTs(long ts) {
        this.ts = ts;
    }
    public void setSeed(int seed) {
        this.seed = seed;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }
    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }
    public void setDevice(String device) {
        this.device = device;
    }
    public void setOs(String os) {
        this.os = os;
    }
    public void setMac(String mac) {
        this.mac = mac;
    }
    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }
    public void setVersion(String version) {
        this.version = version;
    }
    

}
