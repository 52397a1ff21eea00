/*
 * A product list screen with an input title bar and three tabs. Each tab is a ProductFragment for
 * the same category id, sorted by price, sales or newest. The title bar's right button is restyled
 * as a text button that clears the search field, and the left button finishes the activity. Only
 * the first tab's view keeps its sort layout visible. The static start helper sends the category
 * under the key "cat_id", the key onCreate reads.
 */
package com.quavozo.freshmall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.business.titlebar.InputTitleBar;
import com.quavozo.freshmall.common.TabItem;
import com.quavozo.freshmall.common.ViewPageFragmentAdapter;
import com.quavozo.freshmall.fragments.ProductFragment;
import com.quavozo.freshmall.ui.base.SuperActivity;
import com.quavozo.freshmall.widget.PagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class GoodsListActivity extends SuperActivity {

    /**
     * Puts the category id into the intent extras under "cat_id" and starts the activity from the
     * given context.
     */
    public static void start(Context context, int cat_id) {
        Intent intent = new Intent();
        intent.setClass(context, ProductListActivity.class);
        intent.putExtra("cat_id", cat_id);
        context.startActivity(intent);
    }

    @Bind(R.id.titlebar)
    public InputTitleBar mTitleBar;
    @Bind(R.id.pager_indicator)
    public PagerIndicator mPagerIndicator;
    @Bind(R.id.view_pager)
    public ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        /**
         * setting left drawable
         */
        mTitleBar.setLeftDrawable(R.mipmap.common_titlebar_back);

        /**
         * setting right button behavior
         */
        TextView right = mTitleBar.getTitleBarRight();
        // Removes the compound drawables so the button shows only the text label styled below.
        right.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        right.setText(R.string.search);
        right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        right.setBackgroundResource(R.drawable.keywords_search_cancel_selector);
        right.setTextColor(getResources().getColor(R.color.keywords_search_cancel_textcolor));
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the right button empties the title bar's text field; no search request
                // is made here.
                mTitleBar.getTitleEditText().setText(null);
            }
        });
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        int cat_id = getIntExtra("cat_id");
        // All three tabs share one category id and differ only in SortType. The list order gives
        // the tab positions, with price at 0, sales at 1 and news at 2.
        tabs = new ArrayList<TabItem>();
        tabs.add(new TabItem(getString(R.string.price), ProductFragment.newInstance(ProductFragment.SortType.PRICE, cat_id)));
        tabs.add(new TabItem(getString(R.string.sales), ProductFragment.newInstance(ProductFragment.SortType.SALES, cat_id)));
        tabs.add(new TabItem(getString(R.string.news), ProductFragment.newInstance(ProductFragment.SortType.NEWS, cat_id)));
        ViewPageFragmentAdapter fragmentAdapter = new ViewPageFragmentAdapter(getSupportFragmentManager(), mPagerIndicator, mViewPager);
        fragmentAdapter.setTabClickListener(pagerTabListener);
        fragmentAdapter.setTabLayoutId(R.layout.goods_list_viewpage_fragment_tab_item);
        fragmentAdapter.addTabs(tabs);
        // The offscreen limit equals the tab count of three, so every fragment stays alive when
        // the user switches tabs.
        mViewPager.setOffscreenPageLimit(tabs.size());
    }

    private List<TabItem> tabs;

    private final PagerIndicator.OnPagerTabListener pagerTabListener = new PagerIndicator.OnPagerTabListener() {
        @Override
        public void onTabViewCreated(View itemView, int position) {
            // only the first tab shows the sort layout
            if (position != 0) {
                View sortLayout = itemView.findViewById(R.id.sort_layout);
                sortLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onTabViewSelected(View itemView, int position) {

        }
    };


}
