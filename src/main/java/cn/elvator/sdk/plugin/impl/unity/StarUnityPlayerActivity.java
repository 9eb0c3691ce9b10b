/*
 * Acts as the Android side of a Unity bridge: Unity invokes the public methods by name, and they
 * forward init, login, bind, unbind, purchase, SKU, ad, share, push-token and event requests to
 * the SDK singletons. Outcomes come back asynchronously through the listener field, the pay
 * listener or the Firebase callback, which turn them into strings, mostly JSON envelopes, and hand
 * them to callUnityFunc. callUnityFunc delivers nothing until setUnityGameObjectName has stored a
 * non-empty target, so Unity must call it first, and listener is registered with the SDK only
 * inside requestInit. Requests that open the shared loadingDialog rely on the matching callback to
 * close it.
 */
package cn.elvator.sdk.plugin.impl.unity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import cn.elvator.sdk.AdConstants;
import cn.elvator.sdk.ElvaTorSDK;
import cn.elvator.sdk.ErrorCode;
import cn.elvator.sdk.entity.response.AccountInfo;
import cn.elvator.sdk.entity.response.AppsFlyerLog;
import cn.elvator.sdk.entity.response.GoodIds;
import cn.elvator.sdk.listener.IElvaTorListener;
import cn.elvator.sdk.listener.OnPayListener;
import cn.elvator.sdk.plugin.StarAccount;
import cn.elvator.sdk.plugin.ElvaTorAd;
import cn.elvator.sdk.plugin.ElvaTorEvent;
import cn.elvator.sdk.plugin.impl.account.LoadingDialog;
import cn.elvator.sdk.plugin.impl.third.ThirdFB;
import cn.elvator.sdk.utils.DeviceUtils;
import cn.elvator.sdk.utils.Logger;
import cn.elvator.sdk.utils.ElvaTorUtil;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge between Unity C# code and the ElvaTor SDK. Unity calls the public methods by name.
 * Results return through callUnityFunc as JSON strings, where code 20000 means success.
 */
@SuppressLint("NewApi")
public abstract class StarUnityPlayerActivity extends UnityPlayerActivity {

    /**
     * Name of the Unity GameObject that receives every UnitySendMessage; null until
     * setUnityGameObjectName runs, and while it is empty all callbacks are dropped.
     */
    private  String gameObjectName;
    /**
     * Private and never reassigned in this class, so init always receives false.
     */
    private boolean isDebug = false;
    /**
     * Set when requestSkuDetails answers from the cache; loadSkuSuccess reads it to avoid sending
     * Unity a second onStarSkuSuccess.
     */
    private boolean isCallBack = false;
    /**
     * The PLAY_* strings are the values Unity receives in data.state of onRewardPlayStateChanged,
     * so changing their text changes what Unity sees.
     */
    public static final String PLAY_END = "play_end";//播放完毕
    public static final String PLAY_CLOSE = "play_close";//激励关闭
    public static final String PLAY_SUCCESS = "play_success";//激励成功播放
    public static final String PLAY_FAILED = "play_failed";
    public static final String PLAY_USER_REWARD = "play_user_reward";

