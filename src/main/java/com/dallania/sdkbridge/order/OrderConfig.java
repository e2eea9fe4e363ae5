package com.dallania.sdkbridge.order;

//订单服务器设置,游戏可在启动时修改
public class OrderConfig {
    //订单查询地址
    public static String QUERY_URL = "http://localhost:8080/query";
    //其他数据地址
    public static String DATA_URL = "http://localhost:8080/data";
    //签名密钥
    public static String SIGN_KEY = "sdkbridge";
}
