/*
 * Login callback in which each of the three outcomes receives the login channel string as its
 * first argument.
 */
package cn.elvator.sdk.listener;

import cn.elvator.sdk.entity.response.AccountInfo;

public interface OnLoginListener {

    void onLoginSucceed(String loginChannel,AccountInfo data);
    void onLoginFailed(String loginChannel,int errorCode,String msg);
    void onLoginCancel(String loginChannel);

}
