/*
 * Sends attribution and in-app events to AppsFlyer. init must run first: it reads the AppsFlyer
 * app id from the application's manifest metadata. Only when that id is non-empty does it
 * initialise the shared AppsFlyerLib instance and start tracking on the given activity. Each track
 * method then builds a fresh map of AppsFlyer parameter keys and passes it, with a fixed event
 * name, to trackEvent. The class keeps no state of its own.
 */
package cn.elvator.sdk.plugin.impl.event;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.elvator.sdk.entity.response.InitResponse;
import cn.elvator.sdk.utils.ElvaTorUtil;
import cn.elvator.sdk.plugin.interfaces.ITangroEvent;
import cn.elvator.sdk.utils.Logger;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

//通用统计接入代码（AppsFlyer）
public class SuEvent implements ITangroEvent{
	@Override
	public void init(InitResponse initResponse, Application context, Activity activity) {
		// The listener only writes to the log; conversion and attribution data are not stored or
		// passed on to the rest of the SDK.
		AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
			public void onConversionDataSuccess(Map<String,Object> conversionData) {
				for (String attrName : conversionData.keySet()) {
					Logger.d("attribute: " + attrName + " = " + conversionData.get(attrName));
				}
			}
			public void onConversionDataFail(String errorMessage) {
				Logger.d("error getting conversion data: " + errorMessage);
			}
 
			public void onAppOpenAttribution(Map<String,String> attributionData) {
				for (String attrName : attributionData.keySet()) {
					Logger.d("attribute: " + attrName + " = " + attributionData.get(attrName));
				}
			}
			public void onAttributionFailure(String errorMessage) {
				Logger.d("error onAttributionFailure : " + errorMessage);
			}
		};
		// The id is read through the activity, so activity must be non-null here. An empty or
		// missing value leaves AppsFlyer uninitialised and writes only a log line.
		String afAppId = ElvaTorUtil.readMetaDataFromApplication(activity,"com.elvator.sdk.AF_APP_ID");
		if(TextUtils.isEmpty(afAppId)){
			Logger.d("AF统计参数未配置,统计功能不可用");
		}else{

			// 初始化参数
			AppsFlyerLib.getInstance().init(afAppId,conversionListener,context.getApplicationContext());

			// 激活,归因
			AppsFlyerLib.getInstance().startTracking(activity);
		}
	}
	//跟踪注册事件
	@Override
	public void trackRegister(Context context,String registerType) {
		// The registration method is passed through as given; a null registerType is stored as a
		// null value, since HashMap allows it.
		Map<String, Object> eventValue = new HashMap<String, Object>();// 注册事件
		eventValue.put(
				"af_registration_method",
				registerType);
		AppsFlyerLib.getInstance().trackEvent(context,"af_complete_registration",
				eventValue);// 跟踪事件
	}

	@Override
	public void trackLogin(Context context) {
		Map<String, Object> eventValue = new HashMap<String, Object>();// 登陆事件
		// Login and invite events carry an empty parameter map, not null.
		AppsFlyerLib.getInstance().trackEvent(context, "af_login",
				eventValue);// 跟踪事件
	}

	@Override
	public void trackPay(Context context,String payment,String contentType,String contentId,
						 String contentName,String currency,String purchaseOrderId) {
		// Every value, including the revenue amount, is passed as the string received; nothing
		// here parses the amount or checks the currency.
		Map<String, Object> eventValue = new HashMap<String, Object>();// 支付事件
		eventValue.put("af_revenue", payment);//付款金额
		eventValue.put("af_content_type", contentType);//传送的项目类型
		eventValue.put("af_content_id", contentId);//内容ID
		eventValue.put("af_content", contentName);//项目属性(必须)
		eventValue.put("af_currency", currency);//货币类型(必须)
		eventValue.put("af_order_id", purchaseOrderId);//订单号
		AppsFlyerLib.getInstance().trackEvent(context,
				"af_purchase", eventValue);// 跟踪事件
	}
	@Override
	public void trackLevel(Context context,String level,String score) {
		Map<String, Object> eventValue = new HashMap<String, Object>();// 级别
		eventValue.put("af_level", level);// 级别
		eventValue.put("af_score", score);// 分数
		AppsFlyerLib.getInstance().trackEvent(context, "af_level_achieved",
				eventValue);// 跟踪事件
	}

	@Override
	public void trackShare(Context context,String description) {
		Map<String, Object> eventValue = new HashMap<String, Object>();// 分享
		eventValue.put("af_description", description);
		AppsFlyerLib.getInstance().trackEvent(context, "af_share",
				eventValue);// 跟踪事件
	}

	@Override
	public void trackInvite(Context context) {
		Map<String, Object> eventValue = new HashMap<String, Object>();// 邀请
		AppsFlyerLib.getInstance().trackEvent(context, "af_invite",
				eventValue);// 跟踪事件
	}


	//自定义事件
	@Override
	public void trackEvent(Context context,String customEvent, Map values) {
		// Custom events go straight through: the caller's event name and raw map are used as they
		// are, with no key mapping.
		AppsFlyerLib.getInstance().trackEvent(context, customEvent,
				values);
	}
}
