package cn.elvator.sdk.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import cn.elvator.sdk.entity.response.InitResponse;
import cn.elvator.sdk.plugin.interfaces.ITangroEvent;

import java.util.Map;

/**
 * @describe 事件插件
 */
public class ElvaTorEvent extends ElvaTorBase {


    /**
     * Eager singleton. event stays null until init succeeds, and every track call before that is
     * dropped silently.
     */
    private static final ElvaTorEvent instance = new ElvaTorEvent();
    private ITangroEvent event;


    public static ElvaTorEvent getInstance() {
        return instance;
    }

    @Override
    public boolean init(InitResponse response, String className, Application application, Activity activity) {
        // The class must have a public no-arg constructor. Any exception, including a wrong plugin
        // type, returns false and keeps the previous event.
        try {
            Class<?> clazz = Class.forName(className);
            event = (ITangroEvent) clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Not wrapped in try. If the plugin's init throws, event is already assigned, so later
        // track calls still reach that plugin.
        event.init(response, application, activity);
        return true;

    }

    public void trackEvent(Context context, String eventName, Map<String, Object> values) {
        if (event != null) {
            event.trackEvent(context, eventName, values);
        }
    }

    /**
     * 注册事件
     *
     * @param context context
     * @param user_id 用户id
     */
    public void trackRegister(Context context, String user_id) {
        if (event != null) {
            event.trackRegister(context, user_id);
        }
    }

    /**
     * 登录事件
     *
     * @param context context
     */
    public void trackLogin(Context context) {
        if (event != null) {
            event.trackLogin(context);
        }
    }

    /**
     * 支付事件
     *
     * @param context         context
     * @param payment         付款金额
     * @param contentType     传送的项目类型
     * @param contentId       内容ID
     * @param contentName     项目属性
     * @param currency        货币类型
     * @param purchaseOrderId 订单号
     */
    public void trackPay(Context context, String payment, String contentType, String contentId, String contentName, String currency, String purchaseOrderId) {
        // All arguments pass through unchanged. payment stays a string, and nothing here validates
        // or parses it.
        if (event != null) {
            event.trackPay(context, payment, contentType, contentId, contentName, currency, purchaseOrderId);
        }
    }

    /**
     * 升级事件
     * @param context
     * @param roleID    角色ID
     * @param roleLevel 角色等级
     */
    public void trackLevel(Context context, String roleID, String roleLevel) {
        if (event != null) {
            event.trackLevel(context, roleID, roleLevel);
        }
    }

    /**
     * 分享事件
     *
     * @param context context
     * @param extra   分享描述
     */
    public void trackShare(Context context, String extra) {
        if (event != null) {
            event.trackShare(context, extra);
        }
    }

    /**
     * 邀请事件
     *
     * @param context context
     */
    public void trackInvite(Context context) {
        if (event != null) {
            event.trackInvite(context);
        }
    }
}
