/*
 * Runs the order and data tasks against a local OrderServer loaded from
 * stubs/orderserver/orders.txt, started once for the class on a free port, with OrderConfig's two
 * URLs pointed at it before any test and the server stopped after the last. Results arrive later,
 * so assertions poll through idleUntil; the pending list is static, so tests find their own order
 * by position and remove entries they add by hand.
 */
package com.dallania.cmge_union;

import static com.dallania.cmge_union.MainActivityTest.gameGot;
import static com.dallania.cmge_union.MainActivityTest.idle;
import static com.dallania.cmge_union.MainActivityTest.idleUntil;
import static com.dallania.cmge_union.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dallania.sdkbridge.order.OrderConfig;
import com.dallania.sdkbridge.order.OrderManager;
import com.dallania.sdkbridge.order.https_task.OtherDataTask;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import orderserver.OrderServer;

@RunWith(RobolectricTestRunner.class)
public class OrderTasksTest {
    static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port, read back on the next line to build the URLs.
        server = OrderServer.start("stubs/orderserver/orders.txt", 0);
        String base = "http://localhost:" + server.getAddress().getPort();
        OrderConfig.QUERY_URL = base + "/query";
        OrderConfig.DATA_URL = base + "/data";
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Test
    public void checkOrderRestoresPaidOrder() throws Exception {
        MainActivity activity = start();
        activity.checkOrder("20261217001", "");
        assertTrue(idleUntil(() -> gameGot("onPayCheckSuccess(20261217001;gem_60;60 Gems;6.0;)")));
        assertTrue(ShadowToast.showedToast("60 Gems 订单已恢复"));
    }

    @Test
    public void restoreAllOrdersAsksEachPendingOrder() throws Exception {
        MainActivity activity = start();
        // Random new ids the server cannot know, so the test expects each to be answered as unpaid
        // and dropped from the pending list.
        activity.doRequestOrder("gem_60", "60 Gems", "6", "ly", "60");
        activity.doRequestOrder("gem_300", "300 Gems", "30", "ly", "300");
        idle();
        assertEquals(2, OrderManager.pendingOrders.size());
        activity.restoreAllOrders("");
        assertTrue(idleUntil(() -> OrderManager.pendingOrders.isEmpty()));
        assertTrue(ShadowToast.showedToast("此订单没有进行支付,如有疑问请咨询客服"));

        //服务器拒绝第一个订单时,继续恢复其后的订单并结束
        OrderManager.AddOrderToPending("");
        activity.doRequestOrder("gem_60", "60 Gems", "6", "ly", "60");
        activity.restoreAllOrders("");
        // The list holds "" ahead of one unknown order: "" gets the no order_id reply and stays,
        // the order behind it is still asked and removed, leaving size 1; the next line takes ""
        // out for later tests.
        assertTrue(idleUntil(() -> OrderManager.pendingOrders.size() == 1));
        OrderManager.RemoveOrderFromPending("");
    }

    @Test
    public void confirmOrderLeavesPending() {
        MainActivity activity = start();
        activity.doRequestOrder("gem_60", "60 Gems", "6", "ly", "60");
        idle();
        // The last element is the order just added, whatever earlier tests left in the list.
        String orderId = OrderManager.pendingOrders.get(OrderManager.pendingOrders.size() - 1);
        activity.confirmOrder(orderId, "");
        idle();
        assertFalse(OrderManager.pendingOrders.contains(orderId));
    }

    @Test
    public void restoreOrderWithoutIdShowsServerMsg() throws Exception {
        MainActivity activity = start();
        activity.restoreOrder(activity, "", "");
        assertTrue(idleUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("校验订单失败:no order_id")));
    }

    @Test
    public void dataTaskHandsBodyToHandlerOrToasts() throws Exception {
        start();
        String[] body = new String[1];
        // A one-element array lets the lambda record the body; login/notice is expected to return
        // the notice JSON asserted below.
        OtherDataTask.StartTaskOnMainThread(null, 1, "login", "notice", data -> body[0] = data);
        assertTrue(idleUntil(() -> body[0] != null));
        assertEquals("{\"title\":\"维护公告\",\"text\":\"今晚22:00维护一小时\"}", body[0]);

        body[0] = null;
        OtherDataTask.StartTaskOnMainThread(null, 1, "shop", "notice", data -> body[0] = data);
        // shop/notice is expected to have no entry, so the server answers 404, the handler is
        // never called and a network-failure toast shows instead.
        assertTrue(idleUntil(() -> ShadowToast.showedToast("登录失败,请检查网络")));
        assertNull(body[0]);
    }
}
