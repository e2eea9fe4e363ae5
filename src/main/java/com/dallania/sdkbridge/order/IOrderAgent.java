/*
 * Order contract the game calls: request, with doRequestOrder as the step BaseOrderAgent routes
 * through, confirm, check, restore one or all, and the onRestoreOrder callback; initOrder is left
 * to subclasses.
 */
package com.dallania.sdkbridge.order;

import android.app.Activity;

//订单接口
public interface IOrderAgent {
    void initOrder(String args);

    void doRequestOrder(String itemId, String itemName, String price, String channel, String extra);

    void requestOrder(String itemId, String itemName, String price, String channel, String extra);

    void confirmOrder(String orderId, String extra);

    void checkOrder(String orderId, String extra);

    void onRestoreOrder(String args);

    void restoreAllOrders(String args);

    void restoreOrder(Activity activity, String orderId, String args);
}