    /**
     * State values sent in data.state of onRewardLoadStateChanged.
     */
    public static final String LOADING = "loading";
    public static final String LOADED = "loaded";
    public static final String LOAD_FAILED = "load_failed";
    /**
     * One dialog shared by both showProgress overloads and closeProgress, created lazily on first
     * use.
     */
    private LoadingDialog loadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume is the only lifecycle event forwarded to StarAccount; the other overrides just
        // call super.
        StarAccount.getInstance().onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its requestCode, is passed on to StarAccount after the Unity
        // player has handled it.
        StarAccount.getInstance().onActivityResult(requestCode, resultCode, data);
    }



    /** 获取FCM推送token并回传给unity */
    public void getFireBaseToken() {
        // The token arrives asynchronously, and both branches answer Unity through the same
        // fireBaseToken method, so Unity always gets a reply.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        // On failure Unity gets code 1 and an empty message instead of the token.
                        if (!task.isSuccessful()) {
                            Logger.d("Fetching FCM registration token failed" + task.getException());

                            try {
                                JSONObject jsonobject = new JSONObject();
                                jsonobject.put("code", 1);
                                jsonobject.put("message", "");
                                // unescapeJava turns escape sequences in the JSON text (such as
                                // \/) back into raw characters before sending.
                                callUnityFunc("fireBaseToken", StringEscapeUtils.unescapeJava(jsonobject.toString()));

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();

                        try {
                            JSONObject jsonobject = new JSONObject();
                            // On success the token travels in the message field, not in data.
                            jsonobject.put("code", 20000);
                            jsonobject.put("message", token);
                            callUnityFunc("fireBaseToken", StringEscapeUtils.unescapeJava(jsonobject.toString()));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    /**
     * 获取channelName
     * @return channelName
     */
    public String getChannelName() {
        return "";
    }

    /**
     * 获取channelType
     * @return channelType
     */
    public int getChannelType() {
        return 0;
    }

    /**
     * 获取channelVersion
     * @return channelVersion
     */
    public String getChannelVersion(){
        return "";
    }

    /**
     * 获取sdkVersion
     * @return sdkVErsion
     */
    public String getSDKVersion() {
        // Fixed version string; it does not query the SDK.
        return "1.0.0";
    }



    /**
     * 判断功能支持
     *
     * @param funcId 功能
     * @return 是否支持
     */
    public boolean isFuncSupport(int funcId) {
        // Every funcId is reported as unsupported.
        return false;
    }

    /**
     * 根据配置项获取配置值
     *
     * @param key 配置项
     * @return <配置值></>
     */
    public String getConfigValue(String key) {
        return "";
    }

    /**
     * 初始化数据
     */
    public void requestInit(String platAppId,String channel) {
        Log.d("ElvaTorSDK", "requestInit:platAppId="+platAppId+",channel="+channel);
        // Both values must be non-empty, otherwise the SDK is not initialized and Unity gets no
        // onInit callback, only a log line.
        if(!TextUtils.isEmpty(platAppId)&&!TextUtils.isEmpty(channel)){
            // Listener and debug flag are set before init so the init result, reported through
            // onInit, has somewhere to go.
            ElvaTorSDK.getInstance().setListener(listener);
            ElvaTorSDK.getInstance().setDebug(isDebug);
            // Both strings must be decimal integers, e.g. "1001" becomes 1001; Integer.parseInt
            // throws NumberFormatException otherwise, and nothing here catches it.
            ElvaTorSDK.getInstance().init(this,Integer.parseInt(platAppId),Integer.parseInt(channel));
        }else{
            Log.d("ElvaTorSDK", "初始化参数缺失，初始化失败！！");
        }
    }

    /**
     * 调用登录
     */
    public void requestLogin(String channel) {
        // 打印Unity传过来的channel，确认是否调用成功
        Logger.d("开始调用登录，渠道为："+channel);
        // An empty channel opens StarAccount's login chooser without the progress dialog, while a
        // named channel logs in directly behind a non-cancelable progress dialog that
        // loginSuccess, loginFailed or cancelLogin closes.
        if (TextUtils.isEmpty(channel)){
            StarAccount.getInstance().startLoginDialog(this);
        }else {
            showProgress("",false);
            StarAccount.getInstance().login(channel);
        }

    }

    /**
     * 获取google是否绑定
     */
    public boolean requestIsBindGoogle() {

        // The channel keys "google" and "facebook" are fixed here and must match what StarAccount
        // stores.
        return StarAccount.getInstance().isBindChannel("google");
    }

    /**
     * 获取FaceBook是否绑定
     */
    public boolean requestIsBindFaceBook() {

        return StarAccount.getInstance().isBindChannel("facebook");
    }


    public void requestABServer(String mode){
        if (!TextUtils.isEmpty(mode)){
            // The mode string is forwarded unchanged; an empty one only logs and leaves the server
            // setting as it was.
            ElvaTorSDK.getInstance().setTServer(mode);
        }else {
            Log.d("ElvaTorSDK", "请传入当前出包的服务器环境配置！！");

        }
    }




    /**
     * 绑定第三方
     */
    public void requestBind(String channel) {
        // 打印Unity传过来的channel，确认是否调用成功
        Logger.d("将要绑定的第三方渠道为："+channel);
        // An empty channel returns without any callback to Unity.
        if (TextUtils.isEmpty(channel))return;
        // The dialog stays up until bindSuccess, bindFailed or cancelBind closes it.
        showProgress("",false);
        StarAccount.getInstance().bind(channel);
    }

    /**
     * 解绑第三方
     */
    public void requestUnBind(String channel) {
        // 打印Unity传过来的channel，确认是否调用成功
        Logger.d("将要解除绑定的第三方渠道为："+channel);
        if (TextUtils.isEmpty(channel))return;
        showProgress("",false);
        // Closed again by unBindSuccess, unBindFailed or cancelUnBind.
        StarAccount.getInstance().unBind(channel);
    }

    /**
     * 调用登出
     */
    public void  requestLogout() {

    }

    /**
     * 根据商品id列表获取sku详情列表
     */
    public void  requestSkuDetails(String skuJsonStr) {
        // An empty request produces no callback to Unity at all.
        if (TextUtils.isEmpty(skuJsonStr)){
            Logger.d("商品id列表为空");
            return;
        }
        // The key "starskuDetials" must be spelled identically here and in loadSkuSuccess, which
        // writes it.
        String cacheData = ElvaTorUtil.getDataFromSharedPreferences(this, "starskuDetials");
        if(!TextUtils.isEmpty(cacheData)){
            // The cached list is sent at once and isCallBack is set, so when fresh data arrives in
            // loadSkuSuccess it only refreshes the cache instead of being sent again.
            isCallBack = true;
            callUnityFunc("onStarSkuSuccess",cacheData);
        }
        try {
            // Parsing into JSONObject first means malformed text throws JSONException, which is
            // caught here: no load starts and Unity gets nothing beyond any cached list already
            // sent.
            JSONObject jsonObject = new JSONObject(skuJsonStr);
            GoodIds goodIds = new Gson().fromJson(jsonObject.toString(), GoodIds.class);
            // The result returns through loadSkuSuccess or loadSkuFailed on the listener.
            StarAccount.getInstance().loadSkuList(goodIds.getProductIdList());
        } catch (JSONException e) {
            e.printStackTrace();
        }

   }

    /**
     *  展示广告
     */
    public void showAd(String adID){
       // Gravity.BOTTOM is passed as the placement for every ad shown through this bridge.
       ElvaTorAd.getInstance().showAd(adID,this, Gravity.BOTTOM);
    }


    /**
     *  广告是否加载
     */
    public boolean isReady(String adID){
       return ElvaTorAd.getInstance().isReady(adID);
    }


    /**
     * google支付商品
     */
    public void  requestPay(String productId,String productName,String price_amount,String price_currency_code) {
        // Each of the three pay callbacks below closes this dialog.
        showProgress("", false);
        // The channel is fixed to "google"; the price strings are passed exactly as Unity sent
        // them.
        StarAccount.getInstance().pay("google", productId, productName, price_amount, price_currency_code, new OnPayListener() {
            @Override
            public void paySuccess(String orderId) {
                Logger.d("Google 订单号："+orderId);
                closeProgress();
                try {
                    JSONObject jsonobject = new JSONObject();
                    jsonobject.put("code", 20000);
                    jsonobject.put("message", "ok");
                    jsonobject.put("data", orderId);
                    // The order id travels in data under the success envelope.
                    callUnityFunc("onStarPaySuccess",jsonobject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void payFailed(int code, String msg) {
                closeProgress();
                try {
                    JSONObject jsonobject = new JSONObject();
                    jsonobject.put("code", code);
                    jsonobject.put("message", msg);
                    // The failure code and message are forwarded as received, with no unescaping.
                    callUnityFunc("onStarPayFailed",jsonobject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void payCancel() {
                closeProgress();
                // A cancel carries no payload, only an empty string.
                callUnityFunc("onStarPayCancel","");

            }
        });



    }

    /**
     * 调用第三方分享，只使用quote通过Facebook分享
     * @param module        分享模式
     * @param type          分享类型
     * @param pic           默认图片
     * @param link          链接
     * @param quote         描述
     * @param picUrl        自定义图片位置
     * @param hashTag       备用参数
     * @param callfun       备用参数
     */
    public void requestCallSDKShare(String module, String type, String pic,String link,String quote,String picUrl,String hashTag,String callfun) {
        ThirdFB.getInstance().share(this, quote);


    }

    /**
     * 调用退出
     */
    public void  requestExit() {

    }

    /**
     * 调用自定义插件
     * @param api 接口参数
     * @param param1 参数1
     * @param param2 参数2
     * @param param3 参数3
     */
    public void  requestCallCustomPlugin(String api,String param1,String param2,String param3){

    }

    /**
     * log日志记录
     */
    public void trackEvent(String paramStr){

        // Empty input is ignored; Gson throws JsonSyntaxException on malformed text, and this
        // method does not catch it.
        if (!TextUtils.isEmpty(paramStr)) {
            // The JSON fields are mapped onto AppsFlyerLog, whose event name and values are then
            // passed to the tracker.
            AppsFlyerLog appsFlyerLog = new Gson().fromJson(paramStr, AppsFlyerLog.class);
            // fromJson can return null, for example for the input "null".
            if (appsFlyerLog != null) {
                ElvaTorEvent.getInstance().trackEvent(this, appsFlyerLog.getEventName(), appsFlyerLog.getValues());
            }
        }

    }

    /**
     * The body is empty and does not call super, so permission results stop here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
    }





    //资源变更log
    public void resChange(String changetype, String changereason, String userid, String zoneid, String roleid, String curCount, String cost, String resourceId)
    {

    }



    //角色创建log
    public void buildRole(String levelId ,String gameLevel,String accountId,String roleId,String roleName,String userName
            ,String usedCostTime,String usedtotalCostTime,String gender,String nickName,String extend1)
    {

    }

    //角色修改log
    public void requestUpdateRole(String levelId, String gameLevel, String accountId, String roleId, String roleName, String userName, String usedCostTime, String usedtotalCostTime, String gender, String nickName, String extend1, String extends2, String extends3, String extends4, String extends5, String extends6, String extends7, String extends8)
    {

    }


    //其它行为log
    public void userActionLog(String actionId,String accountId,String roleId,String zoneId,String logTime)
    {

    }


    //在线时长log
    public void onLineTime(String addTime,String totalTime,String levelId,String gameLevel,String accountId)
    {

    }

    //事件log (Login)
    public void eventLogin(String loginAccountType,String accountId,String regtimestr,String logtimestr,String loginseccond,String platFormId)
    {

    }

    /**
     * SDK初始化结果
     */
    private IElvaTorListener listener = new IElvaTorListener() {
        // Success is decided by comparing with ErrorCode.Server.SUCCESS.code; the message goes out
        // as a bare string, not JSON, and "" + message turns null into "null".
        @Override
        public void onInit(int code,String message) {
            if (code == ErrorCode.Server.SUCCESS.code) {
                callUnityFunc("onInitSuccess","" + message);
            } else {
                callUnityFunc("onInitFailed","" + message);
            }
        }

        @Override
        public void onRewardAdLoadStateChanged(String gameSlotId,AdConstants.RewardLoadState loadState) {

            // Builds the inner data object, then wraps it in the code/message/data envelope.
            try {
                JSONObject jsonobject = new JSONObject();
                jsonobject.put("gameSlotId", gameSlotId);
                // Any state not matched below leaves "state" absent from data.
                if (loadState == AdConstants.RewardLoadState.LOADING){

                    jsonobject.put("state", LOADING);
                }else if (loadState == AdConstants.RewardLoadState.CACHED){

                    jsonobject.put("state", LOADED);
                }else if (loadState == AdConstants.RewardLoadState.LOAD_FAILED){

                    jsonobject.put("state", LOAD_FAILED);
                }
                //组装成虚拟Json格式   供c#端反序列化
                JSONObject wrapper = new JSONObject();
                // The envelope code is fixed at 20000 even for LOAD_FAILED, so Unity has to read
                // data.state to tell a failure.
                wrapper.put("code", 20000);
                wrapper.put("message", "ok");
                wrapper.put("data", jsonobject);
                // Unescaped for the same reason as the FCM token reply.
                callUnityFunc("onRewardLoadStateChanged", StringEscapeUtils.unescapeJava(wrapper.toString()));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRewardAdPlayStateChanged(String gameSlotId, AdConstants.RewardPlayState playState, boolean rewardIsValid, int code, String msg) {

            try {
                JSONObject jsonobject = new JSONObject();
                jsonobject.put("gameSlotId", gameSlotId);
                // An unmatched playState leaves "state" absent. rewardIsValid, code and msg
                // are not forwarded.
                if (playState == AdConstants.RewardPlayState.PLAY_CLOSE) {
                    jsonobject.put("state", PLAY_CLOSE);
                } else if (playState == AdConstants.RewardPlayState.PLAY_END) {
                    jsonobject.put("state", PLAY_END);
                } else if (playState == AdConstants.RewardPlayState.PLAY_FAILED) {
                    jsonobject.put("state", PLAY_FAILED);
                } else if (playState == AdConstants.RewardPlayState.PLAY_SUCCESS) {
                    jsonobject.put("state", PLAY_SUCCESS);
                } else if (playState == AdConstants.RewardPlayState.PLAY_USER_REWARD) {

                    jsonobject.put("state", PLAY_USER_REWARD);

                }
                //组装成虚拟Json格式   供c#端反序列化
                JSONObject wrapper = new JSONObject();
                // Again fixed at 20000, even when data.state is play_failed.
                wrapper.put("code", 20000);
                wrapper.put("message", "ok");
                wrapper.put("data", jsonobject);
                callUnityFunc("onRewardPlayStateChanged",StringEscapeUtils.unescapeJava(wrapper.toString()));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onElvaTorShareResult(int code, String message) {
            try {
                JSONObject jsonobject = new JSONObject();
                // Code and message are passed through unchanged, without unescapeJava.
                jsonobject.put("code", code);
                jsonobject.put("message", message);
                callUnityFunc("onShareResult", jsonobject.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void loginSuccess(AccountInfo info) {
            // The dialog is closed before reporting, and the account JSON from getDefaultJson is
            // sent as it is.
            closeProgress();
            //登录成功信息，以json串回传给unity
             callUnityFunc("onStarLoginSuccess", info.getDefaultJson());


        }

        @Override
        public void loginFailed(int code,String msg) {
            // Login failures reuse the plain code/message shape without a data field.
            closeProgress();
            //登录失败信息
            try {
                JSONObject jsonobject = new JSONObject();
                jsonobject.put("code", code);
                jsonobject.put("message", msg);
                callUnityFunc("onStarLoginFailed", jsonobject.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        // A cancel sends an empty string, so Unity has to tell it apart by method name alone.
        @Override
        public void cancelLogin() {
            //登录取消信息

            //关闭加载框
            closeProgress();
            //回传数据给unity端弹框
            callUnityFunc("onStarCancelLogin", "");
        }

        @Override
        public void bindSuccess(AccountInfo accountInfo) {

            closeProgress();
            // "" + turns a null JSON string into the text "null".
            callUnityFunc("onStarBindSuccess", "" + accountInfo.getDefaultJson());
        }

        @Override
        public void bindFailed(int code,String msg) {

            closeProgress();
            try {
                JSONObject jsonobject = new JSONObject();
                jsonobject.put("code", code);
                jsonobject.put("message", msg);
                callUnityFunc("onStarBindFailed", jsonobject.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void cancelBind() {

            closeProgress();
            //回传数据给unity端弹框
            callUnityFunc("onStarBindCancel", "");
        }

        @Override
        public void unBindFailed(int code,String msg) {
            closeProgress();
            try {
                JSONObject jsonobject = new JSONObject();
                jsonobject.put("code", code);
                jsonobject.put("message", msg);
                // Unbind callbacks use the names unbindStarFailed and unbindStarSuccess, not the
                // onStar prefix, and Unity's methods must match these names exactly.
                callUnityFunc("unbindStarFailed", jsonobject.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void unBindSuccess(AccountInfo accountInfo) {

            closeProgress();
            callUnityFunc("unbindStarSuccess", accountInfo.getDefaultJson());
        }

        @Override
        public void cancelUnBind() {
            closeProgress();
            callUnityFunc("onStarUnBindCancel", "");
        }

        @Override
        public void loadSkuSuccess(String skuDetailList) {
            closeProgress();
            // Each fresh list overwrites the cache, so the next requestSkuDetails can answer
            // immediately from it.
            ElvaTorUtil.saveDataToSharedPreferences(StarUnityPlayerActivity.this, "starskuDetials", skuDetailList);
            // The fresh list is sent only when no cached copy was delivered first.
            if(!isCallBack){
                callUnityFunc("onStarSkuSuccess", skuDetailList);
            }
        }

        @Override
        public void loadSkuFailed(int code,String msg) {
            // Failures are reported even if a cached list was already sent for the same request.
            try {
                JSONObject jsonobject = new JSONObject();
                jsonobject.put("code", code);
                jsonobject.put("message", msg);
                callUnityFunc("onStarSkuFailed", jsonobject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };





    /**
     * 退出游戏
     */
    public void exitGame()
    {
        //为什么要先结束activity，再结束进程呢？ 因为不结束activity会导致无法完全结束unity界面，就会残存一部分unity画面，所以要
        //activity、进程一起结束才行
        finish();
        // finish() only schedules teardown, so exit(0) ends the process right away and onDestroy
        // may never run.
        System.exit(0);

    }

    ///设置回调函数GameObject（必须先设置回调脚本GameObject，才能使用回调功能）
    public void setUnityGameObjectName(String gameobjectname)
    {
        // No check is made: a null or empty name keeps callUnityFunc silent, and a later call
        // redirects all further callbacks.
        gameObjectName = gameobjectname;
        Logger.d("gameObjectName="+gameObjectName);
    }

    ///==========================
    //给unity 发送消息接口 （回调函数--格式标准）
    /// 无返回值函数/ 发送消息
    /// 第一个参数代表物体名称，第二个参数是函数名，第三个参数是要传的string 参数，unity只用调用c#代码的string接口（用接收的参数在c#端进行json格式解析，） ，是最方便的（坑太多），Java 和c++经常写错
    ///==========================
    public void callUnityFunc(String methodName, String params)
    {
        //必须先判断是否传进来UnityGameObject值，没有就不能继续下面的调用，要不后报空引用，然后原因就查不出来了，
        // 因为java程序报错导致不能调用UnitySendMessage，异常日志有时无法报出，导致即使调用unity也是空的
        Logger.d("callUnityFunc:funcName:"+methodName+",paramStr:"+params);
        // TextUtils.isEmpty is true for both null and "".
        if(TextUtils.isEmpty(gameObjectName))
        {
            Logger.d("gameObject is null,no listener is Ready!!!");
            return;
        }

        // The target object, method name and a single string argument are the only things passed
        // to Unity.
        UnityPlayer.UnitySendMessage(gameObjectName, methodName, params);
    }

    /**
     * On first use the dialog is created without setTitle, so the title only applies from the
     * second call on.
     */
    public Dialog showProgress(CharSequence title, boolean cancelEnable) {
        try {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            } else {
                loadingDialog.setTitle(title);
            }
            // Clearing the listeners each time drops any cancel listener set by the three-argument
            // overload.
            loadingDialog.setOnCancelListener(null);
            loadingDialog.setOnDismissListener(null);
            loadingDialog.setOnKeyListener(null);
            loadingDialog.setCancelable(cancelEnable);
            loadingDialog.setCanceledOnTouchOutside(false);

            // The dialog is shown only if it is not already visible.
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Can return null if creating the dialog threw.
        return loadingDialog;
    }

    /**
     * to show the progress dialog
     * @param title The text in the dialog
     * @param cancelEnable specify whether the dialog is cancelable; it is never canceled on touch outside
     * @param listener listening the cancel event
     * @return The progress dialog
     */
    public Dialog showProgress(CharSequence title, boolean cancelEnable, DialogInterface.OnCancelListener listener) {
        // Differs from the overload above by installing the given cancel listener.
        try {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            } else {
                loadingDialog.setTitle(title);
            }
            loadingDialog.setOnCancelListener(listener);
            loadingDialog.setOnDismissListener(null);
            loadingDialog.setOnKeyListener(null);
            loadingDialog.setCancelable(cancelEnable);
            loadingDialog.setCanceledOnTouchOutside(false);
            // Unlike the two-argument version, show() is called even when the dialog is already
            // visible.
            loadingDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
        return loadingDialog;
    }

    /**
     * to close the progress dialog
     */
    public void closeProgress() {
        // Does nothing if no dialog was ever created, and exceptions from dismiss are swallowed.
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    //Toast提示弹窗
    public void showMsg(String str)
    {
        Logger.d(str);
        // Shown with the base context and short duration.
        Toast.makeText(this.getBaseContext(), str, Toast.LENGTH_SHORT ).show();
    }


    public String getDeviceID() {
        return  DeviceUtils.getDeviceId(this);
    }

    public String getUserId_2() {
        // Returns an empty string when no account is held; otherwise the account id is turned into
        // text by concatenation, e.g. 123 becomes "123".
        if(ElvaTorSDK.getInstance().getAccountInfo()==null){
            return "";
        }
        return ElvaTorSDK.getInstance().getAccountInfo().getAccount_id()+"";
    }

    public boolean isChannelHasExitDialog(){
        // Always reports that the channel has no exit dialog of its own.
        return false;
    }
}
