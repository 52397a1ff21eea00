/*
 * Starts the large image viewer with three picture URLs and index 1. Its pager must hold three
 * pages and open on the second, the picture at that index.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;

import com.quavozo.freshmall.ui.LargeImageActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/** J78: the large image viewer pages through the pictures, opened at the one tapped. */
public class J78LargeImageTest extends PromoTestBase {
    @Test
    public void opensAtTappedPicture() {
        LargeImageActivity.start(launcher(), new ArrayList<>(Arrays.asList(
                "http://www.shop.example/statics/images/a.png", "http://www.shop.example/statics/images/b.png",
                "http://www.shop.example/statics/images/c.png")), 1);
        LargeImageActivity viewer = next(LargeImageActivity.class);
        assertEquals(3, viewer.mViewPager.getAdapter().getCount());
        assertEquals(1, viewer.mViewPager.getCurrentItem());
    }
}
