/*
 * Shows a list of image URLs as swipeable full-screen pages with a circle indicator, starting at a
 * given position. start passes the URL list and the position as extras. onCreate reads them back
 * and builds a pager adapter that loads each URL into its page.
 */
package com.quavozo.freshmall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.base.BasePagerAdapter;
import com.quavozo.freshmall.storage.ImageDisplayHelper;
import com.quavozo.freshmall.ui.base.SuperActivity;
import com.quavozo.freshmall.widget.CircleIndicator;
import com.quavozo.freshmall.widget.LoaderImageView;

import java.util.ArrayList;
import java.util.List;

public class LargeImageActivity extends SuperActivity {

    @Bind(R.id.view_pager)
    public ViewPager mViewPager;
    @Bind(R.id.circle_indicator)
    public CircleIndicator mIndicator;

    private int currentPosition = 0;
    private List<String> imageUrls;

    public static void start(Context context, ArrayList<String> images, int pos) {
        Intent intent = new Intent();
        intent.setClass(context, LargeImageActivity.class);
        // An ArrayList matches putExtra's Serializable overload, so the list travels as a
        // Serializable extra.
        intent.putExtra("images", images);
        intent.putExtra("position", pos);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_large_image);

        imageUrls = getStringListExtra("images");
        currentPosition = getIntExtra("position", 0);

        // The adapter is set before the indicator is attached, and the starting position is passed
        // to the indicator rather than directly to the pager.
        ListAdapter adapter = new ListAdapter(this, imageUrls);
        mViewPager.setAdapter(adapter);
        mIndicator.setViewPager(mViewPager);
        mIndicator.setCurrentItem(currentPosition);
    }

    public class ListAdapter extends BasePagerAdapter<String> {

        public ListAdapter(Context context, List<String> items) {
            super(context, items, R.layout.viewpager_large_image_item);
        }

        @Override
        public void bindView(View itemView, final int position, final String url) {
            LoaderImageView imageView = (LoaderImageView) itemView.findViewById(R.id.imageview);
            // Each page loads its URL with ImageDisplayHelper's banner display style.
            ImageDisplayHelper.getInstance().displayBanner(getContext(), url, imageView);
        }
    }
}
