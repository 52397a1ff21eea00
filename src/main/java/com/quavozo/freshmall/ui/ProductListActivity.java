/*
 * Shows goods for one category and keyword in three tabs, each a GoodsListFragment with its own
 * sort type, paged by a ViewPager under a tab indicator. onCreate builds the tabs list and the
 * adapter, then the listeners route user actions to fragments. Reselecting a tab reloads it and
 * flips the sort arrows, and paging records currentPosition and applies the list/grid mode. A
 * keyword change reaches every fragment. The tabs list, currentPosition and isListMode are shared
 * by all listeners, and the cart badge follows EventBus events between onCreate and onDestroy.
 */
package com.quavozo.freshmall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.common.ViewPageFragmentAdapter;
import com.quavozo.freshmall.common.TabItem;
import com.quavozo.freshmall.holder.IntHolder;
import com.quavozo.freshmall.helper.SearchWatcher;
import com.quavozo.freshmall.fragments.GoodsListFragment;
import com.quavozo.freshmall.ui.base.SuperActivity;
import com.quavozo.freshmall.widget.CartNumberView;
import com.quavozo.freshmall.widget.PagerIndicator;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class ProductListActivity extends SuperActivity {

    /**
     * Tab creation is only logged. A tap acts only when it hits the tab already shown, comparing
     * position with currentPosition, which onPageSelected keeps current.
     */
    private final PagerIndicator.OnPagerTabListener tabClickListener = new PagerIndicator.OnPagerTabListener() {

        @Override
        public void onTabViewCreated(View tabItem, int position) {
            Log.e("dev", "---------------------------------------------------------------onCallTab" + position);
        }

        @Override
        public void onTabViewSelected(View view, int position) {
            Log.e("dev", "---------------------------------------------------------------onClickTab");
            if (currentPosition == position) {
                // tryLoadData runs before sortToggle is read, so the arrows show the fragment's
                // toggle after the reload: 1 lights the up arrow, any other value lights the down
                // arrow.
                GoodsListFragment f = (GoodsListFragment) tabs.get(currentPosition).fragment;
                f.tryLoadData();
                ImageView upView = (ImageView) view.findViewById(R.id.sort_up);
                ImageView downView = (ImageView) view.findViewById(R.id.sort_down);

                if (f.sortToggle == 1) {
                    upView.setImageResource(R.mipmap.order_arrow_up_pressed);
                    downView.setImageResource(R.mipmap.order_arrow_down_normal);
                } else {
                    upView.setImageResource(R.mipmap.order_arrow_up_normal);
                    downView.setImageResource(R.mipmap.order_arrow_down_pressed);
                }
            }
        }
    };

    /**
     * Only page selection matters. It keeps currentPosition in step for tab taps and the mode
     * button, and pushes isListMode to the new page, because the mode button changes only the page
     * shown at that moment.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            Log.e("dev", "onPageSelected---------------------------" + position);
            currentPosition = position;
            GoodsListFragment f = (GoodsListFragment) tabs.get(position).fragment;
            f.setListMode(isListMode);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * The first call only sets searchReady. Each later keyword goes into all three fragments: the
     * shown one loads page 1 at once, and the others get resetLoad instead of a request.
     */
    private final SearchWatcher.SearchCallback keywordListener = new SearchWatcher.SearchCallback() {
        @Override
        public void onSearch(String keyword) {
            if (!searchReady) {
                // fixme 第一次不需要监听
                searchReady = true;
                return;
            }
            for (int i = 0; i < tabs.size(); i++) {
                GoodsListFragment gf = (GoodsListFragment) tabs.get(i).fragment;
                if (i == currentPosition) {
                    gf.setKeyword(keyword);
                    gf.loadPage(1);
                } else {
                    gf.setKeyword(keyword);
                    gf.resetLoad();
                }
            }

        }
    };

    /**
     * Starts as false. It is flipped by img_show and pushed to each page when that page is
     * selected.
     */
    private boolean isListMode = false;
    private boolean searchReady = false;
    @Bind(R.id.titlebar_left)
    public View mTitleLeft;
    @Bind(R.id.titlebar_input)
    public EditText mEditText;
    @Bind(R.id.cart_view)
    public CartNumberView mNumberView;
    @Bind(R.id.view_pager)
    public ViewPager mViewPager;
    @Bind(R.id.pager_indicator)
    public PagerIndicator mPagerIndicator;
    @Bind(R.id.img_show)
    public ImageView img_show;
    /**
     * Defaults to 0, the sales tab, which is the first page the pager shows.
     */
    private int currentPosition;

    private List<TabItem> tabs;

    /**
     * The extras "cat_id" and "keyword" are read back in onCreate. ProductSearchActivity opens
     * this screen with cat_id 0.
     */
    public static void start(Context context, int cat_id, String keyword) {
        Intent i = new Intent();
        i.setClass(context, ProductListActivity.class);
        i.putExtra("cat_id", cat_id);
        i.putExtra("keyword", keyword);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        // Registration pairs with the unregister in onDestroy, so updateCartNumber receives
        // IntHolder events for as long as the activity exists.
        EventBus.getDefault().register(this);
        mNumberView.setImageResource(R.mipmap.cart_bottom);
        mTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String keyword = getStringExtra("keyword");
        int cat_id = getIntExtra("cat_id");

        // The watcher is bound before setText puts the starting keyword in the field, and the
        // callback is set afterwards.
        SearchWatcher watcher = new SearchWatcher();
        watcher.bind(mEditText);
        mEditText.setText(keyword);
        watcher.setCallback(keywordListener);

        // The order here fixes page positions: 0 is sales, 1 is price, 2 is news. Every fragment
        // gets the same cat_id and keyword.
        tabs = new ArrayList<>();
        tabs.add(new TabItem(getString(R.string.sales), GoodsListFragment.newInstance(GoodsListFragment.SortType.SALES, cat_id, keyword)));
        tabs.add(new TabItem(getString(R.string.price), GoodsListFragment.newInstance(GoodsListFragment.SortType.PRICE, cat_id, keyword)));
        tabs.add(new TabItem(getString(R.string.news), GoodsListFragment.newInstance(GoodsListFragment.SortType.NEWS, cat_id, keyword)));

        // The button's selected state mirrors isListMode. Only the fragment shown now is told, and
        // the others pick up the mode in onPageSelected.
        img_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isListMode) {
                    img_show.setSelected(false);
                    isListMode = false;
                } else {
                    img_show.setSelected(true);
                    isListMode = true;
                }
                GoodsListFragment f = (GoodsListFragment) tabs.get(currentPosition).fragment;
                f.setListMode(isListMode);
            }
        });

        // The adapter ties the indicator to the pager, inflates each tab from the given layout and
        // forwards tab taps and page changes to the listeners above.
        ViewPageFragmentAdapter adapter = new ViewPageFragmentAdapter(getSupportFragmentManager(), mPagerIndicator, mViewPager);
        adapter.setTabClickListener(tabClickListener);
        adapter.setTabLayoutId(R.layout.goods_list_viewpage_fragment_tab_item);
        adapter.addTabs(tabs);
        adapter.setOnPageChangeListener(pageChangeListener);
        // A limit equal to the tab count keeps all three fragments alive, so the fragments that
        // keywordListener resets stay in memory.
        mViewPager.setOffscreenPageLimit(tabs.size());

    }

    /**
     * Runs on the main thread, as its annotation asks, and sets the cart badge to holder.value.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void updateCartNumber(IntHolder holder) {
        mNumberView.setBadgeCount(holder.value);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
