package cn.elvator.sdk.plugin;

import android.app.Activity;
import android.app.Application;

import cn.elvator.sdk.entity.response.InitResponse;

/**
 * @describe 插件基类
 */
public abstract class ElvaTorBase {

    /**
     * 插件加载
     */
    abstract boolean init(InitResponse sdkInfo, String className, Application application, Activity activity);
}
