/*
 * Cancels an unpaid order from the 待付款 list. Declining the first confirmation must leave the order
 * alone, and confirming a second one sets the cancelled status and empties the list.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.quavozo.freshmall.standin.OrderApi;
import com.quavozo.freshmall.ui.OrderManageActivity;

import org.junit.Test;

/** J53: cancelling an unpaid order from the list asks first; confirmed, the order is cancelled. */
public class J53CancelOrderTest extends OrderTestBase {
    @Test
    public void cancelAfterConfirm() {
        OrderManageActivity orders = fromPerson("待付款");
        View row = row(page(orders), null, "订单号：201600000001");
        OrderApi.Order order = server.area(OrderApi.class).find("1");
        tap(row, "取消订单");
        answer("确定要取消订单吗？", "取消");
        tap(row, "取消订单");
        // Checked while the second dialog is still open: neither the declined dialog nor the tap
        // itself changed the status.
        assertEquals(1, order.status);
        answer("确定要取消订单吗？", "确定");
        shown(orders, "暂无相关订单，去分类看看吧");
        // Once confirmed, the status moves from 1 to 3.
        assertEquals(3, order.status);
    }
}
