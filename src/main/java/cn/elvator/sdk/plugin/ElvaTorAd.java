/*
 * Singleton wrapper around an ad plugin chosen at runtime. init loads the class named by className
 * through reflection, casts it to ITangroAd, and passes it the init response, application and
 * activity. Apart from the two deprecated methods, every method forwards to that plugin only when
 * it is non-null. Calls made before a successful init are therefore ignored, and isReady returns
 * false.
 */
package cn.elvator.sdk.plugin;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import cn.elvator.sdk.entity.PlayResult;
import cn.elvator.sdk.entity.response.InitResponse;
import cn.elvator.sdk.plugin.interfaces.ITangroAd;

/**
 * @describe 广告插件
 */
public class ElvaTorAd extends ElvaTorBase {


    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final ElvaTorAd instance = new ElvaTorAd();
    private ITangroAd ad;


    public static ElvaTorAd getInstance() {
        return instance;
    }


    @Override
    public boolean init(InitResponse response, String className, Application application, Activity activity) {
        try {
            Class<?> clazz = Class.forName(className);
            // newInstance needs an accessible no-argument constructor. A missing class, a failing
            // constructor or a class that is not an ITangroAd all land in the catch, and init
            // returns false.
            ad = (ITangroAd) clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            // The field is assigned only after the cast succeeds, so on failure ad keeps its
            // previous value, which is null if no init has succeeded.
            return false;
        }
        // Runs outside the try, so an exception from the plugin's own init reaches the caller
        // instead of producing false.
        ad.init(response, application, activity);
        return true;

    }

    public boolean isReady(String slotId) {
        if (ad != null) {
            return ad.isReady(slotId);
        }
        return false;
    }

    /**
     * Always returns PlayResult.create(PlayResult.NO_VIDEO) and never touches the plugin.
     */
    @Deprecated
    public PlayResult showFullAd(String slotId, Activity activity) {
        return PlayResult.create(PlayResult.NO_VIDEO);
    }


    public void showAd(String slotId, Activity activity, int type) {
        if (ad != null) {
           ad.showAd(slotId, activity, type);
        }
    }

    @Deprecated
    public void showFullScreenVideoAd(String jsonString, Activity activity) {
    }

    //加载原生广告
    public void showNativeAd(String slotId, Activity activity){
        if (ad != null){
            ad.showNativeAd(slotId,activity);
        }
    }
    public void hideNativeBannerView(String slotId, Activity activity){
        if (ad !=null){
            ad.hideNativeBannerView(slotId,  activity);
        }
    }

    public void requestPermissionIfNecessary(Application application){
        if (ad !=null){
            ad.requestPermissionIfNecessary(application);
        }
    }

    public void onDestroy(){
        if (ad!=null){
            ad.onDestroy();
        }
    }

    public void onResume(){
        if (ad!=null){
            ad.onResume();
        }
    }

    public void onPause(){
        if (ad!=null){
            ad.onPause();
        }
    }

    public void showSplashAd(ViewGroup adContainer){
        if (ad !=null){
            ad.showSplashAd(adContainer);
        }
    }
    public void splashDestroy(){
        if (ad !=null){
            ad.splashDestroy();
        }
    }
}
