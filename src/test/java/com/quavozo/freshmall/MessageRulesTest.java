package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavozo.freshmall.adapter.CouponListAdapter;
import com.quavozo.freshmall.entity.Coupon;
import com.quavozo.freshmall.ui.CouponListActivity;
import com.quavozo.freshmall.ui.NotifyListActivity;
import com.quavozo.freshmall.util.DateUtils;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Messages and coupons: paging, the empty state, message dates and coupon validity dates. */
public class MessageRulesTest extends ServerTestBase {

    @Test
    public void theNextPageLoadsAtTheEndOfTheList() {
        NotifyListActivity notices = launch(NotifyListActivity.class);
        shown(notices, "本周三凌晨系统维护");
        // Selecting row 9 scrolls near the end of the first page, which must ask for the next
        // page.
        notices.mListView.setSelection(9);
        // 12 notices, the spacer and the "no more" footer
        idleUntil(() -> notices.mListView.getAdapter().getCount() == 12 + 2);
        // Row 11 is the last notice. It brings the second page's notice and the footer into view.
        notices.mListView.setSelection(11);
        shown(notices, "欢迎来到生鲜商城");
        shown(notices, "没有更多了");
    }

    @Test
    public void anEmptyCouponLogShowsTheEmptyState() {
        signIn("13900139000");
        shown(launch(CouponListActivity.class), "暂无消息");
    }

    @Test
    public void messageDates() {
        Context c = RuntimeEnvironment.getApplication();
        // Seconds, as the server sends them. The clock is pinned to this same whole second, so the
        // offsets below are exact.
        long now = System.currentTimeMillis() / 1000;
        SystemClock.setCurrentTimeMillis(now * 1000); // Time.setToNow reads Robolectric's clock
        // activity messages: how long ago, then the day, then the date (China time)
        assertEquals("1分钟前", DateUtils.formatRelativeTimeString(c, String.valueOf(now - 90)));
        // 7300 s is 2 h 1 min 40 s, shown in whole hours rounded down, just as 90 s shows as one
        // minute.
        assertEquals("2小时前", DateUtils.formatRelativeTimeString(c, String.valueOf(now - 7300)));
        // Two days and one minute shows as whole days.
        assertEquals("2天前", DateUtils.formatRelativeTimeString(c, String.valueOf(now - 2 * 86400 - 60)));
        // Ten days back falls to month and day only.
        assertTrue(DateUtils.formatRelativeTimeString(c, String.valueOf(now - 10 * 86400)).matches("\\d\\d-\\d\\d"));
        // A timestamp far in the past shows year, month and day.
        assertEquals("2023-11-15", DateUtils.formatRelativeTimeString(c, "1700000000"));
        // coupon log and notices: today only the time, an older day the date and time
        assertTrue(DateUtils.formatSmartTime(c, now).matches("\\d\\d:\\d\\d"));
        // 1700000000 is 2023-11-14 22:13:20 UTC, which is 06:13 the next day at UTC+8.
        assertEquals("2023-11-15 06:13", DateUtils.formatSmartTime(c, 1700000000L));
    }

    @Test
    public void couponValidityInChinaDates() {
        Context c = RuntimeEnvironment.getApplication();
        Coupon coupon = new Coupon();
        // In UTC this would be 2023-12-31 16:00, so a start shown as 2024.01.01 proves China time
        // is used.
        coupon.start_time = 1704038400L; // 2024-01-01 00:00 in China
        coupon.end_time = 1706716799L;   // 2024-01-31 23:59:59 in China
        View row = new CouponListAdapter(c, Arrays.asList(coupon), 0).getView(0, null, new FrameLayout(c));
        // The end second, 23:59:59, must still show as 01.31.
        assertEquals("有效期：2024.01.01 - 2024.01.31", ((TextView) row.findViewById(R.id.valid_date)).getText().toString());
    }
}
