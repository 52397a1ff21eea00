/*
 * Signs in, opens my messages from the person page and tries each of its three entries, tapping
 * each one on the same MessageActivity. The coupon log must show an amount and a coupon message
 * that opens the coupon screen. An activity message must open a web view with its link. A notice
 * body must expand and collapse on each click.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.quavozo.freshmall.ui.CouponActivity;
import com.quavozo.freshmall.ui.CouponListActivity;
import com.quavozo.freshmall.ui.HuoDongListActivity;
import com.quavozo.freshmall.ui.MessageActivity;
import com.quavozo.freshmall.ui.NotifyListActivity;
import com.quavozo.freshmall.ui.WebViewActivity;

import org.junit.Test;

/** J64: my messages — the coupon log, the activity messages and the notices. */
public class J64MessagesTest extends ServerTestBase {

    @Test
    public void couponLogActivitiesAndNotices() {
        signIn(MOBILE);
        MessageActivity messages = fromPerson("我的消息", MessageActivity.class);

        tap(shown(messages, "优惠券"));
        CouponListActivity log = next(CouponListActivity.class);
        shown(log, "¥50.0");
        tap(shown(log, "您获得一张满20元可用的5元优惠券"));
        started(CouponActivity.class);

        tap(shown(messages, "活动"));
        HuoDongListActivity activities = next(HuoDongListActivity.class);
        shown(activities, "2小时前");
        tap(shown(activities, "台农芒果限时特惠"));
        assertEquals("http://www.shop.example/wap/mango", started(WebViewActivity.class).getStringExtra("url"));

        tap(shown(messages, "通知"));
        NotifyListActivity notices = next(NotifyListActivity.class);
        TextView body = shown(notices, "本周三凌晨系统维护");
        // The body starts collapsed at 4 lines. A max of Integer.MAX_VALUE means unlimited, so the
        // second click must restore 4.
        assertEquals(4, body.getMaxLines());
        body.performClick();
        assertEquals(Integer.MAX_VALUE, body.getMaxLines());
        body.performClick();
        assertEquals(4, body.getMaxLines());
    }
}
