package cn.elvator.sdk.entity.response;

import com.google.gson.annotations.SerializedName;

/**
 * A platform server answer: {"code":..,"message":..,"data":..}. info is the raw answer text, set
 * by ElvaTorApi, and is not part of the JSON.
 */
public class ResponseWrapper<T> {

    private int code;
    @SerializedName("message")
    private String msg;
    @SerializedName("data")
    private T object;
    private transient String info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
