/*
 * Joins and then quits the "烘焙" circle from AppendCircleActivity. Each tap on the row's state
 * button gives a toast and changes the circle's member set on the server. The test then switches
 * to the "健康" group to see its circles. A second user who joins adds his own id 2, and the ranking
 * test checks ActiveListActivity's adapter order by user_name.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quavozo.freshmall.entity.ActiveUser;
import com.quavozo.freshmall.ui.ActiveListActivity;
import com.quavozo.freshmall.ui.AppendCircleActivity;

import org.junit.Test;

/** J21: join and quit a circle, another group's circles; J23: the activity ranking (its own start). */
public class J21CirclesTest extends CommunityTestBase {

    @Test
    public void joinAndQuit() {
        signIn(MOBILE);
        AppendCircleActivity append = launch(AppendCircleActivity.class);
        shown(append, "家常菜");
        tap(inRow(append, append.mMoreListView, "烘焙", R.id.circle_state));
        expectToast("加入成功");
        // User 1 is now among the members of the circle at index 1.
        assertTrue(circles().circles.get(1).members.contains(1));
        // The same button quits on a second tap.
        tap(inRow(append, append.mMoreListView, "烘焙", R.id.circle_state));
        expectToast("已退出圈子");
        assertFalse(circles().circles.get(1).members.contains(1));
        tap(shown(append, "健康"));
        shown(append, "健身餐");
    }

    @Test
    public void anotherUserJoinsForHimself() {
        signIn("13900139000");
        AppendCircleActivity append = launch(AppendCircleActivity.class);
        tap(inRow(append, append.mMoreListView, "烘焙", R.id.circle_state));
        expectToast("加入成功");
        // The member added is user 2, the one signed in, not user 1.
        assertTrue(circles().circles.get(1).members.contains(2));
    }

    @Test
    public void j23Ranking() {
        ActiveListActivity chart = launch(ActiveListActivity.class);
        shown(chart, "菜篮子");
        // The expected order is the ranking from first to third place.
        String[] order = {"菜篮子", "厨房达人", "小鲜"};
        for (int i = 0; i < order.length; i++) {
            assertEquals(order[i], ((ActiveUser) chart.mListView.getAdapter().getItem(i)).user_name);
        }
    }
}
