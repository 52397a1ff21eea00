/*
 * Drives CountdownController over a TimerView from server times in seconds and checks the time
 * shown and the order of its state callbacks. Then runs out the market's morning session and
 * starts the evening one, and checks the gift-code check against the captcha the server keeps for
 * the session.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.quavozo.freshmall.business.timer.TimerView;
import com.quavozo.freshmall.common.CountdownController;
import com.quavozo.freshmall.fragments.ZaoWanFragment;
import com.quavozo.freshmall.standin.GiftApi;
import com.quavozo.freshmall.storage.SessionStore;
import com.quavozo.freshmall.ui.EarlierLaterActivity;
import com.quavozo.freshmall.util.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules under the promotions: countdowns from server seconds through their states; the gift captcha. */
public class PromoRulesTest extends PromoTestBase {
    /**
     * Every listener made by countdown appends here, so it holds the callbacks of all controllers
     * of a test in order until cleared.
     */
    private final List<String> states = new ArrayList<>();

    /** A controller at server time now for a sale from start to end (seconds), refreshed. */
    private TimerView countdown(long now, long start, long end) {
        TimerView timer = new TimerView(RuntimeEnvironment.getApplication(), null);
        CountdownController c = new CountdownController();
        // All three times reach the controller as formatted date strings, not seconds.
        c.setCurrentTime(DateUtils.formatFullDateTime(now));
        c.setFirstTime(DateUtils.formatFullDateTime(start));
        c.setSecondTime(DateUtils.formatFullDateTime(end));
        c.setTimerView(timer);
        c.setStateListener(new CountdownController.CountdownStateListener() {
            public void onPending() { states.add("pending"); }
            public void onRunning() { states.add("running"); }
            public void onFinished() { states.add("finished"); }
        });
        // From these times the controller picks its state and fires the first callback: now t with
        // start t + 5 is pending and shows 00:00:05.
        c.refresh();
        return timer;
    }

    @Test
    public void countdownsStepFromPendingToRunningToEnded() {
        long t = 1700000000L;
        TimerView timer = countdown(t, t + 5, t + 15);
        assertEquals("00:00:05", timer.getText().toString());
        idle(5000);
        // After five seconds the sale has started, so the timer counts the ten seconds to the end.
        assertEquals("00:00:10", timer.getText().toString());
        idle(10000);
        assertEquals(Arrays.asList("pending", "running", "finished"), states);

        states.clear();
        // Starting exactly at start is already running with all ten seconds left; at t + 9 one
        // second is left; at t + 10 it fires finished at once, without running.
        assertEquals("00:00:10", countdown(t, t, t + 10).getText().toString());
        assertEquals("00:00:01", countdown(t + 9, t, t + 10).getText().toString());
        countdown(t + 10, t, t + 10);
        assertEquals(Arrays.asList("running", "running", "finished"), states);

        // the market's tabs: the morning session runs out, the evening one starts
        EarlierLaterActivity market = open(EarlierLaterActivity.class);
        ZaoWanFragment am = J71MorningEveningMarketTest.tab(market, 0);
        // Idles exactly the seconds shown, so the morning countdown reaches zero.
        idle(seconds(am.mTimerView) * 1000);
        assertEquals("已结束", am.mCountTimeHint.getText().toString());
        assertEquals(View.GONE, am.mTimerView.getVisibility());
        assertEquals("已结束", market.mZaoStatus.getText().toString());
        market.mWanLayout.performClick();
        ZaoWanFragment pm = J71MorningEveningMarketTest.tab(market, 1);
        // The evening tab first counts to its start; after that the hint switches to the end and
        // twenty minutes remain.
        idle(seconds(pm.mTimerView) * 1000);
        assertEquals("距结束", pm.mCountTimeHint.getText().toString());
        assertEquals("00:20:00", pm.mTimerView.getText().toString());
        assertEquals("进行中", market.mWanStatus.getText().toString());
    }

    @Test
    public void captchaMustMatchTheSessionsPicture() {
        String check = "http://www.shop.example/app_b2b/check_gift_number";
        signIn(MOBILE);
        post("http://www.shop.example/app_b2b/get_verifycode");
        // Asking for a verify code makes the server store a captcha under the current session,
        // which captcha reads back.
        String code = server.area(GiftApi.class).captcha(SessionStore.getInstance().loadSession());
        // A leading zero makes the code wrong; a wrong code is reported even for a number that
        // exists.
        assertEquals("验证码错误", post(check, "number", "1234567812345678", "verifycode", "0" + code).failure);
        assertEquals("兑换码不存在", post(check, "number", "1234567812345670", "verifycode", code).failure);
        assertNotNull(post(check, "number", "1234567812345678", "verifycode", code).result);
        assertNotNull(post("http://www.store-api.example/app_b2b/exchange_gift", "number", "1234567812345678",
                "address_id", "1", "verifycode", code, "taocan_id", "2").result);
        // Once the code is used, a new captcha is needed to reach the used-code answer.
        post("http://www.shop.example/app_b2b/get_verifycode");
        code = server.area(GiftApi.class).captcha(SessionStore.getInstance().loadSession());
        assertEquals("该兑换码已使用", post(check, "number", "1234567812345678", "verifycode", code).failure);

        signIn("13900139000");
        // The other user's session has no captcha of its own, so the first session's code is
        // refused.
        assertEquals("验证码错误", post(check, "number", "8888666644442222", "verifycode", code).failure);
    }
}
