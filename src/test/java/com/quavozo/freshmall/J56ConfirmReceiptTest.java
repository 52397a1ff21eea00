/*
 * Confirms receipt of order 3 from the 待收货 list. The list must be refilled with order 4 still
 * present and two rows, and the server order must show the new status.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.quavozo.freshmall.standin.OrderApi;

import org.junit.Test;

/** J56: confirming receipt of a shipped order completes it; it leaves "待收货". */
public class J56ConfirmReceiptTest extends OrderTestBase {
    @Test
    public void confirmReceipt() {
        ListView list = page(fromPerson("待收货"));
        View row = row(list, null, "订单号：201600000003");
        // Taken before the tap, so the lookup below waits for the list refilled after the
        // confirmation and not for the old one.
        Object fill = fill(list);
        tap(row, "确认收货");
        answer("确认已收到货物吗？", "确定");
        row(list, fill, "订单号：201600000004");
        assertEquals(2, list.getAdapter().getCount());
        OrderApi.Order order = server.area(OrderApi.class).find("3");
        // Status and wait_comment are checked together: 5 and 0.
        assertEquals("5 0", order.status + " " + order.wait_comment);
    }
}
