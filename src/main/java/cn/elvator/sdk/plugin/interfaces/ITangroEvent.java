/*
 * Declares the analytics plugin contract: custom events with a raw Map of parameters, plus
 * dedicated calls for level, payment, invite, login, register and share, each taking the Context
 * to report from.
 */
package cn.elvator.sdk.plugin.interfaces;

import android.content.Context;

import java.util.Map;

public interface ITangroEvent extends ITangroPlugin {

    void trackEvent(Context context, String eventName, Map parameter);

    void trackLevel(Context context, String userId, String level);

    void trackPay(Context context, String payment, String contentType, String contentId, String contentName, String currency, String purchaseOrderId);

    void trackInvite(Context context);

    void trackLogin(Context context);

    void trackRegister(Context context, String channelName);

    void trackShare(Context context, String description);

}
