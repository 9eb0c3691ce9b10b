/*
 * Reads the three plug-in class names from the application meta-data in one step and hands them
 * out through getters. create is the only place the fields are set, and it returns null rather
 * than a half-filled object when any of the three is missing or empty.
 */
package cn.elvator.sdk;

import android.content.Context;
import android.text.TextUtils;

import cn.elvator.sdk.utils.ElvaTorUtil;

/**
 * Class names of the event, ad and account plug-ins, read from the application meta-data.
 */
public class PluginParams {

    private String event;
    private String ad;
    private String accountPlugin;

    /**
     * 读取插件配置，任一插件未配置时返回null
     */
    static PluginParams create(Context context) {
        PluginParams params = new PluginParams();
        params.event = ElvaTorUtil.readMetaDataFromApplication(context, "com.elvator.sdk.EVENT_PLUGIN");
        params.ad = ElvaTorUtil.readMetaDataFromApplication(context, "com.elvator.sdk.AD_PLUGIN");
        params.accountPlugin = ElvaTorUtil.readMetaDataFromApplication(context, "com.elvator.sdk.ACCOUNT_PLUGIN");
        // TextUtils.isEmpty catches both a missing key, for which readMetaDataFromApplication
        // gives null, and an empty value, so either case for any one of the three keys rejects the
        // whole set.
        if (TextUtils.isEmpty(params.event) || TextUtils.isEmpty(params.ad) || TextUtils.isEmpty(params.accountPlugin)) {
            return null;
        }
        return params;
    }

    public String getEvent() {
        return event;
    }

    public String getAd() {
        return ad;
    }

    public String getAccountPlugin() {
        return accountPlugin;
    }

    @Override
    public String toString() {
        return "PluginParams{" +
                "event='" + event + '\'' +
                ", ad='" + ad + '\'' +
                ", accountPlugin='" + accountPlugin + '\'' +
                '}';
    }
}
