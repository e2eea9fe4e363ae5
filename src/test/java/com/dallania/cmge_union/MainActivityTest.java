/*
 * Robolectric tests that drive MainActivity as the game would and check the toasts shown and the
 * messages the game receives, which appear in the log under tag Unity as SdkBridge.method(args).
 * The static helpers start, idle, idleUntil and gameGot are shared with OrderTasksTest and
 * StartExample; most calls are followed by idle so work posted to the main looper runs before the
 * assertions.
 */
package com.dallania.cmge_union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    //启动MainActivity并初始化SDK,如同Unity和游戏脚本
    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.initSdk();
        idle();
        return activity;
    }

    static void idle() {
        // Runs the tasks on the main looper that are due now, including ones posted by the calls
        // just made.
        shadowOf(Looper.getMainLooper()).idle();
    }

    //运行主线程直到done成立,订单任务最多等10秒
    static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        idle();
        // 500 rounds of a 20 ms sleep bound the wait near 10 seconds; the condition is tested
        // before each sleep, so one already true returns at once.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        // This last check lets a condition met during the final idle still count.
        return done.getAsBoolean();
    }

    //游戏是否收到了这条消息
    static boolean gameGot(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            // Exact match, so "onLogin(player1)" does not match a logged "onLogin(player10)".
            if (item.msg.equals("SdkBridge." + message)) return true;
        }
        return false;
    }

    @Test
    public void initSdkInitsAndLogsIn() {
        start();
        assertTrue(ShadowToast.showedToast("初始化成功"));
        assertTrue(ShadowToast.showedToast("登录成功"));
    }

    @Test
    public void unpaidPurchaseTellsGameOfFail() {
        MainActivity activity = start();
        activity.requestOrder("gem_60", "60 Gems", "6", "ly", "60");
        idle();
        assertTrue(ShadowToast.showedToast("支付失败"));
        assertTrue(gameGot("onPayFail(gem_60;)"));
    }

    @Test
    public void paidAndCancelledPurchasesReachGame() {
        MainActivity activity = start();
        activity.requestOrder("gem_60", "60 Gems", "6", "ly", "60");
        idle();
        // Result code 10 is fed to the SDK listener by hand; the expected message shows an empty
        // order id and the price "6" arriving as 6.0.
        activity.initListener.onPayResult(10, "");
        idle();
        assertTrue(gameGot("onPayCheckSuccess(;gem_60;60 Gems;6.0;)"));
        activity.initListener.onPayResult(33, "");
        idle();
        assertTrue(gameGot("onPayCancel(;)"));
    }

    @Test
    public void exitTellsGameAndConfirmDialogCancels() {
        MainActivity activity = start();
        activity.exit();
        // Checked without idling, so doExit reaches the game during exit itself.
        assertTrue(gameGot("doExit()"));

        activity.showExitConfirmDialog();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认退出游戏吗?", shadowOf(dialog).getMessage().toString());
        assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void agentCallbacksReachGame() {
        MainActivity activity = start();
        activity.onLogin("player1");
        activity.onAdShow("banner");
        idle();
        assertTrue(gameGot("onLogin(player1)"));
        assertTrue(gameGot("onAdShow(banner)"));
    }
}
