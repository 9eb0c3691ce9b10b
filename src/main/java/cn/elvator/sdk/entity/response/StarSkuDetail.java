/*
 * Carries one product's store details to the game through setters only; instances sit in the data
 * list of SkuInfos.
 */
package cn.elvator.sdk.entity.response;

/**
 * One product's store details, under the game's product id.
 */
public class StarSkuDetail {

    private String productId;
    private String title;
    private String description;
    private String price;
    /**
     * The price in millionths of the currency unit, as store billing reports it: a price of 9.99
     * is 9990000.
     */
    private long price_amount_micros;
    private String price_currency_code;
    /**
     * Holds the store's product type as text, kept beside the formatted price string and the
     * currency code.
     */
    private String type;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public void setType(String type) {
        this.type = type;
    }
}
