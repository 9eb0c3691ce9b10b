/*
 * Payment callback: success reports the product id, failure reports a code and a message, and
 * cancel reports nothing.
 */
package cn.elvator.sdk.listener;

public interface OnPayListener {

    void paySuccess(String productID);
    void payFailed(int code, String msg);
    void payCancel();

}
