/*
 * Wraps Facebook login, sharing and purchase logging for the SDK as a lazily created singleton.
 * init stores the app id and activity, starts the Facebook SDK and creates the callback manager.
 * login and share register on that manager and onActivityResult feeds it, so init must run first.
 * A login call records its mode (bind, login or unbind) in type. Unbind goes straight to the SDK
 * server call. Bind and login open Facebook's login screen, fetch the user's profile through the
 * Graph API and finish in businessProcess. Outcomes go to every listener in the SDK's shared
 * listener list, and successful logins and binds cache the Facebook token in shared preferences
 * under the Facebook user id.
 */
package cn.elvator.sdk.plugin.impl.third;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.elvator.sdk.ElvaTorSDK;
import cn.elvator.sdk.entity.response.AccountInfo;
import cn.elvator.sdk.listener.IElvaTorListener;
import cn.elvator.sdk.listener.OnLoginListener;
import cn.elvator.sdk.plugin.interfaces.OnBindListener;
import cn.elvator.sdk.utils.Logger;
import cn.elvator.sdk.utils.ElvaTorUtil;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ThirdFB {
    /**
     * Created on the first getInstance call; the synchronized getter keeps two threads from
     * creating separate instances.
     */
    private static ThirdFB instance;
    /**
     * Set only by init and null until it runs; it is the context for the login screen, shared
     * preferences and the events logger.
     */
    private Activity mActivity;
    /**
     * Shared by login and both share dialogs; it stays null until init gets this far, and until
     * then onActivityResult drops results.
     */
    private CallbackManager mCallbackManager;
    /**
     * Stays empty until init receives a non-empty id; while it is empty, login fails every
     * listener with code 103.
     */
    private String mAppId;
    /**
     * Token from the latest successful Facebook login; businessProcess and the 50030 retry read it
     * after the asynchronous profile request returns.
     */
    private String newToken;
    /**
     * Mode of the request in progress (BIND_ACCOUNT, LOGIN or UNBIND_ACCOUNT). The Facebook
     * callbacks read it later, so a new login call made before an earlier one finishes changes how
     * the earlier one is reported.
     */
    private int type;
    public synchronized static ThirdFB getInstance(){
        if(instance == null){
            instance = new ThirdFB();
        }
        return instance;
    }

    // type: 1 绑定, 3 登录, 2 解绑
    public void login(final int type){
        // Stored before any check, so the asynchronous callbacks below report in the requested
        // mode.
        this.type = type;
        // A missing app id fails at once: each listener gets code 103 on the callback that matches
        // type, and nothing is sent to Facebook.
        if (TextUtils.isEmpty(mAppId)) {
            List<IElvaTorListener> elvaTorListeners = ElvaTorSDK.getInstance().getElvaTorListeners();
            synchronized (elvaTorListeners)
            {
                for(int i = 0; i < elvaTorListeners.size(); i++)
                {
                    if(type == ElvaTorSDK.BIND_ACCOUNT){
                        elvaTorListeners.get(i).bindFailed(103,"params is not found");
                    }else if(type == ElvaTorSDK.LOGIN){
                        elvaTorListeners.get(i).loginFailed(103,"params is not found");
                    }else if(type == ElvaTorSDK.UNBIND_ACCOUNT){
                        elvaTorListeners.get(i).unBindFailed(103,"params is not found");
                    }
                }
            }
            return;
        }


        // Unbinding needs no Facebook login: the SDK server is asked to unlink the current account
        // with platform code 3 and empty profile fields. Without account info nothing is called
        // and no listener hears back.
        if(type == ElvaTorSDK.UNBIND_ACCOUNT){
            AccountInfo accountInfo = ElvaTorSDK.getInstance().getAccountInfo();
            if(accountInfo != null){
                ElvaTorSDK.getInstance().unbindThird(accountInfo.getAccount_id(),"","","","",3,"",new OnBindListener() {
                    @Override
                    public void onBindSuccess(AccountInfo info) {
                        // The server returns the unlinked Facebook user id. Its cached token is
                        // removed, so a later login for that user goes straight to reLogin with
                        // the fresh token.
                        if(!TextUtils.isEmpty(info.getUnbind_userid())){
                            ElvaTorUtil.removeToSharedPreferences(mActivity,info.getUnbind_userid());
                        }

                        List<IElvaTorListener> elvaTorListeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                        synchronized (elvaTorListeners)
                        {
                            for(int i = 0; i < elvaTorListeners.size(); i++)
                            {
                                elvaTorListeners.get(i).unBindSuccess(info);
                            }
                        }
                    }

                    @Override
                    public void onBindFailed(int code,String msg) {
                        List<IElvaTorListener> elvaTorListeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                        synchronized (elvaTorListeners)
                        {
                            for(int i = 0; i < elvaTorListeners.size(); i++)
                            {
                                elvaTorListeners.get(i).unBindFailed(code,msg);
                            }
                        }
                    }

                });
            }

            return;
        }
        // The callback is registered on every bind or login call, before the login screen opens,
        // so results arriving through onActivityResult reach it.
        LoginManager.getInstance().registerCallback(mCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Kept in a field because the profile request below is asynchronous and
                        // businessProcess reads the token afterwards.
                        newToken = loginResult.getAccessToken().getToken();

                        // The profile request runs asynchronously, so the logOut that follows ends
                        // the Facebook session before businessProcess runs; only the copied token
                        // and the user id are used after that.
                        getUserInfo(loginResult.getAccessToken());

                        //取消授权
                        LoginManager.getInstance().logOut();
                    }

                    @Override
                    public void onCancel() {
                        Logger.d("onCancel");
                        // Cancel is reported in the recorded mode; any other type notifies nobody.
                        List<IElvaTorListener> elvaTorListeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                        synchronized (elvaTorListeners)
                        {
                            for(int i = 0; i < elvaTorListeners.size(); i++)
                            {
                                if(type == ElvaTorSDK.BIND_ACCOUNT){
                                    elvaTorListeners.get(i).cancelBind();
                                }else if(type == ElvaTorSDK.LOGIN){
                                    elvaTorListeners.get(i).cancelLogin();
                                }else if(type == ElvaTorSDK.UNBIND_ACCOUNT){
                                    elvaTorListeners.get(i).cancelUnBind();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(FacebookException e) {
                        // Errors reach listeners as code 104 with Facebook's message, and the
                        // session is logged out afterwards.
                        e.printStackTrace();
                        Logger.d("onError, e=" + e.getMessage());
                        List<IElvaTorListener> elvaTorListeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                        synchronized (elvaTorListeners)
                        {
                            for(int i = 0; i < elvaTorListeners.size(); i++)
                            {
                                if(type == ElvaTorSDK.BIND_ACCOUNT){
                                    elvaTorListeners.get(i).bindFailed(104,e.getMessage());
                                }else if(type == ElvaTorSDK.LOGIN){
                                    elvaTorListeners.get(i).loginFailed(104,e.getMessage());
                                }else if(type == ElvaTorSDK.UNBIND_ACCOUNT){
                                    elvaTorListeners.get(i).unBindFailed(104,e.getMessage());
                                }
                            }
                        }
                        LoginManager.getInstance().logOut();
                    }
                });

        // init clears the current token, so after init this branch normally opens the login screen
        // asking for public_profile and email. When a valid token is still present, it only logs
        // out and does not open the login screen.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken == null || accessToken.isExpired()) {
            LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("public_profile","email"));
        } else {
            LoginManager.getInstance().logOut();
        }
    }

    /**
     * Finishes a bind or a login once the profile is known; for unbind or any other type it does
     * nothing. userId is the Facebook user id and also the key for the cached token.
     */
    private void businessProcess(final String userId,final String name,final String email,final String picture){
        if (type == ElvaTorSDK.BIND_ACCOUNT){
            AccountInfo accountInfo = ElvaTorSDK.getInstance().getAccountInfo();
            if(accountInfo != null){
                // Binds with platform code 3 and the new token, and caches that token for this
                // user on success. Without account info nothing is called and no listener hears
                // back.
                ElvaTorSDK.getInstance().bindThird(accountInfo.getAccount_id(),userId,name,email,picture,3,newToken,new OnBindListener() {
                    @Override
                    public void onBindSuccess(AccountInfo info) {
                        ElvaTorUtil.saveDataToSharedPreferences(mActivity,userId,newToken);
                        List<IElvaTorListener> elvaTorListeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                        synchronized (elvaTorListeners)
                        {
                            for(int i = 0; i < elvaTorListeners.size(); i++)
                            {
                                elvaTorListeners.get(i).bindSuccess(info);
                            }
                        }
                    }

                    @Override
                    public void onBindFailed(int code,String msg) {
                        List<IElvaTorListener> elvaTorListeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                        synchronized (elvaTorListeners)
                        {
                            for(int i = 0; i < elvaTorListeners.size(); i++)
                            {
                                elvaTorListeners.get(i).bindFailed(code,msg);
                            }
                        }
                    }

                });
            }

        }else if(type == ElvaTorSDK.LOGIN){
            // A cached token for this user is tried first. Example: a user who logged in before
            // has cached token A and this login produced B. The SDK is asked with A, and reLogin
            // is called with B only if the answer is 50030. With no cached token, B is used at
            // once.
            final String cacheToken = ElvaTorUtil.getDataFromSharedPreferences(mActivity,userId);
            if(!TextUtils.isEmpty(cacheToken)){
                // 进行登陆
                ElvaTorSDK.getInstance().loginByThird(cacheToken,userId, name, email,picture, 3, "facebook", new OnLoginListener() {
                    @Override
                    public void onLoginSucceed(String channel, AccountInfo accountInfo) {
                        // On success the cached token is saved again unchanged.
                        ElvaTorUtil.saveDataToSharedPreferences(mActivity,userId,cacheToken);
                        List<IElvaTorListener> elvaTorListeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                        synchronized (elvaTorListeners)
                        {
                            for(int i = 0; i < elvaTorListeners.size(); i++)
                            {
                                elvaTorListeners.get(i).loginSuccess(accountInfo);
                            }
                        }
                    }

                    @Override
                    public void onLoginFailed(String channel, int errcode, String errmsg) {
                        // Any other code goes to every listener unchanged. A 50030 answer is not
                        // passed on here; reLogin reports the final outcome.
                        if(errcode == 50030){
                            // 缓存的token失效，使用新token重新登录
                            reLogin(newToken,userId, name, email,picture);
                        }else{
                            List<IElvaTorListener> elvaTorListeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                            synchronized (elvaTorListeners)
                            {
                                for(int i = 0; i < elvaTorListeners.size(); i++)
                                {
                                    elvaTorListeners.get(i).loginFailed(errcode,errmsg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onLoginCancel(String channel) {

                    }
                });
            }else{

                reLogin(newToken, userId, name, email,picture);
            }
        }
    }

    /**
     * On success the token is cached under userId for later logins.
     */
    private void reLogin(final String token, final String userId, final String name,final String email, final String picture){
        // Reports to every listener in both outcomes. A failure here is final, with no further
        // retry, and cancel is ignored.
        ElvaTorSDK.getInstance().loginByThird(token, userId, name, email,picture, 3, "facebook", new OnLoginListener() {
            @Override
            public void onLoginSucceed(String channel, AccountInfo accountInfo) {
                ElvaTorUtil.saveDataToSharedPreferences(mActivity,userId,token);
                List<IElvaTorListener> elvaTorListeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                synchronized (elvaTorListeners)
                {
                    for(int i = 0; i < elvaTorListeners.size(); i++)
                    {
                        elvaTorListeners.get(i).loginSuccess(accountInfo);
                    }
                }
            }

            @Override
            public void onLoginFailed(String channel, int errcode, String errmsg) {
                List<IElvaTorListener> elvaTorListeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                synchronized (elvaTorListeners)
                {
                    for(int i = 0; i < elvaTorListeners.size(); i++)
                    {
                        elvaTorListeners.get(i).loginFailed(errcode,errmsg);
                    }
                }
            }

            @Override
            public void onLoginCancel(String channel) {
            }
        });
    }



    /**
     * An empty id returns before any field is set, so mAppId stays empty and login fails with 103.
     * Errors in the steps below, such as a null activity, are caught and printed, and fields set
     * before the failure keep their values.
     */
    public void init(String facebookId,Activity activity){
        try {
            if(TextUtils.isEmpty(facebookId)){
                Logger.d("facebookId is NULL");
                return;
            }
            mAppId = facebookId;
            mActivity = activity;
            FacebookSdk.setApplicationId(mAppId);
            FacebookSdk.setAutoInitEnabled(true);
            FacebookSdk.fullyInitialize();
            FacebookSdk.sdkInitialize(mActivity.getApplicationContext());
            FacebookSdk.setAutoLogAppEventsEnabled(true);
            mCallbackManager = CallbackManager.Factory.create();
            // Clears any token saved from an earlier session, so the next login goes through the
            // login screen and not the logout branch.
            AccessToken.setCurrentAccessToken(null);
        }catch(Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Must be called from the host activity's onActivityResult so login and share results reach
     * their callbacks; before init it does nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if(mCallbackManager != null){
            mCallbackManager.onActivityResult(requestCode,resultCode,data);
        }
    }

    /**
     * Shares a link through Facebook's share dialog and only logs the outcome. If the dialog
     * cannot show this content, nothing happens and nothing is reported.
     */
    public void share(Activity activity,String url){

        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(
                mCallbackManager,
                new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        Logger.d("FaceBook分享onSuccess");
                    }

                    @Override
                    public void onCancel() {
                        Logger.d("FaceBook分享onCancel");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Logger.d("FaceBook分享onError");
                    }
                }
        );

        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url))
                .build();

        if (shareDialog.canShow(linkContent)) {
            shareDialog.show(linkContent);
        }
    }

    /**
     * Same flow as share, but with a local image decoded from path.
     */
    public void sharePhoto(Activity activity,String path){

        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(
                mCallbackManager,
                new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        Logger.d("FaceBook分享onSuccess");
                    }

                    @Override
                    public void onCancel() {
                        Logger.d("FaceBook分享onCancel");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Logger.d("FaceBook分享onError");
                    }
                }
        );
        Bitmap image = BitmapFactory.decodeFile(path);
        // 调用分享图片
        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(image)
                .build();
        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(photo)
                .build();
        if (shareDialog.canShow(content)) {
            shareDialog.show(content);
        }
    }


    private void getUserInfo(final AccessToken accessToken) {
        Bundle params = new Bundle();
        // Only these fields are requested. Any of them can be absent, so each is read only when
        // present and otherwise stays empty.
        params.putString("fields", "id,name,gender,picture,email");
        GraphRequest.GraphJSONObjectCallback callback = new GraphRequest.GraphJSONObjectCallback() {

            @Override
            public void onCompleted(JSONObject json, GraphResponse response) {

                // A null body ends the flow here without notifying any listener.
                if (json != null) {
                    try {
                        String name = "";
                        String gender="";
                        String email = "";
                        String picture = "";
                        if (json.has("name")) {
                            name = json.optString("name");
                        }
                        if (json.has("gender")) {
                            gender = json.optString("gender");
                        }
                        if (json.has("email")) {
                            email = json.optString("email");
                        }
                        // The picture URL sits under picture, then data, then url; a missing level
                        // leaves it empty.
                        if (json.has("picture")) {
                            JSONObject avatarObject = json.optJSONObject("picture");
                            if (null != avatarObject) {
                                if (avatarObject.has("data")) {
                                    JSONObject dataObject = avatarObject.optJSONObject("data");
                                    if (null != dataObject) {
                                        if (dataObject.has("url")) {
                                            picture = dataObject.optString("url");
                                        }
                                    }

                                }
                            }
                        }
                        // Gender is logged but not passed on to businessProcess.
                        Logger.d("name:"+ name + ",gender:" + gender + ",picture:" + picture+",email:"+email);

                        // 进行登陆
                        businessProcess(accessToken.getUserId(), name, email,picture);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        GraphRequest request = GraphRequest.newMeRequest(accessToken, callback);//graph请求
        request.setParameters(params);
        request.executeAsync();
    }


    //项目相关埋点 如付款
    public void purchase(String currency, String contentId, double price,
                                String title, String timestamp) {
        // Logs a single-item in-app purchase to Facebook app events, only once the SDK is
        // initialised. timestamp is a string of epoch milliseconds, formatted in the device's
        // default time zone. A non-numeric value throws; like any other error it is caught and
        // printed, and the event is skipped.
        try {
            if (FacebookSdk.isInitialized()) {
                AppEventsLogger logger = AppEventsLogger.newLogger(mActivity);
                Bundle params = new Bundle();
                params.putString("fb_currency", currency);
                params.putString("fb_content_type", "product");
                params.putString("fb_content_id", contentId);
                params.putString("fb_num_items", "1" );
                params.putString("fb_content_title", title);
                params.putString("fb_iap_product_type",  "inapp");
                String timestampStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(timestamp)));
                params.putString("fb_transaction_date", timestampStr);
                // price is the event's value; the currency and other details travel in params.
                logger.logEvent("fb_mobile_purchase", price, params);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }



    /**
     * Takes effect only after the Facebook SDK has initialised; earlier calls are dropped.
     */
    public void setAutoLogAppEventsEnabled(boolean enabled){
        if (FacebookSdk.isInitialized()) {
            FacebookSdk.setAutoLogAppEventsEnabled(enabled);
        }
    }

    private String getChannel(){
        return "facebook";
    }
}
