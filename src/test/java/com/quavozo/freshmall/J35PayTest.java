/*
 * Pays orders through the three payment SDKs, whose next outcomes the tests set beforehand. A tap
 * with no outcome set leaves the order unpaid and the screen open. A success set on UnionPay or
 * WeChat finishes the pay screen and starts PaySuccessActivity once. The server then marks the
 * order pay_status 1 and status 2. The second test also records every request and requires that
 * each one used https. It also checks that a return from the payment app before paying adds no
 * second success screen.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quavozo.freshmall.standin.OrderApi;
import com.quavozo.freshmall.ui.OrderPayActivity;
import com.quavozo.freshmall.ui.PaySuccessActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J35: paying an order; unpaid leaves it unpaid, a payment made opens the success screen. */
public class J35PayTest extends CartTestBase {

    @Test
    public void unpaidStaysUnpaidPaidOpensSuccess() {
        signIn(MOBILE);
        OrderApi.Order order = server.area(OrderApi.class).find(newOrder(105));
        OrderPayActivity pay = payScreen(order.order_no);
        // No outcome is set yet, so none of these taps may pay the order, as the 0 below checks.
        // settle() lets each attempt finish.
        for (String way : new String[] {"微信支付", "支付宝", "银联支付"}) {
            tap(shown(pay, way));
            settle();
        }
        // The success data names this order's tn.
        UPPayAssistEx.setNextResult("success", "{\"sign\":\"x\",\"data\":\"pay_result=success&tn=" + order.tn + "\"}");
        assertEquals(0, order.pay_status);

        tap(shown(pay, "银联支付"));
        idleUntil(pay::isFinishing);
        started(PaySuccessActivity.class);
        // No second activity follows the success screen.
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals(1, order.pay_status);
        assertEquals(2, order.status);

        OrderPayActivity other = payScreen(newOrder(106));
        // The next WeChat result is set before the tap, and the screen then finishes and starts
        // the success screen.
        WXAPIFactory.setNextPayResult(0);
        tap(shown(other, "微信支付"));
        idleUntil(other::isFinishing);
        started(PaySuccessActivity.class);
    }

    @Test
    public void payingGoesOverHttpsAndAReturnOpensSuccessOnce() {
        signIn(MOBILE);
        String first = newOrder(105);
        OrderApi.Order second = server.area(OrderApi.class).find(newOrder(106));
        watchRequests();
        ActivityController<OrderPayActivity> screen = Robolectric.buildActivity(OrderPayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderPayActivity.class).putExtra("order_no", first)).setup();
        // backTo plays a return from the payment app before anything was paid. The single success
        // start checked below shows that this return opened nothing.
        backTo(screen); // back from the payment app, not paid yet
        WXAPIFactory.setNextPayResult(0);
        tap(shown(screen.get(), "微信支付"));
        idleUntil(screen.get()::isFinishing);
        started(PaySuccessActivity.class);
        assertNull(shadowOf(screen.get()).getNextStartedActivity());

        OrderPayActivity pay = payScreen(second.order_no);
        // This first UnionPay tap has no outcome set, and only the second tap, with success set,
        // pays.
        tap(shown(pay, "银联支付")); // cancelled in the payment app, then paid
        settle();
        UPPayAssistEx.setNextResult("success", "{\"sign\":\"x\",\"data\":\"pay_result=success&tn=" + second.tn + "\"}");
        tap(shown(pay, "银联支付"));
        idleUntil(pay::isFinishing);
        assertEquals(1, second.pay_status);
        // Every request recorded since watchRequests, across both orders, must have used https.
        for (String url : requested) assertTrue(url, url.startsWith("https://"));
    }
}
