/*
 * Plain holder for an order's id, product id and product name.
 */
package com.dallania.sdkbridge.order;

public class OrderInfo {
    public String orderId;
    public String productId;
    public String productName;
}
