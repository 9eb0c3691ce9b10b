/*
 * Builds the body of one ad event upload. create copies the caller's event fields, then fills the
 * common fields: address, MAC and device id from the network and device helpers, and package, game
 * and advertising id from the SDK's current parameters. The timestamp is set next, and the seed is
 * drawn last.
 */
package cn.elvator.sdk.entity.request;

import android.content.Context;

import cn.elvator.sdk.ElvaTorSDK;
import cn.elvator.sdk.utils.DeviceUtils;
import cn.elvator.sdk.utils.NetUtils;
import cn.elvator.sdk.utils.RSAUtil;
import cn.elvator.sdk.utils.ElvaTorUtil;

/**
 * Ad event upload body: the event as ElvaTorSDK.upEvent receives it, with the same device and
 * timing fields as the other requests.
 */
public class EventRequest {

    public String role_id;
    public String position;
    public String action;
    public String desc;
    public int code;
    public String msg;
    public String ad_position_id;

    // 通用参数
    public long ts;
    public int seed;
    public int game_id;
    public String advertising_id;
    public String device;
    public String os;
    public String mac;
    public String ip;
    public String package_name; // 包名
    public String version; // 自定义参数 1.0.0

    static public EventRequest create(Context context, String role_id, String position, String action, String desc, int code, String msg, String ad_position_id) {
        EventRequest request = new EventRequest();
        request.role_id = role_id;
        request.position = position;
        request.action = action;
        request.desc = desc;
        request.code = code;
        request.msg = msg;
        request.ad_position_id = ad_position_id;
        request.ip = NetUtils.getLocalIpAddress(context);
        request.mac = ElvaTorUtil.getMac(context);
        request.device = DeviceUtils.getDeviceId(context);
        request.os = "ANDROID";
        request.package_name = ElvaTorSDK.getInstance().getSdkParams().getPackageName();
        request.version = "1.0.0";
        request.game_id = ElvaTorSDK.getInstance().getSdkParams().getGameName();
        // advertising_id stays null until the SDK has determined the advertising id, which only
        // succeeds where an advertising id provider is present.
        request.advertising_id = ElvaTorSDK.getInstance().getSdkParams().getAdID();
        // Seconds, not milliseconds: 12_345_678 ms becomes 12345, with the remainder dropped by
        // integer division.
        request.ts = System.currentTimeMillis() / 1000;
        // Drawn after every other field is set, from RSAUtil's shared random source; the value is
        // never negative.
        request.seed = RSAUtil.randomSeed(request);
        return request;
    }
}
