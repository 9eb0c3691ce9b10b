/*
 * Acts as the SDK's single entry point. It is a lazily created singleton that holds the
 * application, the current activity, local SDK and plugin parameters and the logged-in account,
 * and it passes results on to registered IElvaTorListener callbacks. Startup runs
 * attachBaseContext and then init, which loads local parameters and calls initRemote. initRemote
 * fetches the server configuration on a one-thread pool, handles the reply on the main looper,
 * starts the event, ad and account plugins, and retries every five seconds while the server
 * reports failure. Account, binding, login and SKU calls follow the same worker-then-main-thread
 * pattern and update accountInfo there. Every loop over the listener list holds that list's own
 * lock.
 */
package cn.elvator.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.ads.identifier.AdvertisingIdClient;
import androidx.ads.identifier.AdvertisingIdInfo;

import cn.elvator.sdk.entity.response.AccountInfo;
import cn.elvator.sdk.entity.response.InitResponse;
import cn.elvator.sdk.entity.response.PidResponse;
import cn.elvator.sdk.entity.response.ResponseWrapper;
import cn.elvator.sdk.listener.IElvaTorListener;
import cn.elvator.sdk.listener.OnLoginListener;
import cn.elvator.sdk.listener.SplashListener;
import cn.elvator.sdk.plugin.StarAccount;
import cn.elvator.sdk.plugin.ElvaTorAd;
import cn.elvator.sdk.plugin.ElvaTorEvent;
import cn.elvator.sdk.plugin.interfaces.OnBindListener;
import cn.elvator.sdk.plugin.interfaces.OnQuerySkuListener;
import cn.elvator.sdk.utils.ForegroundWatcher;
import cn.elvator.sdk.utils.Logger;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 提供集中的SDK接口
 *
 */

public final class ElvaTorSDK {
    public static final int BIND_ACCOUNT = 1;
    public static final int UNBIND_ACCOUNT = 2;
    public static final int LOGIN = 3;

    /**
     * Created by the first getInstance call. It is cleared again in initRemote when a plugin fails
     * to start, so the next getInstance returns a fresh object with empty state.
     */
    private static ElvaTorSDK instance;
    /**
     * Stays null until PluginParams.create succeeds. Once it is set, later init calls reuse it
     * instead of reading it again.
     */
    private PluginParams pluginParams;
    /**
     * Null until SDKParams.create succeeds in init. loadSkuIds and the advertising-ID callback
     * read it without a null check, so both need init to have got that far.
     */
    private SDKParams sdkParams;
    private Application application;
    private Activity activity;
    private HandlerThread loadThread;
    private Handler loadHandler;
    /**
     * Set by buildAccount, or by a successful bind, unbind or login whose reply carried an object.
     * It is only written inside runnables posted to the main thread.
     */
    private AccountInfo accountInfo;
    private SplashListener splashListener;
    /**
     * Guarded by its own monitor. Every loop over it in this class holds that lock, so code that
     * uses the list from getElvaTorListeners should synchronize on it too.
     */
    private final List<IElvaTorListener> elvaTorListeners = new ArrayList<>();

    /**
     * Has a single worker thread, so network calls submitted here run one at a time, and a slow
     * request delays the ones queued behind it.
     */
    private ExecutorService pool = Executors.newScheduledThreadPool(1);

    /**
     * Set only on the main thread, after all three plugins start. Both init and the posted init
     * result check it so that setup happens once.
     */
    private boolean initialized = false;
    /**
     * Bound to the main looper, so runOnUIThread and the retry timer run their tasks on the UI
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 前台状态监听
     */
    private ForegroundWatcher foregroundWatcher = new ForegroundWatcher();

    private ElvaTorSDK() {
    }

    /**
     * Returns the live list, not a copy, so the field's locking rule applies to callers.
     */
    public List<IElvaTorListener> getElvaTorListeners() {
        return elvaTorListeners;
    }

