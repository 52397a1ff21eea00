/*
 * Hosts three tabbed pages of trial-tasting activities, in progress, warming up and ended, all
 * built from one fragment class. Each page gets a state argument of 1, 2 or 3, in the same order
 * as the tab titles.
 */
package com.quavozo.freshmall.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.common.ViewPageFragmentAdapter;
import com.quavozo.freshmall.fragments.FreeEatFragment;
import com.quavozo.freshmall.ui.base.TitleBarActivity;
import com.quavozo.freshmall.widget.PagerIndicator;

public class FreeEatListActivity extends TitleBarActivity {

    @Bind(R.id.view_pager)
    public ViewPager mViewPager;

    @Bind(R.id.pager_indicator)
    public PagerIndicator mPagerIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the pager and indicator fields are given to the tab adapter.
        setContentView(R.layout.activity_free_eat);
        TitleBar bar = getTitleBar();
        bar.setTitleText(R.string.exercise_shichi);
        bar.setLeftDrawable(R.mipmap.common_titlebar_back);

        // The adapter is given both the indicator and the pager, and addTab registers each title
        // with its fragment.
        ViewPageFragmentAdapter adapter = new ViewPageFragmentAdapter(getSupportFragmentManager(), mPagerIndicator, mViewPager);
        adapter.addTab(getString(R.string.jinxingzhong), FreeEatFragment.newInstance(1));
        adapter.addTab(getString(R.string.yurezhong), FreeEatFragment.newInstance(2));
        adapter.addTab(getString(R.string.yijieshu), FreeEatFragment.newInstance(3));
        // With a limit of 3, all three pages stay alive while the user switches tabs instead of
        // being recreated.
        mViewPager.setOffscreenPageLimit(3);
    }
}
