/*
 * Analytics contract: init with a channel id, a categorized event log with a numeric value, and
 * logs for payments and virtual item purchase and consumption.
 */
package com.dallania.sdkbridge.statistic;

//统计接口
public interface IStatisticsAgent {
    void initStatistics(String channelId, String extra);

    void logEvent(String category, String action, String label, long value);

    void logPay(String orderId, String itemId, String itemName, double CNY, String channel, String extra);

    void logBuyVirtualProduct(String itemId, String itemName, String extra);

    void logConsumnVirtualProduct(String itemId, String itemName, String extra);
}
