/*
 * Shows the collection screen: a title bar with a back icon, then a ViewPager whose tabs hold
 * collected goods, albums and recipes. The bound fields are filled by CollectActivity$$ViewBinder
 * and are used only after setContentView. ViewPageFragmentAdapter ties the indicator and the pager
 * together and receives the three tabs in the order they are shown.
 */
package com.quavozo.freshmall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.common.ViewPageFragmentAdapter;
import com.quavozo.freshmall.fragments.AlbumFragment;
import com.quavozo.freshmall.fragments.CourseFragment;
import com.quavozo.freshmall.fragments.GoodsFragment;
import com.quavozo.freshmall.ui.base.TitleBarActivity;
import com.quavozo.freshmall.widget.PagerIndicator;

/**
 * 我的收藏: collected goods, albums and recipes, one tab each.
 */
public class CollectActivity extends TitleBarActivity {
    /**
     * Assigned directly by the view binder, which is why these fields are public.
     */
    @Bind(R.id.pager_indicator)
    public PagerIndicator mPagerIndicator;
    @Bind(R.id.view_pager)
    public ViewPager mViewPager;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CollectActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same pager_indicator + view_pager layout as OrderManageActivity
        setContentView(R.layout.activity_free_eat);
        TitleBar titleBar = getTitleBar();
        titleBar.setTitleText(R.string.person_option_collect);
        titleBar.setLeftDrawable(R.mipmap.common_titlebar_back);
        // The adapter takes both the indicator and the pager, so the tab titles and pages stay in
        // step.
        ViewPageFragmentAdapter adapter = new ViewPageFragmentAdapter(getSupportFragmentManager(), mPagerIndicator, mViewPager);
        // Tab order gives the page positions: goods 0, albums 1, recipes 2.
        adapter.addTab(getString(R.string.collect_goods), new GoodsFragment());
        adapter.addTab(getString(R.string.collect_album), new AlbumFragment());
        adapter.addTab(getString(R.string.cate_course), new CourseFragment());
        // With three tabs, a limit of 3 keeps every fragment alive while the user swipes, so no
        // tab reloads when revisited.
        mViewPager.setOffscreenPageLimit(3);
    }
}
