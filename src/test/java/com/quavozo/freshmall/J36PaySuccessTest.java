/*
 * Pays an order with Alipay, whose next result string is set first, and then follows the success
 * screen. That screen shows the paid sum, ¥18.9 here. Its order button starts the detail screen
 * with the order's id in the "order" extra.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;

import com.alipay.sdk.app.PayTask;
import com.quavozo.freshmall.standin.OrderApi;
import com.quavozo.freshmall.ui.OrderDetailActivity;
import com.quavozo.freshmall.ui.OrderPayActivity;
import com.quavozo.freshmall.ui.PaySuccessActivity;

import org.junit.Test;

/** J36: after paying, the success screen shows the sum and opens the order's detail. */
public class J36PaySuccessTest extends CartTestBase {

    @Test
    public void successShowsTheSumAndOpensTheOrder() {
        signIn(MOBILE);
        OrderApi.Order order = server.area(OrderApi.class).find(newOrder(106));
        OrderPayActivity pay = payScreen(order.order_no);
        PayTask.setNextResult("resultStatus={9000};memo={};result={}");
        tap(shown(pay, "支付宝"));
        idleUntil(pay::isFinishing);
        PaySuccessActivity success = next(PaySuccessActivity.class);
        shown(success, "支付金额：¥18.9");
        tap(success.findViewById(R.id.select_order));
        // The id travels as text, so it is compared through String.valueOf.
        assertEquals(String.valueOf(order.id), started(OrderDetailActivity.class).getStringExtra("order"));
    }
}
