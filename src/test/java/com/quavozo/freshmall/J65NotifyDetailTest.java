/*
 * Builds NotifyDetailActivity directly, with a CouponMsg under the "msg" extra, and checks that
 * the title, the content and the formatted add_time all appear.
 */
package com.quavozo.freshmall;

import android.content.Intent;

import com.quavozo.freshmall.entity.CouponMsg;
import com.quavozo.freshmall.ui.NotifyDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J65: a notice's detail, started with its notice (nothing in the app starts it). */
public class J65NotifyDetailTest extends ServerTestBase {

    @Test
    public void showsTheNotice() {
        CouponMsg notice = new CouponMsg();
        notice.title = "系统维护";
        notice.content = "本周三凌晨系统维护";
        // add_time is given in seconds since the epoch. The expected text below is that instant as
        // the screen formats it, with date and time to the second.
        notice.add_time = 1700000000L;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotifyDetailActivity.class).putExtra("msg", notice);
        NotifyDetailActivity detail = Robolectric.buildActivity(NotifyDetailActivity.class, intent).setup().get();
        shown(detail, "系统维护");
        shown(detail, "本周三凌晨系统维护");
        shown(detail, "2023-11-15 06:13:20");
    }
}
