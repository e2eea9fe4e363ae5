package com.dallania.sdkbridge.statistic;

//统计代理基类,由各渠道实现
public abstract class BaseStatisticsAgent implements IStatisticsAgent {
}
