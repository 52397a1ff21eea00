/*
 * Shows search results for a keyword as three paged goods lists sorted by price, sales and
 * newness, with an input title bar for starting a new search. onCreate reads the "keyword" extra,
 * puts it in the title edit text, attaches a SearchWatcher to that field, and builds one
 * GoodsListFragment per tab through ViewPageFragmentAdapter. The page-change listener keeps
 * currentPosition up to date, and both other listeners read it. Clicking the tab already shown
 * calls tryLoadData on its fragment. A non-empty search sets the keyword on every fragment, loads
 * page 1 only for the visible one and resets the others.
 */
package com.quavozo.freshmall.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.business.titlebar.InputTitleBar;
import com.quavozo.freshmall.common.ViewPageFragmentAdapter;
import com.quavozo.freshmall.common.TabItem;
import com.quavozo.freshmall.helper.SearchWatcher;
import com.quavozo.freshmall.fragments.GoodsListFragment;
import com.quavozo.freshmall.ui.base.SuperActivity;
import com.quavozo.freshmall.widget.PagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends SuperActivity {
    @Bind(R.id.titlebar)
    public InputTitleBar mTitleBar;

    @Bind(R.id.view_pager)
    public ViewPager mViewPager;
    @Bind(R.id.pager_indicator)
    public PagerIndicator mPagerIndicator;

    private List<TabItem> tabs;
    /**
     * Index into tabs of the page on screen. It starts at 0, the first tab, and only
     * onPageSelected changes it.
     */
    private int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);

        mTitleBar.setLeftDrawable(R.mipmap.common_titlebar_back);
        TextView tvCancel = mTitleBar.getTitleBarRight();
        // Clears any drawables so the right view shows only the cancel text, styled by the
        // selector background and color set below.
        tvCancel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        tvCancel.setText(R.string.cancel);
        tvCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvCancel.setBackgroundResource(R.drawable.keywords_search_cancel_selector);
        tvCancel.setTextColor(getResources().getColor(R.color.keywords_search_cancel_textcolor));

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only empties the search text. Leaving the screen is done by the left back
                // button instead.
                mTitleBar.getTitleEditText().setText(null);
            }
        });

        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        EditText editText = mTitleBar.getTitleEditText();
        String keyword = getStringExtra("keyword");
        // The passed keyword is set before the helper is bound, so the helper sees only the
        // user's later edits; the fragments get it at their start.
        editText.setText(keyword);
        SearchWatcher searchInputHelper = new SearchWatcher();
        searchInputHelper.bind(editText);
        // Searches submitted from the title bar arrive at searchListener, defined below.
        searchInputHelper.setCallback(searchListener);

        //viewPage
        tabs = new ArrayList<TabItem>();
        // Each fragment starts with category 0 and the passed keyword; later keywords arrive
        // through setKeyword.
        tabs.add(new TabItem(getString(R.string.price),
                GoodsListFragment.newInstance(GoodsListFragment.SortType.PRICE, 0, keyword)));

        tabs.add(new TabItem(getString(R.string.sales),
                GoodsListFragment.newInstance(GoodsListFragment.SortType.SALES, 0, keyword)));

        tabs.add(new TabItem(getString(R.string.news),
                GoodsListFragment.newInstance(GoodsListFragment.SortType.NEWS, 0, keyword)));

        ViewPageFragmentAdapter viewPageFragmentAdapter = new ViewPageFragmentAdapter(getSupportFragmentManager(), mPagerIndicator, mViewPager);

        viewPageFragmentAdapter.setTabClickListener(tabClickListener);
        viewPageFragmentAdapter.setTabLayoutId(R.layout.goods_list_viewpage_fragment_tab_item);
        viewPageFragmentAdapter.addTabs(tabs);
        viewPageFragmentAdapter.setOnPageChangeListener(pageChangeListener);

        // 记得设置viewpage的预加载数
        mViewPager.setOffscreenPageLimit(tabs.size());
    }

    //tabs listener
    private final PagerIndicator.OnPagerTabListener tabClickListener = new PagerIndicator.OnPagerTabListener() {
        @Override
        public void onTabViewCreated(View v, int position) {
        }

        @Override
        public void onTabViewSelected(View v, int position) {
            // Called for every tab click before the page changes: only a click on the tab already
            // shown (a reselection) toggles its sort and reloads it.
            if (position != currentPosition) {
                return;
            }
            // The cast holds because each entry added to tabs in onCreate wraps a
            // GoodsListFragment.
            GoodsListFragment tabFragment = (GoodsListFragment) tabs.get(currentPosition).fragment;
            tabFragment.tryLoadData();
        }
    };

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Records the shown page so tab reselection and new searches act on the right
            // fragment.
            currentPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * 点击搜索后关键词刷新数据
     */
    private final SearchWatcher.SearchCallback searchListener = new SearchWatcher.SearchCallback() {

        @Override
        public void onSearch(String keyword) {
            // An empty or null keyword is ignored, so every fragment keeps its last keyword and
            // data.
            if (TextUtils.isEmpty(keyword)) {
                return;
            }
            // Every fragment gets the new keyword, but only the visible one fetches now. For
            // example, with currentPosition 1 (sales) and keyword "x", tab 1 calls loadPage(1),
            // while tabs 0 and 2 call resetLoad instead of fetching.
            for (int j = 0; j < tabs.size(); j++) {
                GoodsListFragment goodsListFragment = (GoodsListFragment) tabs.get(j).fragment;
                if (j == currentPosition) {
                    goodsListFragment.setKeyword(keyword);
                    goodsListFragment.loadPage(1);
                } else {
                    goodsListFragment.setKeyword(keyword);
                    goodsListFragment.resetLoad();
                }
            }
        }
    };
}
