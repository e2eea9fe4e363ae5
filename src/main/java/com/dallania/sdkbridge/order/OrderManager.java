/*
 * Process-wide static order state: pending ids kept in insertion order, duplicates allowed, and a
 * request counter.
 */
package com.dallania.sdkbridge.order;

import java.util.ArrayList;
import java.util.List;

//待处理订单列表
public class OrderManager {
    public static List<String> pendingOrders = new ArrayList<>();
    private static int orderIndex = 0;

    public static void AddOrderToPending(String orderId) {
        pendingOrders.add(orderId);
    }

    public static void RemoveOrderFromPending(String orderId) {
        // Removes only the first equal id; an absent id leaves the list unchanged.
        pendingOrders.remove(orderId);
    }

    //每次请求递增的序号
    public static synchronized int getOrderIndex() {
        // Pre-increment, so the first call returns 1.
        return ++orderIndex;
    }

    public static boolean isHttps(String url) {
        return url.toLowerCase().startsWith("https://");
    }
}
