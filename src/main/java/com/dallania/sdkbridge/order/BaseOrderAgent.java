/*
 * Runs the order flow over OrderManager's static pending list and UnityPlayer.currentActivity:
 * doRequestOrder records a new id and passes it to the activity's pay, so that activity must
 * implement IPayAgent or the cast throws ClassCastException. checkOrder, restoreOrder and
 * restoreAllOrders start an OrderRestoreTask, the last one only for the first pending id and with
 * its final flag set.
 */
package com.dallania.sdkbridge.order;

import android.app.Activity;

import com.dallania.sdkbridge.order.https_task.OrderRestoreTask;
import com.dallania.sdkbridge.pay.IPayAgent;
import com.dallania.sdkbridge.util.UnityCaller;
import com.unity3d.player.UnityPlayer;

import java.util.UUID;

//订单代理基类:下单、确认、向订单服务器校验和恢复订单
public abstract class BaseOrderAgent implements IOrderAgent {
    @Override
    public void requestOrder(String itemId, String itemName, String price, String channel, String extra) {
        doRequestOrder(itemId, itemName, price, channel, extra);
    }

    //生成新订单号,加入待处理订单,然后发起支付
    @Override
    public void doRequestOrder(String itemId, String itemName, String price, String channel, String extra) {
        // A random UUID's 36 characters lose their four dashes, leaving 32 hex digits.
        String orderId = UUID.randomUUID().toString().replace("-", "");
        // Listing the id before pay runs lets restoreAllOrders find it even if no payment result
        // ever arrives.
        OrderManager.AddOrderToPending(orderId);
        ((IPayAgent) UnityPlayer.currentActivity).pay(orderId, itemId, itemName, price, channel, extra);
    }

    @Override
    public void confirmOrder(String orderId, String extra) {
        OrderManager.RemoveOrderFromPending(orderId);
    }

    @Override
    public void checkOrder(String orderId, String extra) {
        restoreOrder(UnityPlayer.currentActivity, orderId, extra);
    }

    @Override
    public void onRestoreOrder(String args) {
        UnityCaller.sendMessage("onRestoreOrder", args);
    }

    //从第一个待处理订单开始逐个恢复
    @Override
    public void restoreAllOrders(String args) {
        // With an empty list no task starts and nothing is sent to the game from here.
        if (OrderManager.pendingOrders.size() > 0) {
            OrderRestoreTask.StartTaskOnMainThread(UnityPlayer.currentActivity, null, OrderManager.pendingOrders.get(0), true);
        }
    }

    @Override
    public void restoreOrder(Activity activity, String orderId, String args) {
        OrderRestoreTask.StartTaskOnMainThread(activity, null, orderId, false);
    }
}
