package cn.elvator.sdk.entity.response;

/**
 * An order built for a payment; OnBuildOrderListener hands it on.
 */
public class OrderInfo {
}
