/*
 * Opens the morning and evening market screen, whose two tabs are ZaoWanFragment pages tagged by
 * index. The first test reads the running morning tab and, after a tap on the evening header, the
 * upcoming evening tab, checking one row and the countdown of each. The second makes the market
 * request fail and expects the error toast and a visible refresh layout.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.quavozo.freshmall.fragments.ZaoWanFragment;
import com.quavozo.freshmall.standin.Reply;
import com.quavozo.freshmall.statelayout.MultiStateLayout;
import com.quavozo.freshmall.ui.EarlierLaterActivity;

import org.junit.Test;

/** J71: the morning market runs, the evening one is still to come; each tab counts down and lists its goods. */
public class J71MorningEveningMarketTest extends PromoTestBase {
    @Test
    public void twoSessionsWithTheirCountdowns() {
        EarlierLaterActivity market = open(EarlierLaterActivity.class);
        ZaoWanFragment am = tab(market, 0);
        String shown = texts(row(am.mListView, 0));
        assertTrue(shown, shown.contains("有机菠菜") && shown.contains("¥3.5") && shown.contains("¥6.0"));
        assertEquals("进行中", market.mZaoStatus.getText().toString());
        assertEquals("即将开始", market.mWanStatus.getText().toString());
        assertEquals("距结束", am.mCountTimeHint.getText().toString());
        assertCountdown(900, am.mTimerView);

        market.mWanLayout.performClick();
        ZaoWanFragment pm = tab(market, 1);
        shown = texts(row(pm.mListView, 0));
        assertTrue(shown, shown.contains("精品肋排") && shown.contains("¥32.0"));
        assertEquals("距开始", pm.mCountTimeHint.getText().toString());
        assertCountdown(1200, pm.mTimerView);
        // each tab's page loader holds that tab's own page
        assertTrue(am.getView().getParent() instanceof MultiStateLayout);
        assertTrue(pm.getView().getParent() instanceof MultiStateLayout);
    }

    @Test
    public void failedLoadShowsWhyAndThePage() {
        // The market data request now answers with a failure carrying this message, which the
        // screen must show as a toast.
        server.route("/app_activity/ampm", req -> Reply.fail("活动数据获取失败"));
        try {
            EarlierLaterActivity market = open(EarlierLaterActivity.class);
            expectToast("活动数据获取失败");
            ZaoWanFragment am = (ZaoWanFragment) market.getSupportFragmentManager().findFragmentByTag("ZaoWanFragment0");
            assertEquals(View.VISIBLE, am.mRefreshLayout.getVisibility());
        } finally {
            // In finally, so the server is stopped even when an assertion fails.
            stopServer();
        }
    }

    /** The market's tab (0 morning, 1 evening) once shown. */
    public static ZaoWanFragment tab(EarlierLaterActivity market, int type) {
        // Idling first runs pending fragment transactions so the tag lookup can find the tab. The
        // tag is "ZaoWanFragment" plus the type, so the evening tab is "ZaoWanFragment1".
        idle(0);
        ZaoWanFragment tab = (ZaoWanFragment) market.getSupportFragmentManager().findFragmentByTag("ZaoWanFragment" + type);
        // The tab counts as ready only once its list has an adapter.
        idleUntil(() -> tab.mListView.getAdapter() != null);
        return tab;
    }
}
