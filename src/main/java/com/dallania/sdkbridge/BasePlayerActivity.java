/*
 * A Unity player activity that handles five SDK feature areas: ads, orders, payment, login and
 * statistics. It implements each feature interface itself and passes every call to the matching
 * agent field. onCreate calls initAgent once the Unity superclass is created, and the default
 * agents do nothing, report isPayable and canShowAd as false, and inherit their other methods from
 * their Base* classes. Subclasses override initAgent to put real agents in place. Most forwarding
 * methods move the call to the UI thread with runOnUiThread, but isPayable and canShowAd answer on
 * the caller's thread because they return a value.
 */
package com.dallania.sdkbridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.dallania.sdkbridge.ad.BaseAdAgent;
import com.dallania.sdkbridge.ad.IAdAgent;
import com.dallania.sdkbridge.login.BaseLoginAgent;
import com.dallania.sdkbridge.login.ILoginAgent;
import com.dallania.sdkbridge.order.BaseOrderAgent;
import com.dallania.sdkbridge.order.IOrderAgent;
import com.dallania.sdkbridge.pay.BasePayAgent;
import com.dallania.sdkbridge.pay.IPayAgent;
import com.dallania.sdkbridge.statistic.BaseStatisticsAgent;
import com.dallania.sdkbridge.statistic.IStatisticsAgent;
import com.unity3d.player.UnityPlayerActivity;

public class BasePlayerActivity extends UnityPlayerActivity implements IAdAgent,IOrderAgent,IPayAgent,ILoginAgent,IStatisticsAgent{

