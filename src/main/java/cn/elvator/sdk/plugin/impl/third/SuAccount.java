/*
 * Routes account actions to third-party providers by channel name. Google handles login, SKU
 * loading, purchases and resume, Facebook handles login and link sharing, and the SDK itself
 * builds guest accounts. init must run before login so both provider singletons are set up;
 * Facebook is set up only when its id metadata is present and contains a dash. Activity results
 * are passed to both providers, and bind checks read the SDK's current account info.
 */
package cn.elvator.sdk.plugin.impl.third;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import cn.elvator.sdk.ElvaTorSDK;
import cn.elvator.sdk.entity.response.AccountInfo;
import cn.elvator.sdk.entity.response.InitResponse;
import cn.elvator.sdk.listener.IElvaTorListener;
import cn.elvator.sdk.listener.OnPayListener;
import cn.elvator.sdk.plugin.impl.account.DialogStack;
import cn.elvator.sdk.plugin.impl.account.LoginDialog;
import cn.elvator.sdk.plugin.interfaces.ITangroAccount;
import cn.elvator.sdk.utils.Logger;
import cn.elvator.sdk.utils.ElvaTorUtil;

import java.util.List;

//通用三方账号接入代码
public class SuAccount implements ITangroAccount{
	@Override
	public void init(InitResponse initResponse, Application context, final Activity activity) {
		ThirdGoogle.getInstance().init(activity);
		String facebookId = ElvaTorUtil.readMetaDataFromApplication(activity, "com.elvator.sdk.FacebookId");
		if(TextUtils.isEmpty(facebookId)){
			return;
		}else {
			// Only the part after the first dash becomes the Facebook app id: "fb-12345" gives
			// "12345" and "fb-1-2" gives "1". A value without a dash leaves Facebook
			// uninitialised, so its login later reports error 103.
			String[] params = facebookId.split("-");
			if (params.length>1){
				facebookId = params[1];
				ThirdFB.getInstance().init(facebookId,activity);
			}
		}
	}


	@Override
	public void login(String channel, int loginType) {
		Logger.d("SuAccount login :"+channel);
		if ("google".equals(channel)) {
			ThirdGoogle.getInstance().login(loginType);
		} else if ("facebook".equals(channel)) {
			ThirdFB.getInstance().login(loginType);
		} else if ("tourist".equals(channel)) {
			ElvaTorSDK.getInstance().buildAccount(false);
		} else {
			Logger.d("无效的登录渠道");
			// An unknown channel notifies every registered listener with code 10002, choosing the
			// failure callback by loginType; any other loginType notifies nobody. The list is
			// locked while iterating so it cannot change mid-loop.
			List<IElvaTorListener> elvaTorListeners = ElvaTorSDK.getInstance().getElvaTorListeners();
			synchronized (elvaTorListeners)
			{
				for(int i = 0; i < elvaTorListeners.size(); i++)
				{
					// 1: 绑定, 3: 登录, 2: 解绑
					if(loginType == ElvaTorSDK.BIND_ACCOUNT){
						elvaTorListeners.get(i).bindFailed(10002,"NOT FOUND CHANNEL");
					}else if(loginType == ElvaTorSDK.LOGIN){
						elvaTorListeners.get(i).loginFailed(10002,"NOT FOUND CHANNEL");
					}else if(loginType == ElvaTorSDK.UNBIND_ACCOUNT){
						elvaTorListeners.get(i).unBindFailed(10002,"NOT FOUND CHANNEL");
					}

				}
			}
		}
	}

	@Override
	public void showLoginDialog(Activity activity) {
		DialogStack.startDialog(activity,LoginDialog.class);
	}

	@Override
	public void loadAllSku(List<String> skuList) {
		ThirdGoogle.getInstance().loadAllSku(skuList);
	}

	@Override
	public void pay(String channel, String productId, String productName, String priceAmount, final String priceCurrencyCode,final OnPayListener listener) {
		// Only the google channel can pay; any other channel returns without calling listener.
		if ("google".equals(channel)) {
			ThirdGoogle.getInstance().tryPay(productName,priceAmount,priceCurrencyCode,productId,listener);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to both providers whatever its request code; the Facebook side ignores
		// results until its init has created a callback manager.
		ThirdGoogle.getInstance().onActivityResult(requestCode,resultCode,data);
		ThirdFB.getInstance().onActivityResult(requestCode,resultCode,data);
	}


	@Override
	public void share(Activity activity,String url) {
		ThirdFB.getInstance().share(activity,url);
	}

	@Override
	public void onResume() {
		ThirdGoogle.getInstance().onResume();
	}

	@Override
	public boolean isBindChannel(int identity_type) {

		// True when any bind entry matches; null account info or an empty list gives false.
		AccountInfo accountInfo = ElvaTorSDK.getInstance().getAccountInfo();
		if(accountInfo != null){
			List<AccountInfo.BindResult> bindResults = accountInfo.getBind_infos();
			for (AccountInfo.BindResult result : bindResults){
				if(result.getIdentity_type()==identity_type){
					return true;
				}
			}
		}

		return false;
	}
}
