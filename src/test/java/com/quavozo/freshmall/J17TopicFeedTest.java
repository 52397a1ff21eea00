/*
 * Covers the community tab and the topic feed in NewsTopicListActivity, reading server state
 * through circles(). The tab is reached through the navigation bar child at NavigationTab.NULL's
 * index and shows the user's circles along with the feed. The feed tests check paging to the end,
 * a refresh whose reply is held back, and toggling a follow. The shown, scrollTo, inRow, label and
 * rows helpers come from CommunityTestBase.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.quavozo.freshmall.business.widget.NavigationTab;
import com.quavozo.freshmall.ui.AppendCircleActivity;
import com.quavozo.freshmall.ui.CircleHomeActivity;
import com.quavozo.freshmall.ui.MainActivity;
import com.quavozo.freshmall.ui.NewsTopicListActivity;

import java.util.List;

import org.junit.Test;

/** The community tab and J17: the topic feed, its paging, following a poster. */
public class J17TopicFeedTest extends CommunityTestBase {

    @Test
    public void communityTabShowsMyCirclesAndTheFeed() {
        signIn(MOBILE);
        MainActivity main = launch(MainActivity.class);
        // The child is taken by the index of NavigationTab.NULL.
        main.mNavigationBar.getChildAt(NavigationTab.NULL.index).performClick();
        shown(main, "周末逛菜市场");
        tap(shown(main, "家常菜"));
        started(CircleHomeActivity.class);
        // A circle the signed-in user has not joined must not appear in the grid.
        assertNull(find(main.getWindow().getDecorView(), "烘焙"));
        // the circle grid's cells fit side by side: the join cell is on screen
        View join = (View) shown(main, "加入圈子").getParent();
        assertTrue(join.getLeft() > 0 && join.getRight() <= main.getWindow().getDecorView().getWidth());
        tap(join);
        started(AppendCircleActivity.class);
    }

    @Test
    public void feedLoadsTheNextPageAtItsEnd() {
        NewsTopicListActivity feed = launch(NewsTopicListActivity.class);
        shown(feed, "周末逛菜市场");
        // the oldest post is on page 2 of 2
        scrollTo(feed, feed.mListView, "菠菜拌粉丝，清爽");
        // Every topic on the server appears exactly once, so page 2 adds its rows without
        // repeating page 1.
        assertEquals(circles().topics.size(), rows(feed.mListView));
        ListAdapter adapter = feed.mListView.getAdapter();
        // The footer at the last adapter position says there is no more to load.
        assertEquals("没有更多了", ((TextView) adapter.getView(adapter.getCount() - 1, null, feed.mListView)).getText().toString());
    }

    @Test
    public void pullToRefreshKeepsTheListWhole() {
        NewsTopicListActivity feed = launch(NewsTopicListActivity.class);
        shown(feed, "周末逛菜市场");
        // While the server's lock is held, the refresh reply cannot arrive, so the scroll happens
        // before the reply lands. After settling, the list must still show its rows.
        synchronized (server) { // the server is busy: the refresh's answer is still on its way
            feed.onRefresh(); // pulled down
            feed.mListView.scrollListBy(300); // then a finger scrolls the rows
        }
        settle();
        shown(feed, "周末逛菜市场");
    }

    @Test
    public void followToggles() {
        signIn(MOBILE);
        NewsTopicListActivity feed = launch(NewsTopicListActivity.class);
        String row = "肥而不腻的红烧肉";
        assertEquals("+关注", label(feed, feed.mListView, row, R.id.attention_status));
        tap(inRow(feed, feed.mListView, row, R.id.attention_status));
        idleUntil(() -> label(feed, feed.mListView, row, R.id.attention_status).equals("取消关注"));
        // After the first tap, user 1 follows poster 3.
        assertTrue(circles().follows.get(1).contains(3));
        tap(inRow(feed, feed.mListView, row, R.id.attention_status));
        idleUntil(() -> label(feed, feed.mListView, row, R.id.attention_status).equals("+关注"));
        // Unfollowing removes only 3, and the follow that was already there, 2, stays.
        assertEquals(List.of(2), circles().follows.get(1));
    }
}
