package com.quavozo.freshmall;

import static org.junit.Assert.assertNull;

import com.quavozo.freshmall.ui.CouponActivity;

import org.junit.Test;

/** J63: my coupons, the usable ones and, after the title bar's "已使用", the used ones. */
public class J63MyCouponsTest extends ServerTestBase {

    @Test
    public void usableThenUsedCoupons() {
        signIn(MOBILE);
        CouponActivity coupons = fromPerson("优惠券", CouponActivity.class);
        // The 5.0 no-threshold coupon is usable and the 3.0 one is used. Each list shows only its
        // own coupons.
        shown(coupons, "无门槛");
        shown(coupons, "5.0");
        assertNull(find(coupons.getWindow().getDecorView(), "3.0"));

        tap(shown(coupons, "已使用"));
        shown(coupons, "3.0");
        shown(coupons, "未使用");
        assertNull(find(coupons.getWindow().getDecorView(), "无门槛"));
    }
}
