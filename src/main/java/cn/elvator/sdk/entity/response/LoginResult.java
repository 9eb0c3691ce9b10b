/*
 * Login result carrying a channel, uid, access token, expiry and open id, plus a free-form extra
 * map for further values. The channel, uid, token and expiry setters return this so calls can
 * chain, while setOpenId returns void. The extra map is created once and getExtra() hands out the
 * same instance, so entries added through it are seen by getExtra(key).
 */
package cn.elvator.sdk.entity.response;

import java.util.HashMap;
import java.util.Map;

public class LoginResult {
    private String channel;
    private String uid;
    private String accessToken;
    private long expiresIn;
    /**
     * Final and never replaced; putExtra with an existing key overwrites its value, and a HashMap
     * accepts null keys and values.
     */
    private final Map<String, Object> extra = new HashMap<>();
    private String openId;


    public void setOpenId(String openId) {
        this.openId = openId;
    }
    public String getOpenId(){
        return openId;
    }

    public LoginResult() {

    }

    public LoginResult(String channel) {
        this.channel = channel;
    }

    /**
     * Leaves channel and openId null; the channel can be added afterwards with the chained
     * setChannel.
     */
    public LoginResult(String uid, String accessToken, long expiresIn) {
        this.uid = uid;
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    /**
     * 获取额外参数
     *
     * @return
     */
    public Map<String, Object> getExtra() {
        // Returns the live map, not a copy.
        return extra;
    }

    /**
     * 获取指定额外参数
     *
     * @param key
     * @return
     */
    public Object getExtra(String key) {
        return extra.get(key);
    }

    /**
     * 存入参数
     *
     * @param key
     * @param value
     */
    public void putExtra(String key, Object value) {
        extra.put(key, value);
    }

    public String getChannel() {
        return channel;
    }

    public LoginResult setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public String getUid() {
        return uid;
    }

    public LoginResult setUid(String uid) {
        this.uid = uid;
        return this;
    }


    public String getAccessToken() {
        return accessToken;
    }

    public LoginResult setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public LoginResult setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
        return this;
    }


}
