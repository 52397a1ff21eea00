/*
 * Drives the topic-publish screen from start to end. The first image slot is tapped and a picture
 * is picked. A circle is chosen in a dialog, the text is typed, and the title bar's right button
 * sends the topic. The topic that upload() returns must carry circle 1 and the uploaded picture's
 * URL. A freshly launched topic list must then show the text.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;

import com.quavozo.freshmall.standin.CircleApi;
import com.quavozo.freshmall.ui.NewsTopicListActivity;
import com.quavozo.freshmall.ui.PublishTopicActivity;

import org.junit.Test;

/** J24: post a topic with a picture; the upload service sends it and it shows in the feed. */
public class J24PublishTopicTest extends CommunityTestBase {

    @Test
    public void postTopicWithPicture() throws Exception {
        signIn(MOBILE);
        PublishTopicActivity publish = launch(PublishTopicActivity.class);
        tap(publish.mImageLayout.getChildAt(0).findViewById(R.id.imageview));
        pickPicture(publish, 10, "tomato.png");
        tap(publish.mSelectCircle);
        tapInDialog("家常菜");
        publish.mPublishContent.setText("今晚做了番茄炒蛋");
        tap(publish.findViewById(R.id.titlebar_right));
        // upload() returns the topic as it was posted, so the asserts below check what was sent,
        // not what the screen showed.
        CircleApi.Topic posted = upload();
        assertEquals(1, posted.circle_id);
        assertEquals("http://sns.shop.example/statics/upload/tomato.png", posted.pic);
        shown(launch(NewsTopicListActivity.class), "今晚做了番茄炒蛋");
    }
}
