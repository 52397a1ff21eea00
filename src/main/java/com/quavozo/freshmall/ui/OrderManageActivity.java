/*
 * Hosts the order lists in five tabs, each an OrderFragment for one order type, shown in a
 * ViewPager with a tab indicator. start passes the tab index as an extra, and onCreate opens that
 * tab after adding all the tabs.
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
import com.quavozo.freshmall.fragments.OrderFragment;
import com.quavozo.freshmall.ui.base.TitleBarActivity;
import com.quavozo.freshmall.widget.PagerIndicator;

/**
 * 订单管理
 */
public class OrderManageActivity extends TitleBarActivity {
    @Bind(R.id.pager_indicator)
    public PagerIndicator mPagerIndicator;
    @Bind(R.id.view_pager)
    public ViewPager mViewPager;

    public static void start(Context context, int position) {
        Intent intent = new Intent();
        intent.setClass(context, OrderManageActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must contain the view_pager and pager_indicator ids that the fields are
        // bound to.
        setContentView(R.layout.activity_free_eat);
        TitleBar titleBar = getTitleBar();
        titleBar.setTitleText(R.string.order_manage);
        titleBar.setLeftDrawable(R.mipmap.common_titlebar_back);
        ViewPageFragmentAdapter adapter = new ViewPageFragmentAdapter(getSupportFragmentManager(), mPagerIndicator, mViewPager);
        adapter.setTabLayoutId(R.layout.order_manage_tab_item);
        // The order of addTab calls sets the index that start expects: 0 is ALL, then DAIFUKUAN,
        // DAIFAHUO, DAISHOUHUO and DAIPINGJIA as 1 to 4.
        adapter.addTab(getString(R.string.order_all), OrderFragment.newInstance(OrderFragment.OrderType.ALL));
        adapter.addTab(getString(R.string.order_daifukuan), OrderFragment.newInstance(OrderFragment.OrderType.DAIFUKUAN));
        adapter.addTab(getString(R.string.order_daifahuo), OrderFragment.newInstance(OrderFragment.OrderType.DAIFAHUO));
        adapter.addTab(getString(R.string.order_daishouhuo), OrderFragment.newInstance(OrderFragment.OrderType.DAISHOUHUO));
        adapter.addTab(getString(R.string.order_daipingjia), OrderFragment.newInstance(OrderFragment.OrderType.DAIPINGJIA));
        // A limit of 5 covers at least the four neighbours of any of the five pages, so every
        // fragment stays alive while switching tabs.
        mViewPager.setOffscreenPageLimit(5);
        // Defaults to the first tab. ViewPager clamps an index outside 0 to 4 to the nearest valid
        // page.
        int position = getIntExtra("position", 0);
        mViewPager.setCurrentItem(position);
    }
}
