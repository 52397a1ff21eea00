/*
 * Shows a tasting-report form with a star rating and a grid of picked images. The image list is
 * seeded with a drawable entry. onActivityResult merges the image picker's result for request code
 * 1000 into that list, then refreshes the grid through the adapter.
 */
package com.quavozo.freshmall.ui;

import android.content.Intent;
import android.os.Bundle;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.PublishImageAdapter;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.business.widget.RatingView;
import com.quavozo.freshmall.ui.base.TitleBarActivity;
import com.quavozo.freshmall.widget.GridLayout;

import java.util.ArrayList;

/**
 * 试吃报告
 */
public class EatReportActivity extends TitleBarActivity {

    @Bind(R.id.rating_view)
    public RatingView mRatingView;

    @Bind(R.id.grid_layout)
    public GridLayout mGridLayout;

    private ArrayList<String> imagePaths;

    private PublishImageAdapter imageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eat_report);
        final TitleBar titleBar = getTitleBar();
        titleBar.setTitleText("试吃报告");
        titleBar.setRightText("提交");
        titleBar.setLeftDrawable(R.mipmap.common_titlebar_back);

        imagePaths = new ArrayList<>();
        imagePaths.add("drawable://2130903187");
        imageAdapter = new PublishImageAdapter(this, imagePaths);
        mGridLayout.setAdapter(imageAdapter);

        mRatingView.addStars(4, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && data != null) {
            ArrayList<String> images = data.getStringArrayListExtra("images");
            // Result code 10 appends the returned paths and 11 replaces the list with them. In
            // both cases a drawable entry is then added at the end and the grid is told to redraw.
            if (resultCode == 10) { // 追加
                imagePaths.addAll(images);
            } else if (resultCode == 11) { // 替换
                imagePaths.clear();
                imagePaths.addAll(images);
            }
            imagePaths.add("drawable://2130903187");
            imageAdapter.notifyDataSetChanged();
        }
    }
}
