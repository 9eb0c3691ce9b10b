/*
 * Callback for order creation: delivers the created OrderInfo, or a failure code and message.
 */
package cn.elvator.sdk.plugin.interfaces;

import cn.elvator.sdk.entity.response.OrderInfo;

public interface OnBuildOrderListener {

    void success(OrderInfo orderInfo);

    void failed(int code, String msg);
}
