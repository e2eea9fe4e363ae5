/*
 * Payment contract: BasePayAgent's pay chooses between doPay and onUnPayable by isPayable, initPay
 * prepares payment, and five callbacks report a checked success with a CNY amount, failure,
 * cancel, success and an unknown outcome.
 */
package com.dallania.sdkbridge.pay;

//支付接口
public interface IPayAgent {
    void initPay(String extra);

    boolean isPayable();

    void onUnPayable();

    void doPay(String orderId, String itemId, String itemName, String price, String channel, String extra);

    void pay(String orderId, String itemId, String itemName, String price, String channel, String extra);

    void onPayCheckSuccess(String orderId, String itemId, String itemName, double CNY, String extra);

    void onPayFail(String orderId, String extra);

    void onPayCancel(String orderId, String extra);

    void onPaySuccess(String orderId, String itemId, String extra);

    void onPayUnknown(String orderId, String extra);
}
