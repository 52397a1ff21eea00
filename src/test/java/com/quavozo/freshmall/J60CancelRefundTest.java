package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.quavozo.freshmall.standin.OrderApi;
import com.quavozo.freshmall.ui.AfterSaleActivity;

import org.junit.Test;

/** J60: a refund request is cancelled from the after-sale screen and from the order list. */
public class J60CancelRefundTest extends OrderTestBase {
    /**
     * Cancels the same kind of request from the after-sale screen and then from the order list.
     */
    @Test
    public void cancelFromAfterSaleAndList() {
        ListView list = ((AfterSaleActivity) fromPerson("售后")).mListView;
        cancelRefund(list, "201600000006");
        assertTrue(texts(row(list, null, "201600000006")).contains("\n已取消退款\n"));
        // Cancelling on the after-sale screen must also change the order's status on the server,
        // here to 2.
        assertEquals(2, server.area(OrderApi.class).find("6").status);

        // A fresh refund request is posted straight to the server, so the order list has one to
        // cancel. Once cancelled, the order shows 待发货 again.
        post("http://www.store.example/app/refundment_act", "order_no", "201600000002", "title", "拍错了");
        list = page(fromPerson("我的订单"));
        cancelRefund(list, "201600000002");
        assertTrue(texts(row(list, null, "201600000002")).contains("\n待发货\n"));
    }

    /** Taps the row's "取消退款", confirms, and waits for the list to be filled anew. */
    private static void cancelRefund(ListView list, String no) {
        View row = row(list, null, "订单号：" + no);
        // Taken before the tap, so the wait below ends only on a refill after the cancel, not on
        // the list already shown.
        Object fill = fill(list);
        tap(row, "取消退款");
        answer("确定要取消退款吗？", "确定");
        row(list, fill, no);
    }
}
