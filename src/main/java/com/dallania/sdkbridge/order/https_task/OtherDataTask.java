/*
 * Fetches a response from OrderConfig.DATA_URL for a pay id, feature and category, and passes the
 * raw body to a caller-supplied IDataHandler. StartTaskOnMainThread waits 200 ms on a Timer thread
 * and then starts the task on the UI thread of UnityPlayer.currentActivity. doInBackground sends a
 * signed GET with 6-second timeouts and returns the body or null. onPostExecute closes the dialog
 * in both outcomes, then either shows a failure toast or hands the body to the handler.
 */
package com.dallania.sdkbridge.order.https_task;

import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.dallania.sdkbridge.order.OrderConfig;
import com.dallania.sdkbridge.order.OrderManager;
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

public class OtherDataTask extends AsyncTask<Void, Void, String> {

    static String TAG = "ORDER";
    /**
     * pay_id, feature and category are sent as query parameters and, in the same order, form the
     * signed string in getSign.
     */
    int pay_id;
    String feature;
    String category;
    Dialog dialog;
    /**
     * Receives the raw response on the UI thread; when null, a successful response is discarded
     * after the dialog closes.
     */
    IDataHandler handler;

    public OtherDataTask(Dialog dialog, int pay_id, String feature, String category, IDataHandler handler) {
        super();
        this.dialog = dialog;
        this.pay_id = pay_id;
        this.feature = feature;
        this.category = category;
        this.handler = handler;
    }

    /**
     * Uses the same 200 ms Timer hop as OrderRestoreTask, but starts the task on the UI thread of
     * UnityPlayer.currentActivity, since AsyncTask.execute must be called there.
     */
    public static void StartTaskOnMainThread(final Dialog dialog, final int pay_id, final String feature, final String category, final IDataHandler handler) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new OtherDataTask(dialog, pay_id, feature, category, handler).execute();
                    }
                });
            }
        }, 200);
    }

    @Override
    protected String doInBackground(Void... params) {
        String query_url = OrderConfig.DATA_URL;
        String sign = getSign();

        // The signature is computed over exactly the text that comes before "&sign", so the
        // parameter order here and in getSign stays the same.
        String temp = "pay_id=" + pay_id + "&feature=" + feature + "&category=" + category + "&sign=" + sign;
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
                    urlConnection.setConnectTimeout(6000);
                    //读取超时 --毫秒
                    urlConnection.setReadTimeout(6000);
                    urlConnection.setUseCaches(false);
                    //返回值,若为200，则正确
                    int resultCode = urlConnection.getResponseCode();
                    // Any status other than 200 returns null, which onPostExecute shows as a login
                    // failure toast.
                    if (resultCode == HttpURLConnection.HTTP_OK) {
                        InputStreamReader inputStr = new InputStreamReader(urlConnection.getInputStream());
                        //使用bufferreader更方便读取
                        BufferedReader bufferReader = new BufferedReader(inputStr);
                        StringBuffer responseData = new StringBuffer();
                        String readLine = "";
                        // readLine drops line terminators, so the handler gets a multi-line body
                        // joined into one string.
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
                    urlConnection.setConnectTimeout(6000);
                    //读取超时 --毫秒
                    urlConnection.setReadTimeout(6000);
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
            // doInBackground runs off the UI thread, so the toast is posted back to it. For both
            // exceptions the dialog is dismissed here, and the null result then makes
            // onPostExecute toast again.
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(UnityPlayer.currentActivity, "登录失败,请检查网络", Toast.LENGTH_SHORT).show();
                }
            });
            if (dialog != null) dialog.dismiss();
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            if (dialog != null) dialog.dismiss();
        }
        return null;
    }

    public String getSign() {
        // Builds the same text as the start of the query in doInBackground, e.g.
        // "pay_id=7&feature=f&category=c" for pay_id 7, and signs it with SignUtil.GetSign.
        String temp = "pay_id=" + pay_id + "&feature=" + feature + "&category=" + category;
        return SignUtil.GetSign(temp);
    }


    @Override
    protected void onPostExecute(String s) {
        // A null or empty body counts as failure: toast, dismiss, and the handler is not called.
        if (s == null || s.equals("")) {
            Toast.makeText(UnityPlayer.currentActivity, "登录失败,请检查网络", Toast.LENGTH_SHORT).show();
            if (dialog != null) dialog.dismiss();
            return;
        }
        // The dialog is closed before the unparsed body is handed to the handler.
        if (dialog != null) dialog.dismiss();
        if (handler != null)
            handler.HandleData(s);

    }

    /**
     * Callback for the response body. onPostExecute calls it on the UI thread with the text
     * exactly as read, without parsing it.
     */
    public interface IDataHandler {
        public void HandleData(String jsonData);
    }
}
