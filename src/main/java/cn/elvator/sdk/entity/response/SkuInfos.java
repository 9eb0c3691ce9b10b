/*
 * Collects a code, a message and a product list for the game through setters only; with no
 * getters, the values can be read back only by serializing the object.
 */
package cn.elvator.sdk.entity.response;

import java.util.List;

/**
 * The product details sent to the game: {"code":..,"message":..,"data":[..]}.
 */
public class SkuInfos {

    private int code;
    private String message;
    private List<StarSkuDetail> data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<StarSkuDetail> data) {
        this.data = data;
    }
}
