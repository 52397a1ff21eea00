/*
 * At checkout, opens the coupon list. A coupon whose condition the order fails is refused with a
 * toast and the list stays open, while a fitting coupon closes the list. Its result is handed back
 * to the checkout, where -¥5.00 turns ¥30.30 into ¥25.30. The server records that as final_sum
 * with ticket_id 1 and then marks the coupon as used.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quavozo.freshmall.standin.CouponApi;
import com.quavozo.freshmall.standin.OrderApi;
import com.quavozo.freshmall.ui.CouponChooseActivity;
import com.quavozo.freshmall.ui.SubmitOrderActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J33: choosing a coupon at checkout; the total follows, a coupon worth more than the order is refused. */
public class J33CouponChooseTest extends CartTestBase {

    @Test
    public void couponLowersTheOrderTotal() {
        ActivityController<SubmitOrderActivity> screen = checkout();
        SubmitOrderActivity checkout = screen.get();
        tap(checkout.findViewById(R.id.coupon_layout));
        CouponChooseActivity coupons = next(CouponChooseActivity.class);
        tap(shown(coupons, "无门槛"));
        assertEquals("订单金额不满足使用条件", ShadowToast.getTextOfLatestToast());
        // A refused coupon leaves the list open so another can be picked.
        assertFalse(coupons.isFinishing());
        tap(shown(coupons, "全场通用"));
        assertTrue(coupons.isFinishing());
        // The chosen coupon reaches the checkout only through giveBack, and the totals below
        // depend on it.
        giveBack(screen, coupons);
        assertEquals("-¥5.00", checkout.mCouponPrice.getText().toString());
        assertEquals("¥25.30", checkout.mOrderPayment.getText().toString());

        tap(checkout.findViewById(R.id.submit_order));
        // Here the dialog after submit is answered with "取消", and paying() still returns an order.
        tapInDialog("取消");
        OrderApi.Order order = paying(checkout);
        assertEquals(1, order.ticket_id);
        assertEquals(25.3, order.final_sum, 0.001);
        assertEquals(1, server.area(CouponApi.class).coupon(1, 1).is_userd);
    }
}
