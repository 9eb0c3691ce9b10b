/*
 * Builds the request that asks for store product data. The caller supplies game id, store type and
 * a product id string, device data comes through the SDK application, and package name and ad id
 * come from SDK params. create stamps ts in seconds and, after all other fields are set, derives
 * seed from the request via RSAUtil.randomSeed.
 */
package cn.elvator.sdk.entity.request;

import android.content.Context;

import cn.elvator.sdk.ElvaTorSDK;
import cn.elvator.sdk.utils.DeviceUtils;
import cn.elvator.sdk.utils.NetUtils;
import cn.elvator.sdk.utils.RSAUtil;
import cn.elvator.sdk.utils.ElvaTorUtil;

public class SkuIdRequest {

    public int game_id;
    public String store_type;
    /**
     * A single String, so if several product ids are sent, the caller must join them before
     * calling create.
     */
    public String cp_product_ids;


    // 通用参数
    public long ts;
    public int seed;
    public String advertising_id;
    public String device;
    public String os;
    public String mac;
    public String ip;
    public String package_name; // 包名
    public String version; // 自定义参数 1.0.0

    static public SkuIdRequest create(int game_id, String store_type, String cp_product_ids) {
        SkuIdRequest request = new SkuIdRequest();
        Context context = ElvaTorSDK.getInstance().getApplication();
        request.setCp_product_ids(cp_product_ids);
        // Here game_id comes from the argument, not from SDK params as in the login and bind
        // builders.
        request.setGame_id(game_id);
        request.setStore_type(store_type);
        request.setIp(NetUtils.getLocalIpAddress(context));
        request.setMac(ElvaTorUtil.getMac(context));
        request.setDevice(DeviceUtils.getDeviceId(context));
        request.setOs("ANDROID");
        request.setPackage_name(ElvaTorSDK.getInstance().getSdkParams().getPackageName());
        request.setVersion("1.0.0");
        request.setAdvertising_id(ElvaTorSDK.getInstance().getSdkParams().getAdID());
        // ts is whole seconds, e.g. 1234567 ms becomes 1234.
        request.setTs(System.currentTimeMillis() / 1000);
        // Kept last so randomSeed receives a request whose other fields, including ts, are already
        // filled.
        request.setSeed(RSAUtil.randomSeed(request));
        return request;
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

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public void setStore_type(String store_type) {
        this.store_type = store_type;
    }

    public void setCp_product_ids(String cp_product_ids) {
        this.cp_product_ids = cp_product_ids;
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
