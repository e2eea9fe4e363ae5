/*
 * Connects the Unity player activity to the LY platform SDK. initSdk initializes the platform and
 * starts login, and each lifecycle callback is passed to LYSDK after the superclass handles it.
 * initAgent installs pay, order and ad agents in place of the base defaults. A purchase goes from
 * requestOrder or doPay into LYPlatform.pay, and its details wait on the shared SdkInitListener
 * until the asynchronous onPayResult reports the outcome through the base activity's pay methods.
 * exit() starts the platform exit, and onExit tells Unity when it succeeds.
 */
package com.dallania.cmge_union;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.dallania.sdkbridge.BasePlayerActivity;
import com.dallania.sdkbridge.ad.BaseAdAgent;
import com.dallania.sdkbridge.order.BaseOrderAgent;
import com.dallania.sdkbridge.pay.BasePayAgent;
import com.dallania.sdkbridge.util.UnityCaller;
import com.ly.sdk.LYSDK;
import com.ly.sdk.PayParams;
import com.ly.sdk.platform.LYInitListener;
import com.ly.sdk.platform.LYPlatform;
import com.ly.sdk.verify.UToken;

public class MainActivity extends BasePlayerActivity{
    /**
     * Receives the LY platform callbacks. Its four public fields hold the purchase in progress:
     * doPay writes them just before calling LYPlatform.pay, and onPayResult reads them. Only one
     * purchase is held at a time, so a second doPay overwrites the first.
     */
    public class SdkInitListener implements LYInitListener{

        public String orderId;
        public String itemId,itemName;
        public double CNY;

