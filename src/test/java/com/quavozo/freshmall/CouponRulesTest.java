/*
 * Opens the coupon chooser from a checkout with only goods 101 selected. It checks that an
 * unconditional coupon is offered and a used one is absent. Choosing a coupon whose least spend
 * the order misses raises a toast, leaves the chooser open and leaves the payment at ¥10.50.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.quavozo.freshmall.ui.CouponChooseActivity;
import com.quavozo.freshmall.ui.SubmitOrderActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Coupons: a used one is not offered; one whose least spend the goods miss is refused on choosing. */
public class CouponRulesTest extends CartTestBase {

    @Test
    public void usedCouponsAndTheLeastSpend() {
        signIn(MOBILE);
        post("http://www.freshshop.example/app/change_cart", "city_id", "28", "gid", "[101]");
        ActivityController<SubmitOrderActivity> screen = checkout();
        SubmitOrderActivity checkout = screen.get();
        tap(checkout.findViewById(R.id.coupon_layout));
        // The chooser that the coupon row's tap started.
        CouponChooseActivity coupons = next(CouponChooseActivity.class);
        shown(coupons, "无门槛");
        assertNull(find(coupons.getWindow().getDecorView(), "限时特惠"));
        tap(shown(coupons, "全场通用"));
        assertEquals("订单金额不满足使用条件", ShadowToast.getTextOfLatestToast());
        assertFalse(coupons.isFinishing());
        // The refused choice set no result, so checkout resumes with its sum unchanged.
        giveBack(screen, coupons);
        assertEquals("¥10.50", checkout.mOrderPayment.getText().toString());
    }
}