    /**
     * Synchronized so that two threads making the first call cannot create two instances.
     */
    public static synchronized ElvaTorSDK getInstance() {
        if (instance == null) {
            instance = new ElvaTorSDK();
        }
        return instance;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public void setSplashListener(SplashListener splashListener) {
        this.splashListener = splashListener;
    }

    public SplashListener getSplashListener() {
        return splashListener;
    }

    /**
     * 设置SDK是否输出调试信息
     *
     * @param isDebug 是否调试
     */
    public void setDebug(boolean isDebug) {
        Logger.setDebug(isDebug);
    }

    /**
     * 保存Application并启动前台状态监听
     *
     * @param application context
     */
    public void attachBaseContext(Application application) {
        // init passes this stored application to SDKParams.create and PluginParams.create, so this
        // call has to come first for them to get a non-null context. The watcher starts tracking
        // foreground state here.
        this.application = application;
        foregroundWatcher.init(application);
    }

    /**
     * 初始化SDK必要的参数
     *
     * @param activity  上下文activity
     * @param gameId    游戏编号
     * @param channelId 渠道ID
     */
    public synchronized void init(Activity activity, int gameId, int channelId) {
        // A null activity is only logged; no listener is told and no other state changes.
        if (activity == null) {
            Logger.d("activity is null");
            return;
        }
        // The activity is stored even on a repeated call, so calling init again after success
        // still updates the activity that adEvent uses.
        this.activity = activity;
        // This only guards a finished setup. A second call made while the first remote request is
        // still pending passes this check and starts another request; the initialized check inside
        // initRemote then drops the later reply.
        if (initialized) {
            Logger.w("ElvaTor init should be called only once");
            return;
        }

        //尝试第一次初始化，获取本地参数，失败就返回错误
        if (sdkParams == null) {
            // On failure the field stays null, so the next init call tries again to create the
            // parameters.
            this.sdkParams = SDKParams.create(application, gameId, channelId);
            if (this.sdkParams == null) {
                // On this path listeners are notified on the calling thread, not the main thread
                // as with initRemote results.
                ResponseWrapper errorWrapper = new ResponseWrapper();
                errorWrapper.setCode(ErrorCode.Sdk.INIT_UNKNOWN_SDK_PARAMS.code);
                errorWrapper.setMsg(ErrorCode.Sdk.INIT_UNKNOWN_SDK_PARAMS.msg);
                synchronized (elvaTorListeners) {
                    for (int i = 0; i < elvaTorListeners.size(); i++) {
                        elvaTorListeners.get(i).onInit(errorWrapper.getCode(), errorWrapper.getMsg());
                    }
                }
                return;
            } else {
                Logger.d(this.sdkParams.toString());
            }
        } else {
            //再次重试
            this.sdkParams.setGameName(gameId);
        }
        //尝试第一次从本地获取插件，失败就返回错误
        if (pluginParams == null) {
            // A null result leaves the field null so a later init can retry. The SDK parameters
            // already loaded are kept, and on that retry only setGameName(gameId) is applied to
            // them.
            pluginParams = PluginParams.create(application);
            if (pluginParams == null) {
                ResponseWrapper errorWrapper = new ResponseWrapper();
                errorWrapper.setCode(ErrorCode.Sdk.INIT_UNKNOWN_PLUGIN.code);
                errorWrapper.setMsg(ErrorCode.Sdk.INIT_UNKNOWN_PLUGIN.msg);
                synchronized (elvaTorListeners) {
                    for (int i = 0; i < elvaTorListeners.size(); i++) {
                        elvaTorListeners.get(i).onInit(errorWrapper.getCode(), errorWrapper.getMsg());
                    }
                }
                return;
            } else {
                Logger.d(pluginParams.toString());
            }
        }

        // 从远程获取参数信息
        initRemote();
    }

    /**
     * Sends the app-init request on the worker thread and handles the reply on the main thread.
     * All reads and writes of initialized therefore happen on one thread, so the checks cannot
     * race.
     */
    private void initRemote() {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                // Concatenating with the empty string turns whatever getGameName returns into its
                // string form for the request.
                final ResponseWrapper<InitResponse> responseWrapper = ElvaTorApi.appInit("" + sdkParams.getGameName());
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // 已初始化过直接返回
                        if (initialized) {
                            return;
                        }
                        // 初始化请求状态判断
                        if (responseWrapper.getCode() == ErrorCode.Server.SUCCESS.code) {
                            // The || chain short-circuits: if the event plugin fails, the ad and
                            // account plugins are not started, and if the ad plugin fails, the
                            // account plugin is not. Each plugin gets the same server reply plus
                            // its own settings from pluginParams.
                            if (!ElvaTorEvent.getInstance().init(responseWrapper.getObject(), pluginParams.getEvent(), application, activity)
                                    || !ElvaTorAd.getInstance().init(responseWrapper.getObject(), pluginParams.getAd(), application, activity)
                                    || !StarAccount.getInstance().init(responseWrapper.getObject(), pluginParams.getAccountPlugin(), application, activity)) {
                                ResponseWrapper errorWrapper = new ResponseWrapper();
                                errorWrapper.setCode(ErrorCode.Sdk.INIT_UNKNOWN_PLUGIN.code);
                                errorWrapper.setMsg(ErrorCode.Sdk.INIT_UNKNOWN_PLUGIN.msg);
                                synchronized (elvaTorListeners) {
                                    for (int i = 0; i < elvaTorListeners.size(); i++) {
                                        elvaTorListeners.get(i).onInit(errorWrapper.getCode(), errorWrapper.getMsg());
                                    }
                                }
                                // After this, the next getInstance builds a new object, and this
                                // one's listeners, parameters and pool are not reached through it
                                // again. No retry is scheduled on this path.
                                application = null;
                                instance = null;
                                return;
                            }
                            // Set before the success callbacks run, so a listener that calls init
                            // again returns at the initialized check.
                            initialized = true;
                            synchronized (elvaTorListeners) {
                                for (int i = 0; i < elvaTorListeners.size(); i++) {
                                    // Success is reported with the server's own code and message,
                                    // not with a local constant.
                                    elvaTorListeners.get(i).onInit(responseWrapper.getCode(), responseWrapper.getMsg());
                                }
                            }

                        } else {
                            // 失败，启动定时器重新请求
                            synchronized (elvaTorListeners) {
                                for (int i = 0; i < elvaTorListeners.size(); i++) {
                                    // Every failed attempt reaches the listeners, so a long outage
                                    // produces one failure callback per retry.
                                    elvaTorListeners.get(i).onInit(responseWrapper.getCode(), responseWrapper.getMsg());
                                }
                            }
                            // Retries go on every five seconds for as long as the server answers
                            // with a non-success code; nothing here caps how many there are.
                            startRetryInitialization();
                        }
                    }
                });
            }
        });
    }


    /**
     * 启动定时器重新初始化，直到成功为止
     */

    private void startRetryInitialization() {
        // Posted on the main looper, so the five seconds count from now. initRemote then puts the
        // request back onto the worker thread.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.i("retry initPluginParams remote, after 5 seconds");

                initRemote();
            }
        }, 5000);
    }

    public Context getApplication() {
        return application;
    }

    public SDKParams getSdkParams() {
        return sdkParams;
    }

    /**
     * 设置回调接口，虽然支持添加多个，但是如无必要尽量不要添加过多的接口，只使用一个就够了
     *
     * @param listener
     */
    public void setListener(IElvaTorListener listener) {
        synchronized (elvaTorListeners) {
            // Null listeners and listeners already in the list (compared with equals) are skipped,
            // so adding the same object twice still gives one callback per event.
            if (listener != null && !elvaTorListeners.contains(listener)) {
                elvaTorListeners.add(listener);
            }
        }
    }


    public void startModule(Activity from, Class target) {
        // Starts target through an explicit intent from the given activity, with no extras or
        // flags.
        from.startActivity(new Intent(from, target));
    }


    public void runOnUIThread(Runnable runnable) {
        // Always posts, even when the caller is already on the main thread, so the runnable runs
        // after the current message rather than inline.
        mHandler.post(runnable);
    }


    /**
     * 广告事件
     *
     * @param ad_position_id 广告位id
     * @param action         行为
     * @param code           错误码
     * @param msg            错误说明
     */
    public void adEvent(final String ad_position_id, final String action, final int code, final String msg) {
        // Puts the slot id, the message and the code under the keys gameSlotId, desc and code,
        // then passes them with the action to the event plugin. The activity used is the one saved
        // by the latest init, and it is null before any init.
        Map<String, Object> resultInfo = new HashMap<String, Object>();
        resultInfo.put("gameSlotId", ad_position_id);
        resultInfo.put("desc", msg);
        resultInfo.put("code", code);
        ElvaTorEvent.getInstance().trackEvent(activity, action, resultInfo);
    }


    /**
     * 广告状态变化
     *
     * @param gameSlotId
     * @param rewardLoadState
     */
    public void onRewardAdLoadStateChanged(String gameSlotId, AdConstants.RewardLoadState rewardLoadState) {
        synchronized (elvaTorListeners) {
            for (int i = 0; i < elvaTorListeners.size(); i++) {
                // Runs on whatever thread reported the change; listeners are not moved to the main
                // thread here.
                elvaTorListeners.get(i).onRewardAdLoadStateChanged(gameSlotId, rewardLoadState);
            }
        }
    }

    /**
     *
     * @param gameSlotId
     * @param rewardPlayState
     * @param rewardIsValid 是否可以给予奖励
     * @param code
     * @param msg
     */
    public void onRewardAdPlayStateChanged(String gameSlotId, AdConstants.RewardPlayState rewardPlayState, boolean rewardIsValid, int code, String msg) {
        synchronized (elvaTorListeners) {
            for (int i = 0; i < elvaTorListeners.size(); i++) {
                // rewardIsValid is passed through unchanged, so deciding whether to grant the
                // reward is left to each listener.
                elvaTorListeners.get(i).onRewardAdPlayStateChanged(gameSlotId, rewardPlayState, rewardIsValid,code, msg);
            }
        }
    }


    /**
     * 广告事件上传服务器
     *
     * @param context
     * @param roleId
     * @param position
     * @param action
     * @param desc
     * @param code
     * @param msg
     * @param ad_position_id
     */
    public void upEvent(final Context context, final String roleId, final String position, final String action, final String desc, final int code, final String msg, final String ad_position_id) {
        // Fire and forget: the upload runs on the worker thread, and its result is neither checked
        // nor reported to anyone.
        pool.execute(new Runnable() {
            @Override
            public void run() {
                ElvaTorApi.upEvent(context, roleId, position, action, desc, code, msg, ad_position_id);
            }
        });
    }

    /**
     * 组建账户
     *
     * @param isCover
     */
    public void buildAccount(final boolean isCover) {
        // Unlike bind and login, success here depends only on the reply carrying an object, not on
        // its code.
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final ResponseWrapper<AccountInfo> responseWrapper = ElvaTorApi.buildAccount(isCover);
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // The field is overwritten even when the reply has no object, so a failed
                        // build clears any account held before it.
                        accountInfo = responseWrapper.getObject();
                        if (accountInfo == null) {
                            synchronized (elvaTorListeners) {
                                for (int i = 0; i < elvaTorListeners.size(); i++) {
                                    elvaTorListeners.get(i).loginFailed(responseWrapper.getCode(), responseWrapper.getMsg());
                                }
                            }
                            return;
                        }
                        synchronized (elvaTorListeners) {
                            // Attaches the reply's raw info to the account before any listener
                            // sees it.
                            accountInfo.setDefaultJson(responseWrapper.getInfo());
                            for (int i = 0; i < elvaTorListeners.size(); i++) {
                                elvaTorListeners.get(i).loginSuccess(accountInfo);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 绑定用户
     *
     * @param accountId
     * @param identity_id
     * @param username
     * @param email
     * @param avatar
     * @param identity_type
     * @param auth_token
     * @param listener
     */
    public void bindThird(final long accountId, final String identity_id, final String username, final String email,
                          final String avatar, final int identity_type, final String auth_token, final OnBindListener listener) {
        // Shares accountInfo with buildAccount and login, so whichever reply reaches the main
        // thread last decides the stored account.
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final ResponseWrapper<AccountInfo> responseWrapper = ElvaTorApi.bindThirdAccount(accountId, identity_id, username, email, avatar, identity_type, auth_token);
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the code 20000 counts as success. If a success response
                        // carries no object, the previous accountInfo is kept and passed to the
                        // listener, possibly null.
                        if (responseWrapper.getCode() == ErrorCode.Server.SUCCESS.code) {
                            if (responseWrapper.getObject() != null) {
                                accountInfo = responseWrapper.getObject();
                                accountInfo.setDefaultJson(responseWrapper.getInfo());
                            }
                            if (listener != null) {
                                listener.onBindSuccess(accountInfo);
                            }
                        } else if (listener != null) {
                            listener.onBindFailed(responseWrapper.getCode(), responseWrapper.getMsg());

                        }
                    }
                });
            }
        });
    }

    public void setTServer(String mode) {
        ElvaTorApi.setServerMode(mode);

    }

    /**
     * 解绑
     *
     * @param accountId
     * @param identity_id
     * @param username
     * @param email
     * @param avatar
     * @param identity_type
     * @param auth_token
     * @param listener
     */
    public void unbindThird(final long accountId, final String identity_id, final String username, final String email,
                            final String avatar, final int identity_type, final String auth_token, final OnBindListener listener) {
        // Mirrors bindThird. A successful unbind is also reported through onBindSuccess, with the
        // returned account, or with the previous one if the reply carried none.
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final ResponseWrapper<AccountInfo> responseWrapper = ElvaTorApi.unbindThird(accountId, identity_id, username, email, avatar, identity_type, auth_token);
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (responseWrapper.getCode() == ErrorCode.Server.SUCCESS.code) {
                            if (responseWrapper.getObject() != null) {
                                accountInfo = responseWrapper.getObject();
                                accountInfo.setDefaultJson(responseWrapper.getInfo());
                            }
                            if (listener != null) {
                                listener.onBindSuccess(accountInfo);
                            }
                        } else if (listener != null) {
                            listener.onBindFailed(responseWrapper.getCode(), responseWrapper.getMsg());
                        }
                    }
                });
            }
        });
    }

    /**
     * 用户登录
     *
     * @param authToken     第三方登录auth_token
     * @param userId        第三方身份唯一标识
     * @param userName      第三方用户名称
     * @param email         第三方邮箱
     * @param avatar        第三方头像
     * @param identity_type 第三方身份类型
     * @param channel       渠道标识
     * @param listener
     */
    public void loginByThird(final String authToken, final String userId, final String userName, final String email, final String avatar, final int identity_type, final String channel, final OnLoginListener listener) {
        // The channel is never sent to the server. It is only handed back to the listener on
        // success and on failure, so the caller can tell which login flow answered.
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final ResponseWrapper<AccountInfo> responseWrapper = ElvaTorApi.login(authToken, userId, userName, email, avatar, identity_type);
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (responseWrapper.getCode() == ErrorCode.Server.SUCCESS.code) {
                            if (responseWrapper.getObject() != null) {
                                accountInfo = responseWrapper.getObject();
                                accountInfo.setDefaultJson(responseWrapper.getInfo());
                            }
                            if (listener != null) {
                                listener.onLoginSucceed(channel, accountInfo);
                            }
                        } else {
                            if (listener != null) {
                                listener.onLoginFailed(channel, responseWrapper.getCode(), responseWrapper.getMsg());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 转变skuids
     *
     * @param cpProductIds
     * @param listener
     */
    public void loadSkuIds(final String cpProductIds, final OnQuerySkuListener listener) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                // Queries with the loaded game value and the fixed store name "GooglePlay", which
                // requires init to have created sdkParams before this call.
                final ResponseWrapper<PidResponse> responseWrapper = ElvaTorApi.getSkuIds(sdkParams.getGameName(),"GooglePlay", cpProductIds);
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (responseWrapper.getCode() == ErrorCode.Server.SUCCESS.code) {
                            if (listener != null) {
                                // On success the object is passed on as it is, even when it is
                                // null.
                                listener.result(responseWrapper.getObject());
                            }
                        } else {
                            if (listener != null) {
                                listener.failed(responseWrapper.getCode(), responseWrapper.getMsg());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 请求失败的回调
     */
    public void notifyLoadSkuFailed(int code, String msg) {
        synchronized (elvaTorListeners) {
            for (int i = 0; i < elvaTorListeners.size(); i++) {
                // Null entries are skipped, although setListener never adds one.
                if (elvaTorListeners.get(i) != null)
                    elvaTorListeners.get(i).loadSkuFailed(code, msg);
            }
        }
    }


    public void determineAdvertisingInfo(final Context context) {


        // When no advertising-ID provider is available, only a log line is written and sdkParams
        // keeps its earlier ad ID.
        if (AdvertisingIdClient.isAdvertisingIdProviderAvailable(context)) {
            // The lookup is asynchronous; this method returns right away and the ID arrives later
            // through the callback.
            ListenableFuture<AdvertisingIdInfo> advertisingIdInfoFuture =
                    AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext());

            // Passing pool as the executor runs both callbacks on the SDK's single worker thread,
            // after any network task already queued there.
            Futures.addCallback(advertisingIdInfoFuture, new FutureCallback<AdvertisingIdInfo>() {
                @Override
                public void onSuccess(AdvertisingIdInfo adInfo) {
                    // This runs on the SDK's worker thread, not on the main thread. It needs
                    // sdkParams to be non-null by the time the future completes.
                    ElvaTorSDK.this.sdkParams.setAdID(adInfo.getId());
                }

                @Override
                public void onFailure(Throwable t) {
                    // Failures are only logged; no listener is told and the ad ID is left as it
                    // was.
                    Logger.d(t.getMessage());
                }
            }, pool);
        } else {
            Logger.d("客户端广告ID库不可用");
        }
    }
}
