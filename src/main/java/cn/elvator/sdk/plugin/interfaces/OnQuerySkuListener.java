/*
 * Callback for SKU queries: delivers a PidResponse, or a failure code and message.
 */
package cn.elvator.sdk.plugin.interfaces;

import cn.elvator.sdk.entity.response.PidResponse;

public interface OnQuerySkuListener {

    void result(PidResponse pidResponse);

    void failed(int code, String msg);
}
