/*
 * Lists the unpaid orders from the person tab and checks a row's text and the count. It then
 * cancels the order in its detail and expects the list behind it to show the empty message.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.quavozo.freshmall.ui.OrderDetailActivity;
import com.quavozo.freshmall.ui.OrderManageActivity;

import org.junit.Test;

/** J51: the orders of one state, from the person tab; a change made in the detail refreshes the list. */
public class J51MyOrdersTest extends OrderTestBase {
    @Test
    public void ordersOfATabAndRefreshAfterDetailAction() {
        OrderManageActivity orders = fromPerson("待付款");
        View row = row(page(orders), null, "订单号：201600000001");
        String shown = texts(row);
        // The row ends with the goods name, two prices, the quantity, the item count, the sum 19.6
        // and two buttons. The 待付款 label must not appear in the row.
        assertTrue(shown, shown.endsWith("进口香蕉\n¥6.8\n¥8.8\nx2\n共2件商品\n¥19.6\n取消订单\n立即付款\n")
                && !shown.contains("待付款"));
        assertEquals(2, page(orders).getAdapter().getCount());

        row.performClick();
        OrderDetailActivity detail = next(null);
        shown(detail, "取消订单");
        tap(detail, "取消订单");
        answer("确定要取消订单吗？", "确定");
        shown(detail, "已取消");
        // The cancel is made in the detail, yet the list underneath must refresh to its empty
        // message.
        shown(orders, "暂无相关订单，去分类看看吧");
    }
}
