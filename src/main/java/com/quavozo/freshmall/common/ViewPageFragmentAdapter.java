/*
 * Feeds a ViewPager from a list of TabItem pairs and keeps a PagerIndicator's tab strip in step
 * with it. The constructor attaches this adapter to the pager and the pager to the indicator, so
 * tabs are added afterwards. Each added tab inflates a tab view showing its title, appends it to
 * the indicator and the list, then notifies the pager. The listener setters pass straight through
 * to the indicator.
 */
package com.quavozo.freshmall.common;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.fragments.base.PagerFragment;
import com.quavozo.freshmall.widget.PagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class ViewPageFragmentAdapter extends FragmentStatePagerAdapter {

    private final Context context;

    /**
     * -1 means no custom layout, and addTabItem then falls back to the default. Set it before
     * adding tabs for them to use it.
     */
    private int tabLayoutId = -1;
    protected PagerIndicator indicator;


    private final int emptyValue = -1;

    private final ViewPager viewPager;

    private final ArrayList<TabItem> tabs = new ArrayList<TabItem>();

    public ViewPageFragmentAdapter(FragmentManager fm, PagerIndicator indicator, ViewPager viewPage) {
        super(fm);
        context = viewPage.getContext();

        this.indicator = indicator;

        viewPager = viewPage;
        // Attached while the list is empty, so getCount is 0 at first.
        viewPager.setAdapter(this);
        indicator.setViewPager(viewPager);
    }


    public void addTab(String title, PagerFragment pagerFragment) {
        addTabItem(new TabItem(title, pagerFragment));
    }

    public void addTabs(List<TabItem> list) {
        for (TabItem tab : list) {
            addTabItem(tab);
        }
    }

    public void setTabLayoutId(int tabLayoutId) {
        this.tabLayoutId = tabLayoutId;
    }

    public void setTabClickListener(PagerIndicator.OnPagerTabListener onClickTabListener) {
        indicator.setOnClickTabListener(onClickTabListener);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        indicator.setOnPageChangeListener(listener);
    }

    private void addTabItem(TabItem tab) {
        if (tab == null) {
            return;
        }
        // The default is written into the field, so later tabs reuse it.
        if (tabLayoutId == emptyValue) {
            tabLayoutId = R.layout.base_viewpage_fragment_tab_item;
        }
        View view = LayoutInflater.from(context).inflate(tabLayoutId, null, false);
        // Any tab layout must contain a TextView with id textview; otherwise findViewById returns
        // null and setText throws NullPointerException.
        TextView tv = (TextView) view.findViewById(R.id.textview);
        tv.setText(tab.title);

        indicator.addTab(view);
        tabs.add(tab);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so
        // pages are rebuilt from the current list.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored fragment instance for that position rather than creating a new one.
        return tabs.get(position).fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).title;
    }
}
