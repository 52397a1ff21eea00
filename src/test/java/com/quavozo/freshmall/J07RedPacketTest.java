/*
 * Signs in, waits for the home badge, then opens the new-user red packet and shares the result
 * dialog to WeChat friends. Afterwards, user 1's coupon at index 3 must have value 20 and the
 * user's fresh flag must be 1.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;

import com.quavozo.freshmall.standin.CouponApi;
import com.quavozo.freshmall.ui.MainActivity;
import com.quavozo.freshmall.ui.RedPacketActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;

/** J07: the new-user red packet; the dialog shows the server's amount and shares it. */
public class J07RedPacketTest extends CartTestBase {

    @Test
    public void takeThePacketAndShareIt() {
        // Clearing the last share first means a share left by an earlier test cannot satisfy the
        // asserts below.
        ShareAction.clearLastShare();
        signIn(MOBILE);
        MainActivity main = main();
        // The test waits until the badge reads 3, so the home data is in place before the entry is
        // tapped.
        idleUntil(() -> badge(main).equals("3"));
        tap(shown(main, "新人专享"));
        RedPacketActivity packet = next(RedPacketActivity.class);
        tap(packet.findViewById(R.id.open_redpacket));
        // The test waits until the dialog shows the amount that came back from the server.
        idleUntil(() -> find(dialog(), "20") != null);
        tap(dialog().findViewById(R.id.share_friend));
        tapInDialog("微信好友");
        ShareAction share = ShareAction.getLastShare();
        assertEquals(SHARE_MEDIA.WEIXIN, share.getPlatform());
        assertEquals("http://www.store.example/download/app", share.getTargetUrl());

        CouponApi.Coupon coupon = server.area(CouponApi.class).coupons(1).get(3);
        assertEquals(20, coupon.value, 0);
        assertEquals(1, server.user(1).fresh);
    }
}
