/*
 * Declares the ad plugin contract: readiness checks and display of ads keyed by a group id, hiding
 * of native banners, splash ads in a supplied container, and hooks for the host's pause, resume
 * and destroy.
 */
package cn.elvator.sdk.plugin.interfaces;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

public interface ITangroAd extends ITangroPlugin {

    void requestPermissionIfNecessary(Application app);

    boolean isReady(String groupId);

    void showNativeAd(String groupId, Activity activity);

    void hideNativeBannerView(String groupId, Activity activity);

    void showAd(String groupId, Activity activity, int type);

    void showSplashAd(ViewGroup adContainer);

    void splashDestroy();

    void onDestroy();

    void onResume();

    void onPause();

}
