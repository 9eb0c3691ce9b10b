/*
 * Callback interface the game implements to receive SDK results: init, login, bind and unbind
 * (each with success, failure and cancel), SKU loading, rewarded-ad load and play state, and
 * share. The failure callbacks take an int code plus a message. The account success callbacks
 * receive an AccountInfo.
 */
package cn.elvator.sdk.listener;

import cn.elvator.sdk.AdConstants;
import cn.elvator.sdk.entity.response.AccountInfo;

/**
 * @describe 游戏回调
 */
public interface IElvaTorListener {

    /**
     * 初始化回调
     */
    void onInit(int code, String message);

    /**
     * 登陆取消
     *
     */
    void cancelLogin();

    /**
     * 登陆成功
     */
    void loginSuccess(AccountInfo accountInfo);

    /**
     * 登陆失败
     */
    void loginFailed(int code, String message);

    /**
     * 绑定账号取消
     *
     */
    void cancelBind();

    /**
     * 绑定账号成功
     */
    void bindSuccess(AccountInfo accountInfo);

    /**
     * 绑定账号失败
     */
    void bindFailed(int code, String message);

    /**
     * 解绑定成功
     */
    void unBindSuccess(AccountInfo accountInfo);

    /**
     * 取消解除账号绑定
     *
     */
    void cancelUnBind();

    /**
     * 解绑定失败
     */
    void unBindFailed(int code, String message);

    /**
     * 获取商品信息成功
     *
     */
    void loadSkuSuccess(String json);


    /**
     * 获取商品信息失败
     */
    void loadSkuFailed(int code, String message);

    /**
     * 广告加载状态改变
     */
    void onRewardAdLoadStateChanged(String gameSlotId, AdConstants.RewardLoadState state);

    /**
     * 广告状态改变改变
     */
    void onRewardAdPlayStateChanged(String gameSlotId, AdConstants.RewardPlayState state, boolean rewardIsValid, int code, String msg);


    /**
     * Reports the share outcome as a code and a message, in the same shape as the failure
     * callbacks.
     */
    void onElvaTorShareResult(int code, String message);
}
