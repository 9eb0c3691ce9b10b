/*
 * Singleton front for an account plugin that init loads by reflection from className; init also
 * keeps the passed activity for event tracking. Login, bind and unbind all call the plugin's login
 * method, and only login also records login and register events through ElvaTorEvent. Pay,
 * activity results, the login dialog, resume, bind checks, SKU loading and share are forwarded
 * only when the plugin is non-null. Before a successful init they do nothing, and isBindChannel
 * returns false.
 */
package cn.elvator.sdk.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cn.elvator.sdk.ElvaTorSDK;
import cn.elvator.sdk.entity.response.InitResponse;
import cn.elvator.sdk.listener.OnPayListener;
import cn.elvator.sdk.plugin.interfaces.ITangroAccount;
import cn.elvator.sdk.utils.Logger;

import java.util.List;

/**
 * @describe 账号插件
 */
public class StarAccount extends ElvaTorBase {

    private final static StarAccount instance = new StarAccount();
    private ITangroAccount account;
    private Activity mActivity;

    public static StarAccount getInstance() {
        return instance;
    }

    @Override
    public boolean init(InitResponse response, String className, Application application, Activity activity) {

        Logger.d("登录插件：" + className);
        try {
            Class<?> clazz = Class.forName(className);
            account = (ITangroAccount) clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            // mActivity is not touched on this path, so it stays null until an init succeeds.
            return false;
        }
        // The plugin's init runs outside the try, so its exceptions reach the caller, and
        // mActivity is stored only after that init returns.
        account.init(response, application, activity);
        mActivity = activity;
        return true;

    }

    /**
     * 登录接口
     */
    public void login(String channel) {
        Logger.d("StarAccount login");
        if (null != account) {
            // login passes LOGIN, while bind passes BIND_ACCOUNT and unBind passes UNBIND_ACCOUNT
            // to the same plugin method.
            account.login(channel, ElvaTorSDK.LOGIN);
            // Tracking runs after the plugin login call and uses the activity saved in init.
            // trackRegister receives the channel name as its user id argument.
            ElvaTorEvent.getInstance().trackLogin(mActivity);
            ElvaTorEvent.getInstance().trackRegister(mActivity, channel);
        } else {
            Logger.d("请注意登录插件为空！！");
        }
    }

    /**
     * 绑定账号接口
     */
    public void bind(String channel) {
        if (null != account) {
            account.login(channel, ElvaTorSDK.BIND_ACCOUNT);
        }
    }

    /**
     * 解绑账号接口
     */
    public void unBind(String channel) {
        if (null != account) {
            account.login(channel, ElvaTorSDK.UNBIND_ACCOUNT);
        }
    }

    /**
     * 支付接口
     */
    public void pay(String channel, String productId, String productName, String priceAmount, String priceCurrencyCode, OnPayListener listener) {
        if (null != account) {
            account.pay(channel, productId, productName, priceAmount, priceCurrencyCode, listener);
        }
    }

    /**
     * 支付回调处理
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (account != null) {
            account.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 打开登录弹窗
     */
    public void startLoginDialog(Activity activity) {
        if (account != null) {
            account.showLoginDialog(activity);
        }
    }

    /**
     * 插件onResume
     */
    public void onResume() {
        if (account != null) {
            account.onResume();
        }
    }

    /**
     * true 表示已经绑定，false表示还没有绑定
     */
    public boolean isBindChannel(String channel) {
        // Maps the channel name to a plugin type code: google gives 2, facebook gives 3, and any
        // other value, including null, stays 0.
        int type = 0;
        if ("google".equals(channel)) {
            type = 2;
        } else if ("facebook".equals(channel)) {
            type = 3;
        }
        if (account != null) {
            return account.isBindChannel(type);
        }
        return false;
    }


    public void loadSkuList(List<String> skus) {
        if (null != account) {
            account.loadAllSku(skus);
        }
    }

    public void share(Activity activity, String url) {
        if (null != account) {
            account.share(activity, url);
        }
    }
}
