/*
 * Each result callback joins its fields with ';' into one message named after itself; fields are
 * concatenated unescaped, so a null one arrives as the text null and the game reads fields by
 * position.
 */
package com.dallania.sdkbridge.pay;

import com.dallania.sdkbridge.util.UnityCaller;

//支付代理基类:可支付时调用doPay,回调通知游戏
public abstract class BasePayAgent implements IPayAgent {
    @Override
    public void pay(String orderId, String itemId, String itemName, String price, String channel, String extra) {
        if (isPayable()) {
            doPay(orderId, itemId, itemName, price, channel, extra);
        } else {
            // When isPayable is false doPay is skipped and nothing is sent to the game here;
            // onUnPayable decides what follows.
            onUnPayable();
        }
    }

    @Override
    public void onPayCheckSuccess(String orderId, String itemId, String itemName, double CNY, String extra) {
        // CNY prints as a double: an empty order id and extra with gem_60, 60 Gems and 6 give
        // ";gem_60;60 Gems;6.0;".
        UnityCaller.sendMessage("onPayCheckSuccess", orderId + ";" + itemId + ";" + itemName + ";" + CNY + ";" + extra);
    }

    @Override
    public void onPayFail(String orderId, String extra) {
        UnityCaller.sendMessage("onPayFail", orderId + ";" + extra);
    }

    @Override
    public void onPayCancel(String orderId, String extra) {
        UnityCaller.sendMessage("onPayCancel", orderId + ";" + extra);
    }

    @Override
    public void onPaySuccess(String orderId, String itemId, String extra) {
        UnityCaller.sendMessage("onPaySuccess", orderId + ";" + itemId + ";" + extra);
    }

    @Override
    public void onPayUnknown(String orderId, String extra) {
        UnityCaller.sendMessage("onPayUnknown", orderId + ";" + extra);
    }
}
