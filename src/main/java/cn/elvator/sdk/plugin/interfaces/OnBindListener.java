/*
 * Callback for account binding: receives the bound AccountInfo, or a failure code and message.
 */
package cn.elvator.sdk.plugin.interfaces;

import cn.elvator.sdk.entity.response.AccountInfo;

public interface OnBindListener {
    void onBindSuccess(AccountInfo accountInfo);

    void onBindFailed(int code, String message);
}
