/*
 * Builds the request body that ties a game order, with its product, payment type, channel and
 * price data, to an account. create reads IP, MAC and device id through the SDK's application
 * context, and package name, game id and ad id from SDK params. It copies the caller's order
 * values, stamps ts in whole seconds and, as its last step, passes the filled request to
 * RSAUtil.randomSeed to get seed. Fields are public and have setters but no getters.
 */
package cn.elvator.sdk.entity.request;

import android.content.Context;

import cn.elvator.sdk.ElvaTorSDK;
import cn.elvator.sdk.utils.DeviceUtils;
import cn.elvator.sdk.utils.NetUtils;
import cn.elvator.sdk.utils.RSAUtil;
import cn.elvator.sdk.utils.ElvaTorUtil;

public class BindOrderRequest {
    public long account_id;
    public String cp_order_id;
    public int game_id;
    public String role_id;
    public int pay_type;
    public String channel;
    public String cp_product_id;
    public String price;
    public String price_currency_code;//货币符号
    public long price_amount_micros; //货币最小单位
    public String advertising_id;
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
     * Everything except the order, role, product, payment and price arguments is read from
     * ElvaTorSDK and its application, so these must be available when this runs.
     */
    public static BindOrderRequest create(long accountID, String cpOrderId, String serverId, String roleId, String cpProductId, int payType, String channel, String price, long priceAmountMicros, String priceCurrencyCode) {
        BindOrderRequest request = new BindOrderRequest();
        // The context is fetched once from the SDK singleton and reused for the IP, MAC and device
        // id lookups, so getApplication must already return a usable context.
        Context context = ElvaTorSDK.getInstance().getApplication();
        request.setIp(NetUtils.getLocalIpAddress(context));
        request.setMac(ElvaTorUtil.getMac(context));
        request.setDevice(DeviceUtils.getDeviceId(context));
        // os and version are fixed literals, not read from the device or the build.
        request.setOs("ANDROID");
        request.setPackage_name(ElvaTorSDK.getInstance().getSdkParams().getPackageName());
        request.setVersion("1.0.0");
        request.setAccount_id(accountID);
        request.setCp_order_id(cpOrderId);
        request.setServer_id(serverId);
        // game_id comes from the SDK params value returned by getGameName, not from an argument.
        request.setGame_id(ElvaTorSDK.getInstance().getSdkParams().getGameName());
        request.setRole_id(roleId);
        request.setPay_type(payType);
        request.setChannel(channel);
        request.setCp_product_id(cpProductId);
        request.setPrice(price);
        request.setPrice_currency_code(priceCurrencyCode);
        request.setPrice_amount_micros(priceAmountMicros);
        request.setAdvertising_id(ElvaTorSDK.getInstance().getSdkParams().getAdID());
        // Integer division truncates milliseconds to whole seconds, e.g. 1234567 ms becomes 1234.
        request.setTs(System.currentTimeMillis() / 1000);
        // This call must stay last, because randomSeed receives the request itself. Any field set
        // after this line would not yet have been set when the seed was computed.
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

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPrice_amount_micros(long price_amount_micros) {
        this.price_amount_micros = price_amount_micros;
    }

    public void setPrice_currency_code(String price_currency_code) {
        this.price_currency_code = price_currency_code;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCp_product_id(String cp_product_id) {
        this.cp_product_id = cp_product_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setCp_order_id(String cp_order_id) {
        this.cp_order_id = cp_order_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    /**
     * Although declared down here among the setters, this field is filled by create from the
     * serverId argument like the others.
     */
    public String server_id;

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public void setAccount_id(long account_id) {
        this.account_id = account_id;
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
