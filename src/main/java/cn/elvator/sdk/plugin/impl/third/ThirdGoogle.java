/*
 * Bridges Google Sign-In and Google Play Billing into the SDK. init builds a sign-in client and a
 * billing client from the host activity. login and onActivityResult sign out, show the Google
 * sign-in screen, then call ElvaTorSDK to bind, unbind or log in, and the outcome goes to every
 * registered IElvaTorListener. A purchase starts in tryPay, which maps the game's product id to a
 * store product id (from the products cache, the platform, or a saved JSON copy), connects
 * billing, queries sku details and launches the billing flow; purchaseUpdateListener then reports
 * to the OnPayListener, and consumes and uploads each purchase. Fields such as type, productId and
 * payListener hold the state of the operation in progress, so a new login or tryPay overwrites the
 * previous one's.
 */
package cn.elvator.sdk.plugin.impl.third;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.elvator.sdk.ElvaTorSDK;
import cn.elvator.sdk.entity.response.AccountInfo;
import cn.elvator.sdk.entity.response.OriginalBean;
import cn.elvator.sdk.entity.response.PidResponse;
import cn.elvator.sdk.entity.response.SkuInfos;
import cn.elvator.sdk.entity.response.StarSkuDetail;
import cn.elvator.sdk.listener.IElvaTorListener;
import cn.elvator.sdk.listener.OnLoginListener;
import cn.elvator.sdk.listener.OnPayListener;
import cn.elvator.sdk.plugin.ElvaTorEvent;
import cn.elvator.sdk.plugin.interfaces.OnBindListener;
import cn.elvator.sdk.plugin.interfaces.OnQuerySkuListener;
import cn.elvator.sdk.utils.Logger;
import cn.elvator.sdk.utils.ElvaTorUtil;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ThirdGoogle {

    /**
     * The one shared instance, created lazily by getInstance; every caller works on the same
     * fields below.
     */
    private static ThirdGoogle instance;
    /**
     * Set by init and used for the sign-in intent, SharedPreferences access and launchBillingFlow;
     * it is null until init runs.
     */
    private Activity mActivity;
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Request code passed to startActivityForResult in signOut and matched in onActivityResult;
     * results with any other code are ignored.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Built in init only when Play services and the app id meta-data are present; every billing
     * path checks it for null before use.
     */
    private BillingClient billingClient;
    /**
     * Holds the ElvaTorSDK constant from the latest login call; handleSignInResult reads it after
     * the sign-in activity returns to choose bind, login or failure reporting.
     */
    private int type; // 登录下标

    private String cp_productId;
    /**
     * Store id resolved from cp_productId; tryPay clears it first, so a failed lookup leaves it
     * empty instead of holding the previous product.
     */
    private String productId; // google 商品ID
    private String productName;
    private String priceAmount;
    private String priceCurrencyCode;
    /**
     * Listener of the most recent tryPay; purchase results, connection failures and lookup
     * failures all report here, so a second tryPay replaces the first one's listener.
     */
    private OnPayListener payListener;
    /**
     * Platform mapping of game ids to store ids, filled by loadAllSku; tryPay searches it before
     * asking the platform, and buildSkuDetails uses it to map store skus back to game ids.
     */
    private List<PidResponse.Product> products = new ArrayList<>();
    /**
     * Details of the product being bought, set just before launchBillingFlow.
     */
    private SkuDetails mSkuDetail;
    /**
     * Id token from the latest successful sign-in; the callbacks below run later and save or
     * resend it under the Google user id.
     */
    private String newToken;
    private String orderId;


    /**
     * Synchronized so concurrent first calls still create a single instance.
     */
    public static synchronized ThirdGoogle getInstance() {
        if (instance == null) {
            instance = new ThirdGoogle();
        }
        return instance;
    }

    /**
     * Either early return leaves both clients null; login then reports failure for bind and login,
     * and the billing methods skip their Play calls.
     */
    public void init(Activity activity) {
        mActivity = activity;
        // google is or not available
        if (!isGooglePlayServicesAvailable(activity)) {
            Logger.d("google service is not available");
            return;
        }

        // The web client id is needed for requestIdToken, so without it setup stops before either
        // client is built.
        String webId = ElvaTorUtil.readMetaDataFromApplication(activity, "com.elvator.sdk.google_APP_ID");
        if (TextUtils.isEmpty(webId)) {
            Logger.d("请在AndroidManifest.xml配置com.elvator.sdk.google_APP_ID的值");
            return;
        }

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(webId)
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);

        // enablePendingPurchases must be called before build; purchaseUpdateListener receives the
        // results of flows launched by purchase().
        billingClient = BillingClient.newBuilder(activity)
                    .setListener(purchaseUpdateListener)
                    .enablePendingPurchases()
                    .build();

        // Checks at startup for purchases the store still reports as owned and passes each to
        // handlePurchase.
        queryPurchase(true);
    }

    /**
     * For UNBIND_ACCOUNT it calls the platform directly without any Google screen; for
     * BIND_ACCOUNT or LOGIN it signs out and opens sign-in, and the flow continues in
     * onActivityResult. Other type values do nothing past the check.
     */
    public void login(int type) {
        this.type = type;
        // google is or not available
        if (!isGooglePlayServicesAvailable(mActivity) || (type != ElvaTorSDK.UNBIND_ACCOUNT && mGoogleSignInClient == null)) {
            List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
            synchronized (listeners){
                for (int j = 0; j < listeners.size(); j++) {
                    if (type == ElvaTorSDK.BIND_ACCOUNT){
                        listeners.get(j).bindFailed(102, "google service has exception");
                    }else if(type == ElvaTorSDK.LOGIN){
                        listeners.get(j).loginFailed(102, "google service has exception");
                    }else if(type == ElvaTorSDK.UNBIND_ACCOUNT){
                        listeners.get(j).unBindFailed(102, "google service has exception");
                    }
                }
            }
            return;
        }
        // 解绑
        if (type == ElvaTorSDK.UNBIND_ACCOUNT){
            // With no AccountInfo the unbind request is not sent and no listener is called.
            AccountInfo accountInfo = ElvaTorSDK.getInstance().getAccountInfo();
            if (accountInfo != null){
                // The literal 2 is the same third-party type value that bindThird and loginByThird
                // receive elsewhere in this class.
                ElvaTorSDK.getInstance().unbindThird(accountInfo.getAccount_id(), "", "", "",
                        "", 2, "", new OnBindListener() {
                            @Override
                            public void onBindSuccess(AccountInfo accountInfo) {
                                // Removes the token cached under the unbound Google id, so a later
                                // login for that id takes the reLogin path instead of the
                                // cached-token path.
                                if (!TextUtils.isEmpty(accountInfo.getUnbind_userid())){
                                    ElvaTorUtil.removeToSharedPreferences(mActivity, accountInfo.getUnbind_userid());
                                }
                                List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                                synchronized (listeners){
                                    for (int j = 0; j < listeners.size(); j++) {
                                        listeners.get(j).unBindSuccess(accountInfo);
                                    }
                                }
                            }

                            @Override
                            public void onBindFailed(int errCode, String errMsg) {
                                List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                                synchronized (listeners){
                                    for (int j = 0; j < listeners.size(); j++) {
                                        listeners.get(j).unBindFailed(errCode, errMsg);
                                    }
                                }
                            }
                        });
            }
        }else if(type == ElvaTorSDK.BIND_ACCOUNT || type == ElvaTorSDK.LOGIN){
            // Signing out before showing the sign-in intent makes the user pick an account again
            // rather than silently reusing the last one.
            signOut();
        }
    }

    /**
     * True only for ConnectionResult.SUCCESS; any other status, such as Play services being
     * outdated or disabled, counts as unavailable.
     */
    public static boolean isGooglePlayServicesAvailable(Activity activity) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(activity);
        return status == ConnectionResult.SUCCESS;
    }

    /**
     * Must be forwarded from the host activity's onActivityResult, or sign-in results never reach
     * handleSignInResult.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    /**
     * The Task is already complete, so getResult either returns the account or throws
     * ApiException, whose status code becomes the error code for the current type. BIND_ACCOUNT
     * binds the Google id with the id token; LOGIN tries a token cached for that id first and
     * falls back to reLogin with the fresh token.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        String userId;
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            // An account without an Account object ends the flow without notifying any listener.
            if (account.getAccount() == null){
                return;
            }
            newToken = account.getIdToken();
            userId = account.getId();

            if (type == ElvaTorSDK.BIND_ACCOUNT) {
                AccountInfo info = ElvaTorSDK.getInstance().getAccountInfo();
                if (info != null) {
                    // Binding needs an existing platform account; with no AccountInfo nothing is
                    // sent and no listener is called.
                    ElvaTorSDK.getInstance().bindThird(info.getAccount_id(), userId, "", "",
                        "", 2, account.getIdToken(), new OnBindListener() {
                            @Override
                            public void onBindSuccess(AccountInfo accountInfo) {
                                // Caches the fresh token under the Google user id; the LOGIN
                                // branch reads this entry on later sign-ins.
                                ElvaTorUtil.saveDataToSharedPreferences(mActivity, userId, newToken);
                                List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                                synchronized (listeners){
                                    for (int j = 0; j < listeners.size(); j++) {
                                        listeners.get(j).bindSuccess(accountInfo);
                                    }
                                }
                            }

                            @Override
                            public void onBindFailed(int errCode, String errMsg) {
                                List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                                synchronized (listeners){
                                    for (int j = 0; j < listeners.size(); j++) {
                                        listeners.get(j).bindFailed(errCode, errMsg);
                                    }
                                }
                            }
                        });
                }
            } else if(type == ElvaTorSDK.LOGIN){
                // Token saved by an earlier bind or login for this Google id; an empty value sends
                // the flow to reLogin with the token just issued.
                String cacheToken = ElvaTorUtil.getDataFromSharedPreferences(mActivity, userId);
                if (!TextUtils.isEmpty(cacheToken)){
                    ElvaTorSDK.getInstance().loginByThird(cacheToken, userId, "",
                        "", "", 2, "google", new OnLoginListener() {
                            @Override
                            public void onLoginSucceed(String channel, AccountInfo accountInfo) {
                                // Re-saves the cached token it logged in with, so on this path
                                // newToken is not stored.
                                ElvaTorUtil.saveDataToSharedPreferences(mActivity, userId, cacheToken);
                                List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                                synchronized (listeners){
                                    for (int j = 0; j < listeners.size(); j++) {
                                        listeners.get(j).loginSuccess(accountInfo);
                                    }
                                }
                            }

                            @Override
                            public void onLoginFailed(String channel, int errCode, String errMsg) {
                                // token 过期或者不存在
                                if (errCode == 50030){ // google token 过期，需要弹出账号列表
                                    // reLogin sends its own success or failure to the listeners,
                                    // so returning here avoids a second failure notice for the
                                    // same attempt.
                                    reLogin(newToken, userId);
                                    return;
                                }
                                List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                                synchronized (listeners){
                                    for (int j = 0; j < listeners.size(); j++) {
                                        listeners.get(j).loginFailed(errCode, errMsg);
                                    }
                                }
                            }

                            @Override
                            public void onLoginCancel(String channel) {
                                List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                                synchronized (listeners){
                                    for (int j = 0; j < listeners.size(); j++) {
                                        listeners.get(j).cancelLogin();
                                    }
                                }
                            }
                        });
                }else{
                    reLogin(newToken, userId);
                }
            }
        } catch (ApiException e) {
            // Failures of the sign-in screen itself land here; for LOGIN they go to loginFailed
            // with the ApiException status code, and no cancelLogin is sent from this path.
            List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
            synchronized (listeners){
                for (int j = 0; j < listeners.size(); j++) {
                    if (type == ElvaTorSDK.BIND_ACCOUNT){
                        listeners.get(j).bindFailed(e.getStatusCode(), e.getMessage());
                    }else if(type == ElvaTorSDK.LOGIN){
                        listeners.get(j).loginFailed(e.getStatusCode(), e.getMessage());
                    }else if(type == ElvaTorSDK.UNBIND_ACCOUNT){
                        listeners.get(j).unBindFailed(e.getStatusCode(), e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Both callers pass newToken as token, so the value sent and the value saved on success under
     * userId are the same token.
     */
    private void reLogin(String token, String userId){
        ElvaTorSDK.getInstance().loginByThird(token, userId, "",
                "", "", 2, "google", new OnLoginListener() {
                    @Override
                    public void onLoginSucceed(String channel, AccountInfo accountInfo) {
                        ElvaTorUtil.saveDataToSharedPreferences(mActivity, userId, newToken);
                        List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                        synchronized (listeners){
                            for (int j = 0; j < listeners.size(); j++) {
                                listeners.get(j).loginSuccess(accountInfo);
                            }
                        }
                    }

                    @Override
                    public void onLoginFailed(String channel, int errCode, String errMsg) {
                        List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                        synchronized (listeners){
                            for (int j = 0; j < listeners.size(); j++) {
                                listeners.get(j).loginFailed(errCode, errMsg);
                            }
                        }
                    }

                    @Override
                    public void onLoginCancel(String channel) {
                        List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                        synchronized (listeners){
                            for (int j = 0; j < listeners.size(); j++) {
                                listeners.get(j).cancelLogin();
                            }
                        }
                    }
                });
    }

    /**
     * 查询用户是否有未消耗的订单
     */
    public void queryPurchase(boolean isConsume){
        // Does nothing before init has built a billing client; isConsume is passed to
        // handlePurchase for each purchase returned.
        if (billingClient == null) {
            return;
        }
        // Synchronous query of in-app purchases only; subscriptions are not included.
        Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        Logger.d("检测未消耗的订单：queryPurchase code = " + result.getResponseCode() + " getPurchasesList = " + result.getPurchasesList());
        // Only an OK code with a non-empty list goes on; other results are logged and dropped.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && !result.getPurchasesList().isEmpty()){
            for (Purchase purchase:result.getPurchasesList()) {
                handlePurchase(purchase, isConsume);
            }
        }
    }

    /**
     * Re-runs the owned-purchase check each time the host resumes, so purchases still owned get
     * consumed.
     */
    public void onResume(){
        queryPurchase(true);
    }

    /**
     * 切换账号
     */
    public void signOut(){
        // Needs the client built in init; login checks it for bind and login before calling here.
        // onComplete runs whether sign-out succeeded or failed, so the sign-in screen opens in
        // both cases.
        mGoogleSignInClient.signOut().addOnCompleteListener(
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        Logger.d("signOut complete");
                        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                        // The chosen account comes back through onActivityResult under RC_SIGN_IN.
                        mActivity.startActivityForResult(signInIntent, RC_SIGN_IN);
                    }
                });
    }

    /**
     * 监听谷歌支付消息
     */
    private PurchasesUpdatedListener purchaseUpdateListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            // Turns ThirdFB automatic app event logging back on; tryPay switched it off before the
            // purchase started.
            ThirdFB.getInstance().setAutoLogAppEventsEnabled(true);
            Logger.d("onPurchasesUpdated:" + billingResult.getResponseCode() + "," + billingResult.getDebugMessage());
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // Only the first purchase's order id goes to paySuccess, while the loop below
                // consumes and uploads every purchase in the list.
                if (payListener != null && purchases.size() > 0){
                    payListener.paySuccess(purchases.get(0).getOrderId());
                }
                for (int i = 0; i < purchases.size(); i++) {
                    Purchase purchase = purchases.get(i);
                    // Consuming lets the same in-app product be bought again; uploadData then
                    // reports the amount for analytics.
                    handlePurchase(purchase, false);
                    uploadData(purchase);
                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_TIMEOUT) {
                if (payListener != null){
                    payListener.payFailed(billingResult.getResponseCode(), billingResult.getDebugMessage());
                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                if (payListener != null){
                    payListener.payCancel();
                }
            } else {
                if (payListener != null){
                    payListener.payFailed(billingResult.getResponseCode(), billingResult.getDebugMessage());
                }
            }
        }
    };

    private void uploadData(Purchase purchase){
        try {
            Gson gson = new Gson();
            OriginalBean bean = gson.fromJson(purchase.getOriginalJson(), OriginalBean.class);

            // 计算支付金额
            long payMicrosPrice = Long.parseLong(bean.getObfuscatedProfileId());
            // Converts micros to whole units: a profile id of 1990000 gives 1990000 * 0.000001,
            // about 1.99, which is passed on as a string.
            double orderAmount = payMicrosPrice * 0.000001;
            Logger.d("购买金额：" + orderAmount);
            ElvaTorEvent.getInstance().trackPay(mActivity, orderAmount+"",
                    bean.getProductId(), bean.getProductId(), "", bean.getObfuscatedAccountId(), bean.getOrderId());
            // Sends the same amount and currency to ThirdFB, with the purchase time converted to a
            // string.
            ThirdFB.getInstance().purchase(bean.getObfuscatedAccountId(), bean.getProductId(), orderAmount, "", bean.getPurchaseTime()+"");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 尝试进行谷歌支付
     */
    public void tryPay(String productName, String priceAmount, String priceCurrencyCode, String cp_productId, OnPayListener listener) {
        // 防止快速点击
        if (ElvaTorUtil.isFastClick()){
            Logger.d("支付进行中，请稍后...");
            return;
        }
        // Stores this purchase's parameters, finds the store id for cp_productId, then connects
        // billing with billingClientStateListener, which calls purchase(). A call within the
        // fast-click window is dropped above before any state changes and without a listener
        // callback.
        ThirdFB.getInstance().setAutoLogAppEventsEnabled(false);
        this.cp_productId = cp_productId;
        // Cleared so the lookups below decide the store id afresh for this purchase.
        this.productId = "";
        this.productName = productName;
        this.priceAmount = priceAmount;
        this.priceCurrencyCode = priceCurrencyCode;
        this.payListener = listener;
        // 确认google play服务可用后，从平台的服务器获取当前的商品id和对应的谷歌服务的商品id
        if (!isGooglePlayServicesAvailable(mActivity)) {
            // When Play services are missing, the listener set above receives no callback.
            Logger.d("Google play service unAvailable!");
            return;
        }
        // 查看是否有保存的商品Id，如果保存了就不在去请求了
        if (products.size() != 0) {
            // Checks the loadAllSku cache first, and the last matching entry wins: with a cache of
            // {cp "gem1", store "a"} and cp_productId "gem1", productId becomes "a" and the code
            // goes straight to connecting.
            for (int i = 0; i < products.size(); i++) {
                if (products.get(i).getCp_product_id().equals(cp_productId)) {
                    this.productId = products.get(i).getProduct_id();
                }
            }
            // 走到了这里，那购买的商品ID可能还没有在listSku中拉取

            if (TextUtils.isEmpty(productId)) {
                // The cache exists but has no entry for this product, so the platform is asked.
                loadProductId(cp_productId);
            } else {
                // 查看此商品在谷歌商店是否下架了
                if (billingClient != null) {
                    // The setup result continues in billingClientStateListener, which buys the
                    // current productId.
                    billingClient.startConnection(billingClientStateListener);
                }
            }
        } else {
            loadProductId(cp_productId);
        }
    }

    /**
     * Asks the platform for the mapping of a single game id; on success it takes the store id and
     * connects, and on failure it falls back to the JSON saved by loadAllSku. Neither path updates
     * products.
     */
    private void loadProductId(String cpProductId) {
        ElvaTorSDK.getInstance().loadSkuIds(cpProductId, new OnQuerySkuListener() {
            @Override
            public void result(PidResponse response) {
                // A null response returns without calling payListener.
                if (response == null) return;
                if (response.getProduct_ids().size() == 0) {
                    if (payListener != null){
                        payListener.payFailed(203, "plat has no goods Ids");
                    }
                    return;
                }

                // The connection starts even if no entry matched, in which case productId keeps
                // the empty value tryPay set.
                if (response.getProduct_ids().size() > 0) {
                    for (int i = 0; i < response.getProduct_ids().size(); i++) {
                        if (response.getProduct_ids().get(i).getCp_product_id().equals(cpProductId)) {
                            productId = response.getProduct_ids().get(i).getProduct_id();
                        }
                    }
                    if (billingClient != null) {
                        billingClient.startConnection(billingClientStateListener);
                    }
                }
            }

            @Override
            public void failed(int errorCode, String errorMsg) {
                // 走到这里有以下情况
                // 1-用户的网络不可用
                // 2-平台的服务器挂点了

                // 请求失败时从缓存中读取
                String skuIDs = ElvaTorUtil.getDataFromSharedPreferences(mActivity, "productIds");
                // Cache written by loadAllSku under "productIds"; if loadAllSku never succeeded it
                // is empty and payFailed 203 is reported.
                if (!TextUtils.isEmpty(skuIDs)) {
                    Gson gson = new Gson();
                    PidResponse response = gson.fromJson(skuIDs, PidResponse.class);
                    // A cached JSON that parses to null ends the attempt without calling
                    // payListener.
                    if (response == null) return;

                    if (response.getProduct_ids().size() > 0) {
                        for (int i = 0; i < response.getProduct_ids().size(); i++) {
                            if (response.getProduct_ids().get(i).getCp_product_id().equals(cpProductId)) {
                                productId = response.getProduct_ids().get(i).getProduct_id();
                            }
                        }
                        if (billingClient != null) {
                            billingClient.startConnection(billingClientStateListener);
                        }
                    }
                } else {
                    if (payListener != null){
                        payListener.payFailed(203, "plat server not found goods ids");
                    }
                }
            }
        });
    }


    /**
     * 获取全部平台配置的商品
     */
    public void loadAllSku(List<String> ids) {
        // Joins the ids into one comma-separated request, e.g. ["g1","g2"] becomes "g1,g2". On
        // success it replaces products, saves the response, connects billing with its own listener
        // and queries store details for every mapped store id, which buildSkuDetails reports. A
        // null or empty list returns without any callback.
        Logger.d("start loadAllSku,please waiting");
        if (ids == null) return;
        try{
            if (ids.size() == 0) return;
            String nameIds = "";
            for (int i = 0; i < ids.size(); i++) {
                if (TextUtils.isEmpty(nameIds)) {
                    nameIds = ids.get(i);
                } else {
                    nameIds = nameIds + "," + ids.get(i);
                }
            }
            ElvaTorSDK.getInstance().loadSkuIds(nameIds, new OnQuerySkuListener() {
                @Override
                public void result(PidResponse response) {
                    if (response == null){
                        ElvaTorSDK.getInstance().notifyLoadSkuFailed(203,"plat server not found goods ids");
                        return;
                    }
                    if (response.getProduct_ids().size() == 0) {
                        ElvaTorSDK.getInstance().notifyLoadSkuFailed(203,"plat server not found goods ids");
                        return;
                    }
                    // Replaces rather than merges, so tryPay and buildSkuDetails see only the
                    // latest mapping.
                    products.clear();
                    products.addAll(response.getProduct_ids());
                    // 已请求完毕，保存到本地（读取失败的时候再用）
                    Gson gson = new Gson();
                    // Read back by loadProductId when a later platform request fails.
                    ElvaTorUtil.saveDataToSharedPreferences(mActivity, "productIds", gson.toJson(response));

                    final List<String> googleIDs = new ArrayList<>();
                    List<PidResponse.Product> listIds = response.getProduct_ids();
                    if (listIds == null) {
                        ElvaTorSDK.getInstance().notifyLoadSkuFailed(203, "plat server not found goods ids");
                        return;
                    }
                    for (int i = 0; i < listIds.size(); i++) {
                        // Null entries are skipped when collecting store ids.
                        if (response.getProduct_ids().get(i) != null) {
                            googleIDs.add(listIds.get(i).getProduct_id());
                        }
                    }
                    // A list holding only null entries ends here with neither a success nor a
                    // failure callback.
                    if (googleIDs.size() == 0) {
                        return;
                    }
                    // 从google商店加载商品信息
                    if (billingClient != null) {
                        billingClient.startConnection(new BillingClientStateListener() {
                            @Override
                            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                                // A non-OK setup result is dropped without a callback. On OK,
                                // owned purchases are passed to handlePurchase before the details
                                // query runs.
                                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK){
                                    // 查下是否存在未消耗的订单
                                    queryPurchase(false);

                                    SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
                                    builder.setSkusList(googleIDs).setType(BillingClient.SkuType.INAPP);

                                    // OK responses go to buildSkuDetails; any other code is
                                    // reported as 204.
                                    billingClient.querySkuDetailsAsync(builder.build(), new SkuDetailsResponseListener() {
                                        @Override
                                        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                                                buildSkuDetails(skuDetailsList);
                                            }else {
                                                Logger.d("获取全部商品信息失败。" + billingResult.getResponseCode() + "," + billingResult.getDebugMessage());
                                                ElvaTorSDK.getInstance().notifyLoadSkuFailed(204,"BillingServiceDisconnected");
                                            }
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onBillingServiceDisconnected() {
                                // Unlike billingClientStateListener, this listener does not
                                // reconnect; it only reports 204.
                                ElvaTorSDK.getInstance().notifyLoadSkuFailed(204,"BillingServiceDisconnected");
                            }
                        });
                    }
                }

                @Override
                public void failed(int errorCode, String errorMsg) {
                    ElvaTorSDK.getInstance().notifyLoadSkuFailed(errorCode, errorMsg);
                }
            });
        }catch (Throwable e){
            // Catches exceptions thrown while building or sending the request; exceptions inside
            // the asynchronous callbacks are not caught here.
            e.printStackTrace();
            ElvaTorSDK.getInstance().notifyLoadSkuFailed(204,"Billing Service connect error");
        }

    }

    /**
     * Copies each non-null store SkuDetails into a StarSkuDetail, wraps the list in SkuInfos with
     * code 20000 and message "ok", and sends the JSON to every listener's loadSkuSuccess. Any
     * exception, such as a null list, becomes notifyLoadSkuFailed 205.
     */
    private void buildSkuDetails(List<SkuDetails> skuDetailsList) {
        try{
            List<StarSkuDetail> details = new ArrayList<>();
            for (int i = 0; i < skuDetailsList.size(); i++) {
                if (skuDetailsList.get(i) != null){
                    StarSkuDetail detail = new StarSkuDetail();
                    detail.setDescription(skuDetailsList.get(i).getDescription());
                    // Maps the store sku back to the game id through products; without a match the
                    // detail has no product id, and with several matches the last one wins.
                    for (int j = 0; j < products.size(); j++) {
                        if (products.get(j).getProduct_id().equals(skuDetailsList.get(i).getSku())){
                            detail.setProductId(products.get(j).getCp_product_id());
                        }
                    }
                    detail.setPrice(skuDetailsList.get(i).getPrice());
                    detail.setPrice_amount_micros(skuDetailsList.get(i).getPriceAmountMicros());
                    detail.setPrice_currency_code(skuDetailsList.get(i).getPriceCurrencyCode());
                    detail.setTitle(skuDetailsList.get(i).getTitle());
                    detail.setType(skuDetailsList.get(i).getType());
                    details.add(detail);
                }
            }
            SkuInfos skuInfos = new SkuInfos();
            skuInfos.setCode(20000);
            skuInfos.setData(details);
            skuInfos.setMessage("ok");
            Gson gson = new Gson();
            // The JSON string is built once and the same string goes to every listener.
            final String result = gson.toJson(skuInfos);
            List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
            synchronized (listeners) {
                for (int j = 0; j < listeners.size(); j++) {
                    listeners.get(j).loadSkuSuccess(result);
                }
            }

        }catch (Throwable e){
            ElvaTorSDK.getInstance().notifyLoadSkuFailed(205, "other error");
        }
    }


    /**
     * 谷歌连接
     */
    private BillingClientStateListener billingClientStateListener = new BillingClientStateListener() {
        // Shared by tryPay and loadProductId; on OK it reads the productId field at that moment,
        // so it buys whatever the latest tryPay resolved.
        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // 查询goods-id是否有效
                Logger.d("将要购买的google商品id："+productId);
                purchase(productId);
            } else {
                if (payListener != null){
                    payListener.payFailed(billingResult.getResponseCode(), billingResult.getDebugMessage());
                }
            }
        }

        @Override
        public void onBillingServiceDisconnected() {
            // Reconnects with this same listener, so a later successful setup runs purchase()
            // again for the current productId.
            if (billingClient != null) {
                billingClient.startConnection(billingClientStateListener);
            }
        }
    };

    /**
     * 查询商品详情并发起谷歌支付
     */
    private void purchase(String productId) {
        // Queries store details for a single sku and launches the billing flow for the entry whose
        // sku equals productId; the outcome arrives in purchaseUpdateListener.
        List<String> skuList = new ArrayList<>();
        skuList.add(productId);
        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        if (billingClient != null) {
            billingClient.querySkuDetailsAsync(builder.build(),
                    new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult,
                                                         List<SkuDetails> skuDetailsList) {
                            Logger.d(billingResult.getResponseCode() + "," + billingResult.getDebugMessage());
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                Logger.d(skuDetailsList.toString());
                                if (skuDetailsList.size() > 0) {
                                    for (int i = 0; i < skuDetailsList.size(); i++) {
                                        SkuDetails skuDetails = skuDetailsList.get(i);
                                        // A null entry ends the loop and no listener is called.
                                        if (skuDetails == null) return;

                                        if (skuDetails.getSku().equals(productId)) {
                                            mSkuDetail = skuDetails;
                                            BillingFlowParams billingFlowParams =
                                                    BillingFlowParams.newBuilder()
                                                            .setSkuDetails(mSkuDetail) // 根据skuDetailsList获取对应的SkuDetails
                                                            .setObfuscatedProfileId(mSkuDetail.getPriceAmountMicros() + "")  // 这里直接从mSkuDetail.getPriceAmountMicros()获取购买总价
                                                            .setObfuscatedAccountId(mSkuDetail.getPriceCurrencyCode()) // 商品币种（USD/EUR/JPY/TWD）
                                                            .build();
                                            if (billingClient != null) {
                                                billingClient.launchBillingFlow(mActivity, billingFlowParams);
                                            }
                                            // Only the first matching sku launches a flow.
                                            break;
                                        }
                                    }

                                } else {
                                    // An empty list means the store had no details for this id;
                                    // reported as 203 with the store's debug message.
                                    Logger.d("There not found goods ");
                                    if (payListener != null){
                                        payListener.payFailed(203, billingResult.getDebugMessage());
                                    }
                                }
                            } else {
                                Logger.d("query sku failed!");
                                if (payListener != null){
                                    payListener.payFailed(203, billingResult.getDebugMessage());
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 消耗订单
     */
    private void handlePurchase(Purchase purchase, boolean isConsume) {
        // Consumes the purchase by its token; the outcome is only logged, and no listener is told.
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String outToken) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Logger.d("consume order Success");
                } else {
                    Logger.d("consume order Failed");
                }
            }
        };
        // Without a billing client the purchase is left unconsumed.
        if (billingClient != null) {
            billingClient.consumeAsync(consumeParams, listener);
        }
    }
}
