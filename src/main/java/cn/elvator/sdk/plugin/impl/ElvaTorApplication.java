package cn.elvator.sdk.plugin.impl;

import android.app.Application;
import android.content.Context;

import cn.elvator.sdk.ElvaTorSDK;

/**
 * The manifest's application: hands itself to the SDK before any activity starts.
 */
public class ElvaTorApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ElvaTorSDK.getInstance().attachBaseContext(this);
    }
}
