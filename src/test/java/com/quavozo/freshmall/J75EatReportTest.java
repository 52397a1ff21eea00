/*
 * Opens the report screen, sets a rating and opens the image picker from the grid's only cell. The
 * picker is built from the requested intent, with external storage marked mounted and Pictures
 * registered under the "media" authority. Its grid must show a null first item followed by the
 * provider's two paths. A picked image is then returned, and the report grid must hold that
 * picture's cell, with its delete icon, and a cell without one.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListAdapter;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.ui.EatReportActivity;
import com.quavozo.freshmall.ui.ImageSelectActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

/** J75: the try-eat report screen: a rating and pictures picked into its grid; the picker offers the camera, then each picture. */
public class J75EatReportTest extends PromoTestBase {
    @Test
    public void rateAndAddPictures() {
        EatReportActivity report = open(EatReportActivity.class);
        assertEquals(4, report.mRatingView.getChildCount());
        // The rating view has four children, and the child at index 1 yields a rating of 1.
        report.mRatingView.getChildAt(1).performClick();
        assertEquals(1, report.mRatingView.getCurrentRating());
        // With no picture yet, the grid holds a single cell, the one that opens the picker.
        assertEquals(1, report.mGridLayout.getChildCount());
        report.mGridLayout.getChildAt(0).findViewById(R.id.imageview).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(report).getNextStartedActivityForResult();
        assertEquals(ImageSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        // Set before the picker is built, so its startup sees mounted storage and the registered
        // provider's rows.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowContentResolver.registerProviderInternal("media", new Pictures());
        ImageSelectActivity picker = Robolectric.buildActivity(ImageSelectActivity.class, pick.intent).setup().get();
        idleUntil(() -> picker.mGridView.getAdapter() != null);
        ListAdapter cells = picker.mGridView.getAdapter();
        // The null item comes first, then the paths in the order the provider returns them; with
        // the count of 3, nothing else is listed.
        assertEquals(Arrays.asList(null, "/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"),
                Arrays.asList(cells.getItem(0), cells.getItem(1), cells.getItem(2)));
        assertEquals(3, cells.getCount());
        Intent picked = new Intent().putStringArrayListExtra("images", new ArrayList<>(Arrays.asList("file:///sdcard/dish.jpg")));
        // With result code 11 and an "images" string list, the report screen adds the picture to
        // its grid.
        shadowOf(report).receiveResult(pick.intent, 11, picked);
        assertEquals(2, report.mGridLayout.getChildCount());
        assertEquals(View.VISIBLE, report.mGridLayout.getChildAt(0).findViewById(R.id.deleteicon).getVisibility());
        assertEquals(View.GONE, report.mGridLayout.getChildAt(1).findViewById(R.id.deleteicon).getVisibility());
    }

    /** The device's pictures, as MediaStore lists them. */
    public static class Pictures extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every query, whatever its URI, selection or order, returns the same two rows in the DATA
         * column. The other operations change nothing and return null or 0.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor pictures = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            pictures.addRow(new Object[]{"/sdcard/DCIM/a.jpg"});
            pictures.addRow(new Object[]{"/sdcard/DCIM/b.jpg"});
            return pictures;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