    /**
     * All five agent fields stay null until initAgent runs in onCreate. A forwarding method called
     * before then fails with a NullPointerException once it uses the null agent.
     */
    protected IAdAgent adAgent ;
    protected IOrderAgent orderAgent;
    protected IPayAgent payAgent ;
    protected ILoginAgent loginAgent ;
    protected IStatisticsAgent statisticsAgent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initAgent is an overridable call, so a subclass override runs here, after super.onCreate
        // has finished.
        initAgent();
    }

    /**
     * Installs a default for each of the five agents. An override should call this first and then
     * reassign only the agents it replaces, so that no field is left null.
     */
    public void initAgent(){
        payAgent = new BasePayAgent() {
            @Override
            public boolean isPayable() {
                // The default agent reports that it is not payable, and its doPay does nothing.
                return false;
            }

            @Override
            public void initPay(String args) {

            }

            @Override
            public void onUnPayable() {

            }

            @Override
            public void doPay(String orderId,String itemId, String itemName, String price,String channel,String extra) {

            }
        };
        // Only initOrder is overridden. requestOrder, doRequestOrder and the other order calls use
        // the implementations inherited from BaseOrderAgent.
        orderAgent = new BaseOrderAgent() {
            @Override
            public void initOrder(String args) {

            }
        };

        // Every statistics method is a no-op, so log calls are accepted and discarded.
        statisticsAgent = new BaseStatisticsAgent() {
            @Override
            public void initStatistics(String channelId, String args) {

            }

            @Override
            public void logEvent(String category, String action, String label, long value) {

            }

            @Override
            public void logPay(String orderId, String itemId, String itemName, double CNY, String channel, String extra) {

            }

            @Override
            public void logBuyVirtualProduct(String itemId, String itemName, String extra) {

            }

            @Override
            public void logConsumnVirtualProduct(String itemId, String itemName, String extra) {

            }
        };

        // The default ad agent reports that no ad can be shown, and its load and show methods do
        // nothing.
        adAgent = new BaseAdAgent() {
            @Override
            public void initAd(String args) {

            }

            @Override
            public void loadAd(String adTag, String extra) {

            }

            @Override
            public boolean canShowAd(String adTag, String extra) {
                return false;
            }

            @Override
            public void showAd(String adTag, String extra) {

            }
        };
        // Login requests are accepted and ignored. onLogin, onLogout and onSwitchUser come from
        // BaseLoginAgent.
        loginAgent = new BaseLoginAgent() {
            @Override
            public void initLogin(String args) {

            }

            @Override
            public void login(String args) {

            }

            @Override
            public void switchUser(String args) {

            }

            @Override
            public void logout(String args) {

            }
        };
    }

    //初始化SDK
    public void initSdk(){

    }

    /**
     * Builds and shows a two-button dialog on the UI thread. Confirm finishes the activity and
     * then calls System.exit(0), which ends the whole process at once. Cancel only dismisses the
     * dialog, and the game keeps running.
     */
    public void showExitConfirmDialog(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder dialog = new AlertDialog.Builder(BasePlayerActivity.this)
                        .setTitle("提示")
                        .setMessage("确认退出游戏吗?")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                BasePlayerActivity.this.finish();
                                System.exit(0);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                dialog.show();
            }
        });
    }

    /**
     * Each getter returns the current field, so callers always get whichever agent initAgent
     * installed last.
     */
    public IOrderAgent getOrderAgent() {
        return orderAgent;
    }

    public IPayAgent getPayAgent() {
        return payAgent;
    }

    public ILoginAgent getLoginAgent() {
        return loginAgent;
    }

    public IAdAgent getAdAgent() {
        return adAgent;
    }

    public IStatisticsAgent getStatisticsAgent() {
        return statisticsAgent;
    }

    ////////////////////////////////////////////订单相关方法/////////////////////////////////////
    @Override
    public void initOrder(String args) {
            // Each forwarding method looks up its agent inside the Runnable, so it uses the agent
            // that is current when the Runnable runs. runOnUiThread runs the Runnable at once when
            // called on the UI thread and queues it otherwise. A call from another thread
            // therefore returns before the agent acts, and calls from one such thread keep their
            // order.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getOrderAgent().initOrder(args);
                }
            });
    }

    @Override
    public void doRequestOrder(String itemId,String itemName,String price,String channel,String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getOrderAgent().doRequestOrder(itemId,itemName,price,channel,extra);
            }
        });
    }

    @Override
    public void requestOrder(String itemId,String itemName,String price,String channel,String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getOrderAgent().requestOrder(itemId,itemName,price,channel,extra);
            }
        });
    }

    @Override
    public void confirmOrder(String orderId,String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getOrderAgent().confirmOrder(orderId,extra);
            }
        });
    }

    @Override
    public void checkOrder(String orderId,String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getOrderAgent().checkOrder(orderId,extra);
            }
        });
    }

    @Override
    public void onRestoreOrder(String args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getOrderAgent().onRestoreOrder(args);
            }
        });
    }

    @Override
    public void restoreAllOrders(String args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getOrderAgent().restoreAllOrders(args);
            }
        });
    }

    @Override
    public void restoreOrder(Activity activity,String orderId, String args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getOrderAgent().restoreOrder(activity,orderId,args);
            }
        });
    }


    //////////////////////////////////支付相关方法/////////////////////////////////////////////

    @Override
    public void initPay(String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getPayAgent().initPay(extra);
            }
        });
    }

    @Override
    public boolean isPayable() {
        // Answers synchronously on the calling thread, unlike the posted methods around it,
        // because it returns a value. With the default agent the answer is false.
        return getPayAgent().isPayable();
    }

    @Override
    public void onUnPayable() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getPayAgent().onUnPayable();
            }
        });

    }

    /**
     * Returns before the payment starts. Result callbacks such as onPayCheckSuccess, onPayFail and
     * onPayCancel are posted to the UI thread the same way before they reach the agent.
     */
    @Override
    public void doPay(String orderId, String itemId, String itemName, String price, String channel, String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getPayAgent().doPay(orderId, itemId, itemName, price, channel, extra);
            }
        });
    }

    @Override
    public void pay(String orderId, String itemId, String itemName, String price, String channel, String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getPayAgent().pay(orderId, itemId, itemName, price, channel, extra);
            }
        });
    }

    /**
     * CNY is a double amount and reaches the pay agent unchanged.
     */
    @Override
    public void onPayCheckSuccess(String orderId, String itemId, String itemName, double CNY, String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getPayAgent().onPayCheckSuccess(orderId,itemId,itemName,CNY,extra);
            }
        });
    }

    @Override
    public void onPayFail(String orderId, String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getPayAgent().onPayFail(orderId,extra);
            }
        });
    }

    @Override
    public void onPayCancel(String orderId, String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getPayAgent().onPayCancel(orderId,extra);
            }
        });
    }

    @Override
    public void onPaySuccess(String orderId, String itemId, String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getPayAgent().onPaySuccess(orderId, itemId, extra);
            }
        });
    }

    @Override
    public void onPayUnknown(String orderId, String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getPayAgent().onPayUnknown(orderId, extra);
            }
        });
    }

    ///////////////////////////////////////登录相关方法//////////////////////////////////////////////////////
    @Override
    public void initLogin(String args) {
        // Login requests and the onLogin, onLogout and onSwitchUser results all go to the same
        // login agent. With the default agent, requests do nothing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getLoginAgent().initLogin(args);
            }
        });
    }

    @Override
    public void login(String args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getLoginAgent().login(args);
            }
        });
    }

    @Override
    public void switchUser(String args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getLoginAgent().switchUser(args);
            }
        });
    }

    @Override
    public void logout(String args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getLoginAgent().logout(args);
            }
        });
    }

    @Override
    public void onLogin(String args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getLoginAgent().onLogin(args);
            }
        });
    }

    @Override
    public void onLogout(String args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getLoginAgent().onLogout(args);
            }
        });
    }

    @Override
    public void onSwitchUser(String args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getLoginAgent().onSwitchUser(args);
            }
        });
    }
    //////////////////////////////////统计相关方法/////////////////////////////////////////////
    @Override
    public void initStatistics(String channelId,String extra) {
        // Statistics calls are queued like the others. Each call's arguments are captured when it
        // is posted, and the agent receives them when the UI thread runs the Runnable.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getStatisticsAgent().initStatistics(channelId,extra);
            }
        });
    }

    @Override
    public void logEvent(String category, String action, String label, long value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getStatisticsAgent().logEvent(category, action, label, value);
            }
        });
    }

    @Override
    public void logPay(String orderId, String itemId, String itemName, double CNY,String channel,String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getStatisticsAgent().logPay(orderId, itemId, itemName, CNY,channel,extra);
            }
        });
    }

    @Override
    public void logBuyVirtualProduct(String itemId, String itemName, String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getStatisticsAgent().logBuyVirtualProduct(itemId, itemName, extra);
            }
        });
    }

    @Override
    public void logConsumnVirtualProduct(String itemId, String itemName, String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getStatisticsAgent().logConsumnVirtualProduct(itemId, itemName, extra);
            }
        });
    }

    //加载和展示广告
    ////////////////////////////////////////广告相关方法/////////////////////////////////////////////
    @Override
    public void initAd(String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getAdAgent().initAd(extra);
            }
        });
    }

    @Override
    public void loadAd(String adTag, String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getAdAgent().loadAd(adTag, extra);
            }
        });

    }

    @Override
    public boolean canShowAd(String adTag, String extra) {
        // Answered synchronously, like isPayable. It is false with the default agent.
        return getAdAgent().canShowAd(adTag,extra);
    }

    @Override
    public void showAd(String adTag, String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getAdAgent().showAd(adTag, extra);
            }
        });
    }

    /**
     * onAdShow, onAdComplete, onAdClose and onAdClick carry only the adTag string and are posted
     * to the UI thread like the other calls. For the default agent, their handling comes from
     * BaseAdAgent.
     */
    @Override
    public void onAdShow(String adTag) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getAdAgent().onAdShow(adTag);
            }
        });
    }

    @Override
    public void onAdComplete(String adTag) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getAdAgent().onAdComplete(adTag);
            }
        });
    }

    @Override
    public void onAdClose(String adTag) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getAdAgent().onAdClose(adTag);
            }
        });
    }

    @Override
    public void onAdClick(String adTag) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getAdAgent().onAdClick(adTag);
            }
        });
    }
}
