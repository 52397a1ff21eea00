/*
 * Opens the follow and fan lists from the person tab and changes follow state with a row's status
 * button. Rows are found by user name. Each change is checked against the follow sets in
 * circles(), and the fan's button label must flip between 关注 and 取消关注.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quavozo.freshmall.ui.AttentionListActivity;
import com.quavozo.freshmall.ui.FansListActivity;

import org.junit.Test;

/** J48: my follows and unfollow; J49: my fans, follow one back and unfollow (from the person tab). */
public class J48FollowsTest extends CommunityTestBase {

    @Test
    public void unfollowFromMyFollows() {
        signIn(MOBILE);
        AttentionListActivity follows = fromPerson("关注", AttentionListActivity.class);
        // The status button in the 菜篮子 row unfollows. The list must then become empty, so this is
        // its only row at the start.
        tap(inRow(follows, follows.mListView, "菜篮子", R.id.status));
        idleUntil(() -> rows(follows.mListView) == 0);
        // follows.get(1) is user 1's follow set; 2 must no longer be in it.
        assertFalse(circles().follows.get(1).contains(2));
    }

    @Test
    public void j49FollowBackAndUnfollowAFan() {
        signIn(MOBILE);
        FansListActivity fans = fromPerson("粉丝", FansListActivity.class);
        // The fan is not yet followed back, so the button offers 关注.
        assertEquals("关注", label(fans, fans.mListView, "厨房达人", R.id.status));
        tap(inRow(fans, fans.mListView, "厨房达人", R.id.status));
        idleUntil(() -> label(fans, fans.mListView, "厨房达人", R.id.status).equals("取消关注"));
        assertTrue(circles().follows.get(1).contains(3));
        // A second tap undoes the first, showing that the same button works both ways.
        tap(inRow(fans, fans.mListView, "厨房达人", R.id.status));
        idleUntil(() -> label(fans, fans.mListView, "厨房达人", R.id.status).equals("关注"));
        assertFalse(circles().follows.get(1).contains(3));
    }
}
