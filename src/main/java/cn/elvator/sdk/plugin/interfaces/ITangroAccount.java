/*
 * Declares the account plugin contract: login by channel and type, a login dialog, payment
 * reporting to an OnPayListener, SKU preloading, channel-binding checks, sharing, and forwarding
 * of activity results and resume events.
 */
package cn.elvator.sdk.plugin.interfaces;

import android.app.Activity;
import android.content.Intent;

import cn.elvator.sdk.listener.OnPayListener;

import java.util.List;

public interface ITangroAccount extends ITangroPlugin {

    void login(String channel, int loginType);

    void showLoginDialog(Activity activity);

    /**
     * Prices are passed as strings with a separate currency code, and the outcome is delivered to
     * the listener.
     */
    void pay(String channel, String productId, String productName, String priceAmount, String priceCurrencyCode, OnPayListener listener);

    void loadAllSku(List<String> skuList);

    boolean isBindChannel(int channelType);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onResume();

    void share(Activity activity, String url);
}
