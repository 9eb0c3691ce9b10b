/*
 * Single-method interface whose splash() takes no arguments and returns nothing.
 */
package cn.elvator.sdk.listener;

public interface SplashListener {
    void splash();
}
