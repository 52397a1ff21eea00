/*
 * Exercises the album screen, which is started directly with an "album_id" extra. The first test
 * collects, uncollects, likes and comments on album 1, checking each result on the album object
 * the server holds. The second test posts six comments to album 2 before opening it, so scrolling
 * to the oldest comment must load a second page. The third test opens an id that fails to load and
 * taps collect.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.quavozo.freshmall.standin.CircleApi;
import com.quavozo.freshmall.ui.AlbumDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J27: an album (started by its intent: nothing opens it): collect, uncollect, like, comment. */
public class J27AlbumDetailTest extends CommunityTestBase {

    @Test
    public void collectLikeAndComment() {
        signIn(MOBILE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumDetailActivity.class).putExtra("album_id", 1);
        AlbumDetailActivity album = Robolectric.buildActivity(AlbumDetailActivity.class, intent).setup().get();
        scrollTo(album, album.mListView, "春天吃什么");
        // This is the album object the server keeps, and the asserts read collectors, zans and
        // comments from it directly.
        CircleApi.Topic held = circles().albums.get(0);
        tap(album.findViewById(R.id.titlebar_right));
        expectToast("收藏成功");
        assertTrue(held.collectors.contains(1));
        tap(album.findViewById(R.id.titlebar_right));
        expectToast("已取消收藏");
        tap(album.findViewById(R.id.praise_status));
        expectToast("点赞成功");
        assertTrue(held.zans.contains(1));
        album.mCommentContent.setText("收藏起来慢慢做");
        tap(album.mSubmitComment);
        scrollTo(album, album.mListView, "收藏起来慢慢做");
        assertEquals(1, held.comments.size());
        // The second collect tap took the user out again, so no collector is left after collect
        // and uncollect.
        assertTrue(held.collectors.isEmpty());
    }

    @Test
    public void nextCommentPageAddsToTheList() {
        signIn(MOBILE);
        // Comments are posted with the same request the screen uses, before the screen exists, so
        // all six come from the server when it loads.
        for (int i = 1; i <= 6; i++) post("http://sns.shop.example/circle.php?c=album&a=comment", "id", "2", "content", "第" + i + "条评论");
        AlbumDetailActivity album = launch(AlbumDetailActivity.class, "album_id", 2);
        // the oldest comment is on page 2 of 2
        scrollTo(album, album.mListView, "第1条评论");
        // Six rows means the second page was appended to the first rather than replacing it.
        assertEquals(6, rows(album.mListView));
    }

    @Test
    public void collectWhenTheAlbumFailedToLoad() {
        signIn(MOBILE);
        // settle() lets the failed load finish before the tap.
        AlbumDetailActivity album = launch(AlbumDetailActivity.class, "album_id", 99);
        settle();
        // nothing to collect yet: the tap must not crash the screen
        tap(album.findViewById(R.id.titlebar_right));
    }
}
