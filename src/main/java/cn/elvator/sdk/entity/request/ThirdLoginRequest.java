/*
 * Builds the login request for an account from a channel SDK. The caller passes the channel's auth
 * token, user id, name, email, avatar and identity type. Channel, game id, package name and ad id
 * come from SDK params, and IP, MAC and device id come from the SDK application. create stamps ts
 * in seconds and, as its final step, sets seed from the fully filled request. Compared with
 * BindThirdRequest, it carries channel but no account_id.
 */
package cn.elvator.sdk.entity.request;

import cn.elvator.sdk.ElvaTorSDK;
import cn.elvator.sdk.utils.DeviceUtils;
import cn.elvator.sdk.utils.NetUtils;
import cn.elvator.sdk.utils.RSAUtil;
import cn.elvator.sdk.utils.ElvaTorUtil;

public class ThirdLoginRequest {

    /**
     * 渠道SDK登录参数
     */
    public int channel;                     // 渠道ID
    public int game_id;                     // 游戏ID
    public String advertising_id;       // 广告id
    public String auth_token;                //  登录验证 Token
    public String name; // 昵称
    public String email; // 邮箱
    public String avatar;    // 头像
    public String user_id;   // 标识
    public int identity_type;               //  身份标识
    // 通用参数
    public long ts;
    public int seed;
    public String device;
    public String os;
    public String mac;
    public String ip;
    public String package_name; // 包名
    public String version; // 自定义参数 1.0.0

    /**
     * The caller provides the channel login data. Channel, game_id, package name and ad id come
     * from ElvaTorSDK params, and device data comes from its application, which must be ready
     * first.
     */
    static public ThirdLoginRequest create(String auth_token, String user_id, String name, String email, String avatar, int identity_type) {
        ThirdLoginRequest request = new ThirdLoginRequest();

        // The channel comes from SDK params rather than from the caller, so the SDK params must
        // already be set.
        request.setChannel(ElvaTorSDK.getInstance().getSdkParams().getChannel());
        request.setGame_id(ElvaTorSDK.getInstance().getSdkParams().getGameName());
        // Each device lookup calls getInstance().getApplication() again rather than reusing one
        // context local.
        request.setIp(NetUtils.getLocalIpAddress(ElvaTorSDK.getInstance().getApplication()));
        request.setMac(ElvaTorUtil.getMac(ElvaTorSDK.getInstance().getApplication()));
        request.setDevice(DeviceUtils.getDeviceId(ElvaTorSDK.getInstance().getApplication()));
        request.setOs("ANDROID");
        request.setPackage_name(ElvaTorSDK.getInstance().getSdkParams().getPackageName());
        request.setVersion("1.0.0");
        request.setAuth_token(auth_token);
        request.setName(name);
        request.setAvatar(avatar);
        request.setEmail(email);
        request.setUser_id(user_id);
        request.setIdentity_type(identity_type);
        request.setAdvertising_id(ElvaTorSDK.getInstance().getSdkParams().getAdID());
        // Truncating division gives seconds, e.g. 1234567 ms becomes 1234.
        request.setTs(System.currentTimeMillis() / 1000);
        // seed is computed from the request after every other field is set; moving any setter
        // below this line would leave that field unset when randomSeed runs.
        request.setSeed(RSAUtil.randomSeed(request));
        return request;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setSeed(int seed) {
        this.seed = seed;
    }

    public void setAdvertising_id(String advertising_id) {
        this.advertising_id = advertising_id;
    }

    public void setAuth_token(String auth_token) {
        this.auth_token = auth_token;
    }

    public void setIdentity_type(int identity_type) {
        this.identity_type = identity_type;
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
