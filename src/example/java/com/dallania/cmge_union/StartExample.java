/*
 * Plays the game script's part against MainActivity under Robolectric, echoing each call and then
 * the toasts it produced, while ShadowLog.stream copies log lines, including the messages sent to
 * the game, to standard output. waitForToasts advances the toastsPrinted field, so each step
 * prints only the toasts that are new since the previous step.
 */
package com.dallania.cmge_union;

import static org.robolectric.Shadows.shadowOf;

import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

//示例:代替Unity引擎启动MainActivity,再依次做游戏脚本的调用,打印每个提示和发给游戏的消息。
//先启动订单服务器替身(见README),再运行 mvn -q test -Dtest=StartExample
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    /**
     * Index of the first unprinted toast in the application's shown-toast list, which keeps
     * growing for the whole run.
     */
    int toastsPrinted = 0;

    @Test
    public void start() throws InterruptedException {
        ShadowLog.stream = System.out;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        System.out.println("> initSdk()");
        activity.initSdk();
        waitForToasts(2);
        System.out.println("> requestOrder(gem_60, 60 Gems, 6, ly, 60)");
        activity.requestOrder("gem_60", "60 Gems", "6", "ly", "60");
        waitForToasts(1);
        System.out.println("> checkOrder(20261217001)");
        activity.checkOrder("20261217001", "");
        waitForToasts(1);
        System.out.println("> restoreAllOrders()");
        activity.restoreAllOrders("");
        waitForToasts(0);
        System.out.println("> exit()");
        activity.exit();
        waitForToasts(0);
    }

    //运行主线程直到出现count个新提示(订单任务最多等10秒),并打印它们
    void waitForToasts(int count) throws InterruptedException {
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        // The result of idleUntil is ignored, so a toast that never comes just prints fewer lines;
        // with count 0 the looper is idled once and any late toast is still printed.
        MainActivityTest.idleUntil(() -> toasts.size() >= toastsPrinted + count);
        for (; toastsPrinted < toasts.size(); toastsPrinted++) {
            System.out.println("toast: " + ReflectionHelpers.getField(shadowOf(toasts.get(toastsPrinted)), "text"));
        }
    }
}
