/*
 * Carries an online-time event report: app and package versions, device id, player and server ids,
 * and an event name with its value, all as strings. create copies its arguments straight into the
 * fields. Only device_id is computed, from the Context passed in, and no timestamp or seed is
 * added.
 */
package cn.elvator.sdk.entity.request;

import android.content.Context;

import cn.elvator.sdk.utils.DeviceUtils;

public class OnlineTimeReq {

    public String app_version;
    public String pkg_version;
    public String device_id;
    public String player_id;
    public String server_id;
    /**
     * value is a String, so a numeric duration must be turned into text by the caller before
     * create.
     */
    public String value;
    public String event;

    /**
     * Takes its Context from the caller rather than ElvaTorSDK, so device_id depends on the
     * context passed in. All other arguments are stored unchanged, nulls included.
     */
    public static OnlineTimeReq create(Context context, String app_version, String event, String value, String pkg_version, String player_id, String server_id) {
        OnlineTimeReq request = new OnlineTimeReq();
        request.setApp_version(app_version);
        // This is the only use of the passed context; nothing in create reads ElvaTorSDK.
        request.setDevice_id(DeviceUtils.getDeviceId(context));
        request.setEvent(event);
        request.setPkg_version(pkg_version);
        request.setValue(value);
        request.setPlayer_id(player_id);
        request.setServer_id(server_id);
        return request;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getPkg_version() {
        return pkg_version;
    }

    public void setPkg_version(String pkg_version) {
        this.pkg_version = pkg_version;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getPlayer_id() {
        return player_id;
    }

    public void setPlayer_id(String player_id) {
        this.player_id = player_id;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }
}
