/*
 * Holds the order id, product id, purchase time and the account and profile ids taken from a
 * purchase's JSON.
 */
package cn.elvator.sdk.entity.response;

/**
 * The fields read from a Google Play purchase's original JSON.
 */
public class OriginalBean {

    /**
     * There are no setters and no constructor, so the fields can only be filled by
     * reflection-based parsing, and each name must match its JSON key exactly.
     */
    private String orderId;
    private String productId;
    private long purchaseTime;
    private String obfuscatedAccountId;
    private String obfuscatedProfileId;

    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getObfuscatedAccountId() {
        return obfuscatedAccountId;
    }

    public String getObfuscatedProfileId() {
        return obfuscatedProfileId;
    }
}
