/*
 * Opens the pay screen from the list row's 立即付款 button and from the detail's button. Both must
 * carry the same order_no.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.quavozo.freshmall.ui.OrderDetailActivity;
import com.quavozo.freshmall.ui.OrderManageActivity;
import com.quavozo.freshmall.ui.OrderPayActivity;

import org.junit.Test;

/** J54: "立即付款" in the list and in the detail open the pay screen for the order. */
public class J54PayOrderTest extends OrderTestBase {
    @Test
    public void payFromListAndDetail() {
        OrderManageActivity orders = fromPerson("待付款");
        View row = row(page(orders), null, "订单号：201600000001");
        tap(row, "立即付款");
        OrderPayActivity pay = next(null);
        shown(pay, "支付宝");
        // The pay screen must still be open once its payment options show.
        assertFalse(pay.isFinishing());
        assertEquals("201600000001", pay.getIntent().getStringExtra("order_no"));

        row.performClick();
        OrderDetailActivity detail = next(null);
        shown(detail, "取消订单");
        // Clicking mOrderTwo in the detail must start a screen carrying the same order_no as the
        // list's button did.
        detail.mOrderTwo.performClick();
        assertEquals("201600000001", next(null).getIntent().getStringExtra("order_no"));
    }
}
