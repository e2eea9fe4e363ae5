/*
 * Checks stored orders against a server and restores the ones the server confirms as paid, one
 * order per task. StartTaskOnMainThread waits 200 ms on a Timer thread and then starts a task on
 * the activity's UI thread. doInBackground sends a signed GET query for one order id and returns
 * the response body, or null. onPostExecute parses the JSON, drops paid or unpaid orders from the
 * static OrderManager.pendingOrders list and reports restored purchases to the current Unity
 * activity. When restore_all is set, it then starts a task for the next pending id, and it
 * dismisses the dialog once no id follows.
 */
package com.dallania.sdkbridge.order.https_task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.dallania.sdkbridge.order.IOrderAgent;
import com.dallania.sdkbridge.order.OrderConfig;
import com.dallania.sdkbridge.order.OrderInfo;
import com.dallania.sdkbridge.order.OrderManager;
import com.dallania.sdkbridge.pay.IPayAgent;
import com.dallania.sdkbridge.util.SignUtil;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderRestoreTask extends AsyncTask<String, Void, String> {

    /**
     * Log tag; OtherDataTask declares the same value.
     */
    static String TAG = "ORDER";
    private Activity m_activity;
    private ProgressDialog m_dialog;
    /**
     * Set in doInBackground from the executed argument and read in onPostExecute to label the
     * result and find the next pending order. AsyncTask makes values written in the background
     * step visible to onPostExecute.
     */
    private String m_orderId;
    /**
     * When true, each finished task starts a task for the next id in OrderManager.pendingOrders;
     * when false, only one order is checked.
     */
    private boolean m_restoreAll;

    public OrderRestoreTask(Activity activity, ProgressDialog dialog, boolean restore_all) {
        super();
        m_activity = activity;
        m_dialog = dialog;
        m_restoreAll = restore_all;
    }

    /**
     * Schedules a one-shot 200 ms delay on a Timer thread and cancels the timer so its thread ends
     * after that single run. It then moves to the activity's UI thread, because AsyncTask.execute
     * must be called there. With a null activity no task runs and only the dialog is dismissed,
     * which ends any chain.
     */
    public static void StartTaskOnMainThread(final Activity activity, final ProgressDialog dialog, final String orderId, final boolean restore_all) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new OrderRestoreTask(activity, dialog, restore_all).execute(orderId);
                        }
                    });
                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        }, 200);
    }

    @Override
    protected String doInBackground(String... params) {
        m_orderId = params[0];
        String query_url = OrderConfig.QUERY_URL;
        // The signature covers only "order_id=<id>"; the sendid value from
        // OrderManager.getOrderIndex() is added to the query but not signed.
        String sign = getSign(params[0]);

        String temp = "order_id=" + params[0] + "&sign=" + sign + "&sendid=" + OrderManager.getOrderIndex();
        Log.i(TAG, query_url + "?" + temp);
        try {
            //创建一个url对象
            String spec = query_url + "?" + temp;
            URL url = new URL(spec);
            //创建一个HTTP连接
            if (OrderManager.isHttps(query_url)) {
                HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
                //判读请求是否为空
                if (urlConnection != null) {

                    //方法：GET/POST
                    urlConnection.setRequestMethod("GET");
                    //字符集
                    urlConnection.setRequestProperty("Charset", "UTF-8");
                    //连接超时
                    urlConnection.setConnectTimeout(8000);
                    //读取超时 --毫秒
                    urlConnection.setReadTimeout(8000);
                    urlConnection.setUseCaches(false);
                    //返回值,若为200，则正确
                    int resultCode = urlConnection.getResponseCode();
                    // Any status other than 200 leaves this branch and reaches return null, which
                    // onPostExecute handles like a failed request: the order stays pending.
                    if (resultCode == HttpURLConnection.HTTP_OK) {
                        InputStreamReader inputStr = new InputStreamReader(urlConnection.getInputStream());
                        //使用bufferreader更方便读取
                        BufferedReader bufferReader = new BufferedReader(inputStr);
                        StringBuffer responseData = new StringBuffer();
                        String readLine = "";
                        // readLine drops line terminators, so a multi-line body reaches
                        // onPostExecute joined into one string.
                        while ((readLine = bufferReader.readLine()) != null) {
                            responseData.append(readLine);
                        }

                        inputStr.close();
                        bufferReader.close();

                        urlConnection.disconnect();
                        return responseData.toString();
                    }
                }
            } else {
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                //判读请求是否为空
                if (urlConnection != null) {

                    //方法：GET/POST
                    urlConnection.setRequestMethod("GET");
                    //字符集
                    urlConnection.setRequestProperty("Charset", "UTF-8");
                    //连接超时
                    urlConnection.setConnectTimeout(8000);
                    //读取超时 --毫秒
                    urlConnection.setReadTimeout(8000);
                    urlConnection.setUseCaches(false);
                    //返回值,若为200，则正确
                    int resultCode = urlConnection.getResponseCode();
                    if (resultCode == HttpURLConnection.HTTP_OK) {
                        InputStreamReader inputStr = new InputStreamReader(urlConnection.getInputStream());
                        //使用bufferreader更方便读取
                        BufferedReader bufferReader = new BufferedReader(inputStr);
                        StringBuffer responseData = new StringBuffer();
                        String readLine = "";
                        while ((readLine = bufferReader.readLine()) != null) {
                            responseData.append(readLine);
                        }

                        inputStr.close();
                        bufferReader.close();

                        urlConnection.disconnect();
                        return responseData.toString();
                    }
                }
            }
        } catch (MalformedURLException e) {
            // doInBackground runs off the UI thread, so the toast is posted back to it. An
            // IOException below is only logged, and it also ends in a null result.
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(m_activity, "校验订单失败,请检查网络", Toast.LENGTH_SHORT).show();
                }
            });
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getSign(String str) {
        String temp = "order_id=" + str;
        return SignUtil.GetSign(temp);
    }


    @Override
    protected void onPostExecute(String s) {
        // A null or empty body leaves the order in pendingOrders. The chain then moves to the
        // order after it, or the dialog is dismissed when not restoring all or at the end of the
        // list.
        if (s == null || s.equals("")) {
            int next = OrderManager.pendingOrders.indexOf(m_orderId) + 1;
            if (m_restoreAll && OrderManager.pendingOrders.size() > next) {
                StartTaskOnMainThread(m_activity, m_dialog, OrderManager.pendingOrders.get(next), m_restoreAll);
            } else {
                if (m_dialog != null) {
                    m_dialog.dismiss();
                }
            }
            return;
        }
        OrderInfo order_info = new OrderInfo();
        order_info.orderId = m_orderId;
        JSONObject json_object;
        try {
            json_object = new JSONObject(s);
            int retcode = json_object.getInt("retcode");
            // retcode 0 means the server answered for this order. can_send 1 restores it; any
            // other value removes it from the pending list as unpaid. In both cases it is not
            // queried again.
            if (retcode == 0) {
                JSONObject order = json_object.getJSONObject("order");
                if (order.getInt("can_send") == 1) {
                    order_info.productName = order.getString("item_name");
                    order_info.productId = order.getString("item_id");
                    int totalPrice = order.getInt("total_price");
                    // total_price is an integer divided by 100, so 1299 becomes 12.99f for the
                    // callback.
                    float product_price = (float) totalPrice / 100;
                    Log.i(TAG, "Order ID: " + order_info.orderId + "Item Name:" + order_info.productName + "Item Id" + order_info.productId);
                    Toast.makeText(m_activity, order_info.productName + " 订单已恢复", Toast.LENGTH_SHORT).show();
                    OrderManager.RemoveOrderFromPending(order_info.orderId);

                    // The purchase is reported to the current Unity activity only when it passes
                    // this instanceof check; the order has already been removed from pending
                    // either way.
                    if (UnityPlayer.currentActivity instanceof IOrderAgent) {
                        ((IPayAgent) UnityPlayer.currentActivity).onPayCheckSuccess(m_orderId, order_info.productId, order_info.productName, product_price, "");
                    }
                } else {
                    OrderManager.RemoveOrderFromPending(order_info.orderId);
                    Toast.makeText(m_activity, "此订单没有进行支付,如有疑问请咨询客服", Toast.LENGTH_LONG).show();
                    Log.i(TAG, "订单支付失败:" + order_info.orderId);
                }
            } else {
                // A non-zero retcode keeps the order pending and shows the server's msg text to
                // the user.
                String msg = json_object.getString("msg");
                Toast.makeText(m_activity, order_info.productName + " 校验订单失败:" + msg, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing key is only logged; the order stays pending and the
            // chain below still runs.
            e.printStackTrace();
        }

        //未能校验的订单留在列表中,接着恢复它后面的订单
        int next = OrderManager.pendingOrders.indexOf(m_orderId) + 1;
        // If the order was removed above, indexOf returns -1 and next is 0, so the chain resumes
        // from the head of the list: with [A,B,C] and B removed, the next task queries A. If the
        // order stayed, next is its own index plus one.
        if (m_restoreAll && OrderManager.pendingOrders.size() > next) {
            StartTaskOnMainThread(m_activity, m_dialog, OrderManager.pendingOrders.get(next), m_restoreAll);
        } else {
            if (m_dialog != null) {
                m_dialog.dismiss();
            }
        }
    }
}
