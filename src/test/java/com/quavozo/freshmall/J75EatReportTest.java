package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.ui.EatReportActivity;
import com.quavozo.freshmall.ui.ImageSelectActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** J75: the try-eat report screen: a rating and pictures picked into its grid. */
public class J75EatReportTest extends PromoTestBase {
    @Test
    public void rateAndAddPictures() {
        EatReportActivity report = open(EatReportActivity.class);
        assertEquals(4, report.mRatingView.getChildCount());
        report.mRatingView.getChildAt(1).performClick();
        assertEquals(1, report.mRatingView.getCurrentRating());
        assertEquals(1, report.mGridLayout.getChildCount());
        report.mGridLayout.getChildAt(0).findViewById(R.id.imageview).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(report).getNextStartedActivityForResult();
        assertEquals(ImageSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        Intent picked = new Intent().putStringArrayListExtra("images", new ArrayList<>(Arrays.asList("file:///sdcard/dish.jpg")));
        shadowOf(report).receiveResult(pick.intent, 11, picked);
        assertEquals(2, report.mGridLayout.getChildCount());
        assertEquals(View.VISIBLE, report.mGridLayout.getChildAt(0).findViewById(R.id.deleteicon).getVisibility());
        assertEquals(View.GONE, report.mGridLayout.getChildAt(1).findViewById(R.id.deleteicon).getVisibility());
    }
}
