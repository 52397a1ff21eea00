/*
 * Reads a topic from the feed in TrendsDetailActivity, posts a comment and opens the list of users
 * who liked the topic. The second test first posts six comments to topic 3 through the comment
 * URL. It then scrolls to the oldest comment, which needs page 2, and checks that both pages stay
 * listed.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;

import com.quavozo.freshmall.ui.NewsTopicListActivity;
import com.quavozo.freshmall.ui.PraiseListActivity;
import com.quavozo.freshmall.ui.TrendsDetailActivity;

import org.junit.Test;

/** J18: read a topic from the feed, comment on it, see who liked it. */
public class J18TopicDetailTest extends CommunityTestBase {

    @Test
    public void readCommentAndSeeLikes() {
        signIn(MOBILE);
        NewsTopicListActivity feed = launch(NewsTopicListActivity.class);
        tap(scrollTo(feed, feed.mListView, "今天炖了一锅排骨汤"));
        TrendsDetailActivity topic = next(TrendsDetailActivity.class);
        scrollTo(topic, topic.mListView, "全部评论(1)");
        scrollTo(topic, topic.mListView, "看着好香");
        topic.mCommentContent.setText("我也想喝");
        tap(topic.mSubmitComment);
        scrollTo(topic, topic.mListView, "我也想喝");
        // Topic 0 now has its seeded comment plus the new one.
        assertEquals(2, circles().topics.get(0).comments.size());
        tap(topic.findViewById(R.id.praise_layout));
        PraiseListActivity likes = next(PraiseListActivity.class);
        shown(likes, "小鲜");
        shown(likes, "厨房达人");
    }

    @Test
    public void nextCommentPageAddsToTheList() {
        signIn(MOBILE);
        // These comments go to topic id 3, the same id opened below as trends_id.
        for (int i = 1; i <= 6; i++) post("http://sns.shop.example/circle.php?c=topic&a=comment", "id", "3", "content", "第" + i + "条评论");
        TrendsDetailActivity topic = launch(TrendsDetailActivity.class, "trends_id", 3);
        // the oldest comment is on page 2 of 2
        scrollTo(topic, topic.mListView, "第1条评论");
        // All six rows remain: the first page is kept when page 2 is added.
        assertEquals(6, rows(topic.mListView));
    }
}
