/*
 * Builds the request that binds a channel SDK identity (user id, auth token, name, email, avatar,
 * identity type) to an existing account id. create reads device data through the SDK application
 * context and ad id, package name and game id from SDK params. It then copies the caller's values,
 * stamps ts in seconds and finally passes the filled request to RSAUtil.randomSeed to set seed.
 * Unlike ThirdLoginRequest, it carries account_id and no channel field.
 */
package cn.elvator.sdk.entity.request;

import android.content.Context;

import cn.elvator.sdk.ElvaTorSDK;
import cn.elvator.sdk.utils.DeviceUtils;
import cn.elvator.sdk.utils.NetUtils;
import cn.elvator.sdk.utils.RSAUtil;
import cn.elvator.sdk.utils.ElvaTorUtil;

public class BindThirdRequest {

    /**
     * 渠道SDK账号绑定SU账号
     */

    public long account_id;                  // 账号ID
    public int identity_type;               // 身份标识
    public String auth_token;                //  登录的Token授权编码
    public String name; // 昵称
    public String email; // 邮箱
    public String avatar;    // 头像
    public String user_id;   // 标识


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

    /**
     * Apart from the arguments, every value comes from ElvaTorSDK params, its application and
     * the device, which must be set up before this is called.
     */
    static public BindThirdRequest create(long account_id, String user_id, String name, String email, String avatar, int identity_type, String auth_token) {
        BindThirdRequest request = new BindThirdRequest();
        // One context from the SDK singleton serves the IP, MAC and device id lookups, so the SDK
        // must already hold its application.
        Context context = ElvaTorSDK.getInstance().getApplication();
        request.setIp(NetUtils.getLocalIpAddress(context));
        request.setMac(ElvaTorUtil.getMac(context));
        request.setDevice(DeviceUtils.getDeviceId(context));
        // os and version are fixed literals rather than values read from the device.
        request.setOs("ANDROID");
        request.setPackage_name(ElvaTorSDK.getInstance().getSdkParams().getPackageName());
        request.setVersion("1.0.0");
        request.setAccount_id(account_id);
        request.setAuth_token(auth_token);
        request.setIdentity_type(identity_type);
        request.setName(name);
        request.setAvatar(avatar);
        request.setEmail(email);
        request.setUser_id(user_id);
        request.setAdvertising_id(ElvaTorSDK.getInstance().getSdkParams().getAdID());
        // game_id is taken from the SDK params getGameName value, not from the caller.
        request.setGame_id(ElvaTorSDK.getInstance().getSdkParams().getGameName());
        // ts is in seconds, e.g. 1234567 ms gives 1234 after truncating division.
        request.setTs(System.currentTimeMillis()/1000);
        // The seed is computed last, from the request with every other field already set. Anything
        // assigned after this line was not yet there when randomSeed ran.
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
    public void setGame_id(int game_id) {
        this.game_id = game_id;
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

    public void setAccount_id(long account_id) {
        this.account_id = account_id;
    }

    public void setIdentity_type(int identity_type) {
        this.identity_type = identity_type;
    }

    public void setAuth_token(String auth_token) {
        this.auth_token = auth_token;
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