        /**
         * 初始化的回调,code表示回调结果代码;msg表示结果描述
         */
        @Override
        public void onInitResult(int code, String msg) {
            Log.d("LYSDK", "init result." + "code:" + code + ";msg:" + msg);
            // Every code reaches the log line above, but only code 1 (success) and code 2
            // (failure) also show a toast.
            switch(code)
            {
                case 1:
                    Toast.makeText(MainActivity.this, "初始化成功", Toast.LENGTH_LONG)
                            .show();
                    break;
                case 2:
                    Toast.makeText(MainActivity.this, "初始化失败", Toast.LENGTH_LONG)
                            .show();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onSwitchAccount(UToken uToken) {

        }

        @Override
        public void onLogout() {

        }

        /**
         * 登陆结果回调
         */
        @Override
        public void onLoginResult(int code, UToken token) {
            switch(code)
            {
                case 4://成功登陆
                    Toast.makeText(MainActivity.this, "登录成功", Toast.LENGTH_LONG)
                            .show();
                    break;
                case 5:// 登陆失败
                    Toast.makeText(MainActivity.this, "登录失败", Toast.LENGTH_LONG)
                            .show();
                    break;
                default:
                    break;
            }
        }

        /**
         * 实名制认证回调
         */
        @Override
        public void onRealNameRegister(int i) {

        }

        /**
         * 支付结果回调
         */
        @Override
        public void onPayResult(int code, String msg) {
            // Each handled code shows a toast and then calls a base-activity method, which posts
            // the call to the current pay agent on the UI thread. Success passes the stored order
            // id, item id, item name and CNY with an empty extra. Codes other than 10, 11, 33 and
            // 34 are ignored, so no result is passed on for them.
            switch(code)
            {
                case 10://支付成功
                    Toast.makeText(MainActivity.this, "支付成功", Toast.LENGTH_LONG)
                            .show();
                    onPayCheckSuccess(orderId, itemId, itemName, CNY, "");
                    break;
                case 11://支付失败
                    Toast.makeText(MainActivity.this, "支付失败", Toast.LENGTH_LONG)
                            .show();
                    onPayFail(itemId, "");
                    break;
                case 33://支付取消
                    Toast.makeText(MainActivity.this, "支付取消", Toast.LENGTH_LONG)
                            .show();
                    onPayCancel(orderId, "");
                    break;
                case 34://未知错误
                    Toast.makeText(MainActivity.this, "未知错误", Toast.LENGTH_LONG)
                            .show();
                    onPayFail(itemId, "");
                    break;
                default:
                    break;
            }
        }

        /**
         * 游戏退出结果回调
         */
        @Override
        public void onExit(int code) {
            // Code 36 sends doExit with an empty argument to the Unity side through UnityCaller.
            // Code 37 only shows a toast, and the game keeps running.
            switch(code)
            {
                case 36://退出成功
                    UnityCaller.sendMessage("doExit", "");
                    break;
                case 37://退出失败
                    Toast.makeText(MainActivity.this, "退出失败", Toast.LENGTH_LONG)
                            .show();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Created during construction, which comes before onCreate, so it already exists when
     * initAgent's pay agent and initSdk use it.
     */
    SdkInitListener initListener = new SdkInitListener();

    @Override
    public void initSdk() {
        super.initSdk();

        // Both calls run on the UI thread. init is handed initListener, whose callbacks report the
        // results, and it runs before login.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LYPlatform.getInstance().init(MainActivity.this,initListener);
                LYPlatform.getInstance().login(MainActivity.this);
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each lifecycle override below runs the superclass step first and then passes the same
        // event to LYSDK.
        LYSDK.getInstance().onCreate();
    }

    @Override
    public void onStart() {
        super.onStart();
        LYSDK.getInstance().onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        LYSDK.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        LYSDK.getInstance().onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        LYSDK.getInstance().onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LYSDK.getInstance().onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        LYSDK.getInstance().onRestart();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LYSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LYSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LYSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        LYSDK.getInstance().onBackPressed();
    }

    /**
     * Starts the platform exit flow. The outcome arrives later in SdkInitListener.onExit.
     */
    public void exit() {
        LYPlatform.getInstance().exitSDK();
    }

    @Override
    public void initAgent(){
        // super.initAgent() runs first, so the statistics and login agents keep their no-op
        // defaults. The pay, order and ad agents below then replace the base ones.
        // BasePlayerActivity.onCreate calls this method.
        super.initAgent();

        payAgent = new BasePayAgent() {
            @Override
            public boolean isPayable() {
                return true;
            }

            @Override
            public void initPay(String args) {

            }

            @Override
            public void onUnPayable() {

            }

            @Override
            public void doPay(String orderId, String itemId, String itemName, String price, String payChannel,String extra) {
                initListener.orderId = orderId;
                initListener.itemId = itemId;
                initListener.itemName = itemName;
                // price must parse as a double here and as an int in getPayParams. "6" works, but
                // "6.5" passes here and then throws NumberFormatException in getPayParams before
                // pay is called, with the fields already overwritten.
                initListener.CNY = Double.parseDouble(price);
                LYPlatform.getInstance().pay(MainActivity.this, getPayParams(orderId, itemId, itemName, price, payChannel, extra));
            }

            PayParams getPayParams(String orderId, String itemId, String itemName, String price, String payChannel,String extra){
                PayParams pa = new PayParams();
                pa.setBuyNum(1);
                // extra is read as the coin count and must be an integer string; an empty extra
                // throws NumberFormatException. The buy count is always 1.
                pa.setCoinNum(Integer.parseInt(extra));
                pa.setExtension("");
                pa.setPrice(Integer.parseInt(price));
                pa.setProductId(itemId);
                pa.setProductName(itemName);
                pa.setProductDesc(itemName);
                // The role and server fields are fixed values and do not come from the arguments.
                pa.setRoleId("1");
                pa.setRoleLevel(1);
                pa.setRoleName("测试角色名");
                pa.setServerId("10");
                pa.setServerName("测试");
                pa.setVip("vip1");
                return pa;
            }
        };

        orderAgent = new BaseOrderAgent() {
            @Override
            public void initOrder(String extra) {

            }

            @Override
            public void requestOrder(String itemId, String itemName, String price,String payChannel, String extra) {
                // Calls the activity's doPay with an empty orderId, so no order id comes from any
                // order service. That call is posted to the UI thread and reaches this payAgent's
                // doPay, which means the stored orderId is empty, and so is the id reported on
                // success or cancel.
                MainActivity.this.doPay("", itemId, itemName, price, payChannel,extra);
            }
        };
        adAgent = new BaseAdAgent() {
            @Override
            public void initAd(String extra) {

            }

            @Override
            public void loadAd(String adTag, String extra) {

            }

            @Override
            public boolean canShowAd(String adTag, String extra) {
               // Ads are never shown: canShowAd is always false and the other ad methods do
               // nothing.
               return false;
            }

            @Override
            public void showAd(String adTag, String extra) {
            }
        };

    }

}
