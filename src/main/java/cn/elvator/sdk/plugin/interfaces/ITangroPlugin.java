/*
 * Base contract every plugin interface here extends; init receives an InitResponse along with the
 * application and the current activity.
 */
package cn.elvator.sdk.plugin.interfaces;

import android.app.Activity;
import android.app.Application;

import cn.elvator.sdk.entity.response.InitResponse;

public interface ITangroPlugin {
    void init(InitResponse response, Application app, Activity activity);
}
