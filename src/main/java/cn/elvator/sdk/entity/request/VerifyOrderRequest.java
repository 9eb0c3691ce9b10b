/*
 * Holds a purchase-verification request as public fields, all filled in one pass by the static
 * create method. create reads device data (IP, MAC, device id) through utility classes, using the
 * application from the ElvaTorSDK singleton. It reads the package name, game id and advertising id
 * from that singleton's SDK params, and takes the order values from its arguments. The setters
 * only assign, and there are no getters, so the fields are read directly.
 */
package cn.elvator.sdk.entity.request;

import cn.elvator.sdk.ElvaTorSDK;
import cn.elvator.sdk.utils.DeviceUtils;
import cn.elvator.sdk.utils.NetUtils;
import cn.elvator.sdk.utils.RSAUtil;
import cn.elvator.sdk.utils.ElvaTorUtil;

public class VerifyOrderRequest {
        public String sku;
        public String purchase_token;
        public String cp_order_id;
        public String order_id;
        public int game_id;
        public long account_id;
        public String device;
        public String os;
         public String mac;
        public String ip;
         public String package_name;
        public String version;
        /**
         * Unix time in seconds, not milliseconds.
         */
        public long ts;
        /**
         * Filled by create from RSAUtil.randomSeed once every other field is set.
         */
        public int seed;
        public String advertising_id;
        public String receipt;
    public VerifyOrderRequest() {
    }
    /**
     * Reads the application and SDK params from ElvaTorSDK, so it can only run once those are
     * available. The order and account values are copied straight from the arguments.
     */
    public static VerifyOrderRequest create(long accountId, String cp_order_id, String orderId, String productID, String purchaseToken, String orderData){
        VerifyOrderRequest verifyOrderRequest = new VerifyOrderRequest();
        verifyOrderRequest.setIp(NetUtils.getLocalIpAddress(ElvaTorSDK.getInstance().getApplication()));
        verifyOrderRequest.setMac(ElvaTorUtil.getMac(ElvaTorSDK.getInstance().getApplication()));
        verifyOrderRequest.setDevice(DeviceUtils.getDeviceId(ElvaTorSDK.getInstance().getApplication()));
        // The os and version values are fixed literals, not read from the device or the SDK.
        verifyOrderRequest.setOs("ANDROID");
        verifyOrderRequest.setPackage_name(ElvaTorSDK.getInstance().getSdkParams().getPackageName());
        verifyOrderRequest.setVersion("1.0.0");
        verifyOrderRequest.setAccount_id(accountId);
        verifyOrderRequest.setCp_order_id(cp_order_id);
        verifyOrderRequest.setGame_id(ElvaTorSDK.getInstance().getSdkParams().getGameName());
        verifyOrderRequest.setOrder_id(orderId);
        verifyOrderRequest.setSku(productID);
        // The receipt field takes the orderData argument, sku takes productID, and purchase_token
        // takes purchaseToken.
        verifyOrderRequest.setReceipt(orderData);
        verifyOrderRequest.setPurchase_token(purchaseToken);
        verifyOrderRequest.setAdvertising_id(ElvaTorSDK.getInstance().getSdkParams().getAdID());
        // Integer division drops the milliseconds, so 1700000123456 ms becomes 1700000123.
        verifyOrderRequest.setTs(System.currentTimeMillis() / 1000);
        // This runs last so that randomSeed receives the object with every other field already
        // set; moving it earlier would pass it null strings and zero numbers.
        verifyOrderRequest.setSeed(RSAUtil.randomSeed(verifyOrderRequest));
        return verifyOrderRequest;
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

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setPurchase_token(String purchase_token) {

        this.purchase_token = purchase_token;
    }

    public void setCp_order_id(String cp_order_id) {
        this.cp_order_id = cp_order_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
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
