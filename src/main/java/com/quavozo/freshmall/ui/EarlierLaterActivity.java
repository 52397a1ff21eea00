/*
 * Switches between two ZaoWanFragment instances, one created with "type" 0 for the zao header and
 * one with 1 for the wan header. Each header's selected state follows the tab being shown.
 * onCreate builds both tab descriptions and shows tab 0. A header click marks that header selected
 * and calls showTab, which hides every tab in one transaction and then adds or shows the chosen
 * fragment. showTimes fills both headers' time and status labels from a ZaoWanShi.
 */
package com.quavozo.freshmall.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.common.FragmentTab;
import com.quavozo.freshmall.entity.ZaoWanShi;
import com.quavozo.freshmall.fragments.ZaoWanFragment;
import com.quavozo.freshmall.ui.base.TitleBarActivity;
import com.quavozo.freshmall.util.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EarlierLaterActivity extends TitleBarActivity implements View.OnClickListener {

    @Bind(R.id.zao_layout)
    public ViewGroup mZaoLayout;

    @Bind(R.id.zao_time)
    public TextView mZaoTime;

    // 早场状态文字
    @Bind(R.id.zao_status)
    public TextView mZaoStatus;

    @Bind(R.id.wan_layout)
    public ViewGroup mWanLayout;

    @Bind(R.id.wan_time)
    public TextView mWanTime;

    @Bind(R.id.wan_status)
    public TextView mWanStatus;

    private List<FragmentTab> tabs;

    /**
     * Maps status codes to labels: -1 upcoming, 0 in progress, 1 ended; any other code yields null
     * from the map.
     */
    private HashMap<Integer, String> statusLabels = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earlier_later);
        final TitleBar titleBar = getTitleBar();
        titleBar.setTitleText(R.string.earlier_later);
        titleBar.setLeftDrawable(R.mipmap.common_titlebar_back);

        statusLabels.put(-1, getString(R.string.status_upcoming));
        statusLabels.put(0, getString(R.string.status_proceed));
        statusLabels.put(1, getString(R.string.status_end));

        tabs = new ArrayList<>();
        Bundle args = new Bundle();
        args.putInt("type", 0);
        // The list index doubles as the showTab index, so tab 0 must stay the type 0 tab and tab 1
        // the type 1 tab.
        tabs.add(new FragmentTab(0, args, ZaoWanFragment.class));
        Bundle args2 = new Bundle();
        args2.putInt("type", 1);
        tabs.add(new FragmentTab(1, args2, ZaoWanFragment.class));

        mZaoLayout.setOnClickListener(this);
        mWanLayout.setOnClickListener(this);

        // The zao header starts selected with tab 0 shown, matching the first click case.
        setTabSelected(true, false);
        showTab(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zao_layout:
                setTabSelected(true, false);
                showTab(0);
                break;
            case R.id.wan_layout:
                setTabSelected(false, true);
                showTab(1);
                break;
        }
    }

    /**
     * 显示早晚时间和状态
     */
    public void showTimes(ZaoWanShi shi) {
        mZaoTime.setText(DateUtils.formatFullDateTime(shi.am_start_time_detail));
        // The am status picks the zao label and the pm status the wan label. For example,
        // am_status 0 with pm_status -1 shows the in-progress text beside zao and the upcoming
        // text beside wan.
        mZaoStatus.setText(statusLabels.get(shi.am_status));
        mWanTime.setText(DateUtils.formatFullDateTime(shi.pm_start_time_detail));
        mWanStatus.setText(statusLabels.get(shi.pm_status));
    }

    /**
     * 设置Header的选中状态
     */
    public void setTabSelected(boolean zaoSelected, boolean wanSelected) {
        // Each layout and both of its labels get the same flag, so the three views switch
        // together.
        mZaoLayout.setSelected(zaoSelected);
        mZaoTime.setSelected(zaoSelected);
        mZaoStatus.setSelected(zaoSelected);
        mWanLayout.setSelected(wanSelected);
        mWanTime.setSelected(wanSelected);
        mWanStatus.setSelected(wanSelected);
    }

    /**
     * 显示指定的Tab
     */
    public void showTab(int index) {
        // index must be 0 or 1; any other value throws from the list.
        FragmentTab tab = tabs.get(index); // 将要显示的Tab
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        hideAllTabs(fragmentManager, ft); // 隐藏所有Tab
        // Looking up by tag finds a fragment the manager already holds, such as one restored after
        // recreation, instead of adding a second copy.
        tab.fragment = fragmentManager.findFragmentByTag(tab.tag);
        if (tab.fragment == null) {
            tab.fragment = Fragment.instantiate(this, tab.fragmentClass.getName(), tab.args);
            ft.add(R.id.tab_content, tab.fragment, tab.tag);
        } else {
            // An existing fragment has onResume called on it directly before it is shown again.
            tab.fragment.onResume();
            ft.show(tab.fragment);
        }
        ft.commit();
    }

    /**
     * 隐藏所有Tab
     */
    private void hideAllTabs(FragmentManager fm, FragmentTransaction ft) {
        for (int i = 0; i < tabs.size(); i++) {
            FragmentTab tab = tabs.get(i);
            hideFragment(fm, ft, tab.fragment, tab.tag);
        }
    }

    /**
     * 隐藏Fragment
     */
    private void hideFragment(FragmentManager fm, FragmentTransaction ft, Fragment fragment, String tag) {
        // Falls back to the manager's tag lookup when the tab has no fragment reference yet; a tab
        // that was never shown is skipped.
        if (fragment == null) {
            fragment = fm.findFragmentByTag(tag);
        }
        if (fragment != null) {
            ft.hide(fragment);
        }
    }
}
