/*
 * Drives the try-eat flow. The list screen's pages are FreeEatFragment tabs told apart by their
 * "status" argument, and tab finds one after moving the pager to it. The first test opens the
 * running mango, checks its detail and 86400-second countdown, and is sent to login when applying
 * signed out. It then applies with an address picked from the address list and sees the applied
 * state, also on a fresh detail screen where the button starts nothing. The second test detaches
 * and reattaches a tab and expects its list to load again.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.fragments.FreeEatFragment;
import com.quavozo.freshmall.ui.AddressListActivity;
import com.quavozo.freshmall.ui.FreeEatGoodsActivity;
import com.quavozo.freshmall.ui.FreeEatListActivity;
import com.quavozo.freshmall.ui.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** J72: the running try-eats, one's detail, and an application with an address after login. */
public class J72TryEatTest extends PromoTestBase {
    @Test
    public void applyForTryEat() {
        FreeEatListActivity list = open(FreeEatListActivity.class);
        FreeEatFragment running = tab(list, 1);
        String shown = texts(row(running.mListView, 1));
        assertTrue(shown, shown.contains("台农芒果") && shown.contains("限量5份") && shown.contains("已申请0人"));

        row(running.mListView, 1).performClick();
        FreeEatGoodsActivity goods = next(FreeEatGoodsActivity.class);
        TextView apply = (TextView) goods.findViewById(R.id.apply_status);
        idleUntil(() -> "申请试吃".contentEquals(apply.getText()));
        assertEquals("台农芒果", goods.nameView.getText().toString());
        assertTrue("apply bar off screen", goods.mBottomFrameLayout.getHeight() > 0);
        assertEquals("距试吃结束", goods.mTimerHint.getText().toString());
        assertCountdown(86400, goods.mTimerView);

        apply.performClick();
        // Not signed in yet, so the tap starts LoginActivity rather than the address picker.
        assertEquals(LoginActivity.class.getName(), shadowOf(goods).getNextStartedActivity().getComponent().getClassName());
        signIn(MOBILE);
        apply.performClick();
        // Once signed in, the tap starts the address list for a result, and that list is built by
        // hand from the same intent.
        ShadowActivity.IntentForResult pick = shadowOf(goods).getNextStartedActivityForResult();
        AddressListActivity addresses = Robolectric.buildActivity(AddressListActivity.class, pick.intent).setup().get();
        row(addresses.mListView, 1).performClick();
        // Hands the picker's result code and intent back to the goods screen, as a return from the
        // picker would.
        shadowOf(goods).receiveResult(pick.intent, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        idleUntil(() -> apply.getText().toString().startsWith("您已提交申请"));
        // A new detail screen for goods 106 with status 1 must show the applied state from what it
        // loads itself.
        FreeEatGoodsActivity applied = open(FreeEatGoodsActivity.class, "goods_id", 106, "status", 1);
        TextView again = (TextView) applied.findViewById(R.id.apply_status);
        idleUntil(() -> again.getText().toString().startsWith("您已提交申请"));
        assertTrue(again.getText().toString().startsWith("您已提交申请"));
        // the greyed button takes no tap: no second application
        shadowOf(applied).clearNextStartedActivities();
        again.performClick();
        assertNull(shadowOf(applied).getNextStartedActivityForResult());
    }

    @Test
    public void aPageMadeAgainLoadsAgain() {
        FreeEatListActivity list = open(FreeEatListActivity.class);
        FreeEatFragment running = tab(list, 1);
        FragmentManager fm = list.getSupportFragmentManager();
        // Detaching destroys the tab's view and attaching creates it again, so the new view must
        // fill its list once more.
        fm.beginTransaction().detach(running).commit();
        fm.executePendingTransactions();
        fm.beginTransaction().attach(running).commit();
        fm.executePendingTransactions();
        String shown = texts(row(running.mListView, 1));
        assertTrue(shown, shown.contains("台农芒果"));
    }

    /** The list's tab of this status (1 running, 2 warming up, 3 ended), shown and loaded. */
    public static FreeEatFragment tab(FreeEatListActivity list, int status) {
        // Pager pages are zero-based while statuses start at 1, so status 3 (ended) is page 2.
        list.mViewPager.setCurrentItem(status - 1);
        idle(0);
        // Every fragment in the manager is cast to FreeEatFragment, so the list screen must hold
        // only these tabs.
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            final FreeEatFragment tab = (FreeEatFragment) f;
            // Pages are matched by their status argument, not by their position in the manager's
            // list.
            if (tab.getArguments().getInt("status") != status) continue;
            idleUntil(() -> tab.mListView.getAdapter() != null);
            return tab;
        }
        // Reached when no fragment carries this status, for example when the pager has not created
        // that page.
        throw new AssertionError("no tab " + status);
    }
}
