/*
 * Shows the shop home page: a list whose header holds an auto-scrolling banner and whose rows come
 * from a category adapter. onActivityCreated sets up the title bar and header, shows any cached
 * result at once, then starts a refresh. The refresh reaches loadData through onRefresh, and the
 * POST reports back through resultCallback. A success stops the spinner and rebuilds banner and
 * list via showData, while onParsed stores the response text under the fixed key that
 * onActivityCreated reads on the next start. onResume and onPause start and stop the banner
 * scrolling, but only once showData has created a banner adapter.
 */
package com.quavozo.freshmall.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.AdvertisingAdapter;
import com.quavozo.freshmall.adapter.CategoryAdapter2;
import com.quavozo.freshmall.db.DbHelper;
import com.quavozo.freshmall.business.titlebar.InputTitleBar;
import com.quavozo.freshmall.entity.ShopResult;
import com.quavozo.freshmall.fragments.base.SuperFragment;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.looppager.AutoScrollViewPager;
import com.quavozo.freshmall.ui.GoodsClassifyActivity;
import com.quavozo.freshmall.ui.MessageActivity;
import com.quavozo.freshmall.ui.ProductSearchActivity;
import com.quavozo.freshmall.util.ListUtils;
import com.quavozo.freshmall.widget.AutoSwipeRefreshLayout;
import com.quavozo.freshmall.widget.CircleIndicator;

public class ShopFragment extends SuperFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * These three fields are assigned directly by ShopFragment$$ViewBinder, which is why they are
     * public; they are null before binding and after unbind.
     */
    @Bind(R.id.list_view)
    public ListView mListView;
    @Bind(R.id.titlebar)
    public InputTitleBar mTitleBar;
    @Bind(R.id.refresh_layout)
    public AutoSwipeRefreshLayout mRefreshLayout;

    /**
     * Taken from the list header in onActivityCreated, so this and the next two views are null
     * before that runs.
     */
    private AutoScrollViewPager viewPager;

    private CircleIndicator circleIndicator;

    private FrameLayout bannerLayout;
    /**
     * Stays null until showData sees a non-empty slide list; onResume and onPause use it as the
     * sign that a banner exists to scroll.
     */
    private AdvertisingAdapter advertisingAdapter;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mRefreshLayout.setColorSchemeColors(getColorValue(R.color.color_green));
        mRefreshLayout.setOnRefreshListener(this);

        // The header is added before any adapter is set, since showData is only called further
        // down; on older platform versions addHeaderView after setAdapter throws.
        View headerView = inflateLayout(R.layout.shop_listview_header);
        viewPager = (AutoScrollViewPager) headerView.findViewById(R.id.auto_viewpager);
        circleIndicator = (CircleIndicator) headerView.findViewById(R.id.circle_indicator);
        bannerLayout = (FrameLayout) headerView.findViewById(R.id.banner_layout);
        mListView.addHeaderView(headerView);

        mTitleBar.setOnInputClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductSearchActivity.start(getActivity());
            }
        });

        // setCompoundDrawables draws with the drawable's own bounds, so they must be set first;
        // here the icon is shrunk by 5 pixels each way, e.g. 48x48 becomes 43x43. Passing it as
        // the second argument puts it above the left label's text.
        Drawable icon = getResources().getDrawable(R.mipmap.shop_title_icon_classify);
        icon.setBounds(0, 0, icon.getIntrinsicWidth() - 5, icon.getIntrinsicHeight() - 5);
        mTitleBar.getTitleBarLeft().setCompoundDrawables(null, icon, null, null);
        mTitleBar.setLeftText(R.string.classify);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoodsClassifyActivity.start(getActivity());
            }
        });
        mTitleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageActivity.launch(getActivity());
            }
        });

        // The cache key is the URL without the trailing city id, so it must match the key used in
        // onParsed exactly or the cache is never read back.
        ShopResult cachedValue = DbHelper.loadJsonCache(getActivity(),
                "http://api.shop.example/app/sanIndex/city_id/", ShopResult.class);
        // A cache hit fills the page before the network answers; with no cache the page stays
        // empty until the first successful response.
        if (cachedValue != null) {
            showData(cachedValue.data);
        }
        // loadData is called only from onRefresh, so the first network request depends on this
        // call reaching onRefresh.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * The city id is fixed at 3 in the path; the answer arrives in resultCallback, which both ends
     * the spinner and redraws.
     */
    private void loadData() {
        new ApiRequest.Builder(getActivity()).url("http://api.shop.example/app/sanIndex/city_id/3")
                .callback(resultCallback).post();
    }

    /**
     * Used for both cached and fresh data; each call builds new adapters instead of updating the
     * old ones, so the list and banner always show just the latest result.
     */
    private void showData(ShopResult.Data data) {
        // 轮播条
        if (!ListUtils.isEmpty(data.slide_info)) {
            bannerLayout.setVisibility(View.VISIBLE);
            advertisingAdapter = new AdvertisingAdapter(getActivity(), data.slide_info);
            viewPager.setAdapter(advertisingAdapter);
            circleIndicator.setViewPager(viewPager);
            viewPager.startAutoScroll(8000);
        } else {
            bannerLayout.setVisibility(View.GONE);
        }

        // 栏目
        CategoryAdapter2 categoryAdapter = new CategoryAdapter2(getActivity(), data.adArr);
        mListView.setAdapter(categoryAdapter);
    }

    /**
     * Both onSuccess and onFailure turn the spinner off; a failure leaves whatever is on screen,
     * cached or earlier data, unchanged.
     */
    private final ResultCallback<ShopResult> resultCallback = new ResultCallback<ShopResult>() {
        @Override
        public void onSuccess(ShopResult result) {
            mRefreshLayout.setRefreshing(false);
            showData(result.data);
        }

        @Override
        public void onParsed(String cacheData) {
            // Stores the response text, not the parsed object; the next onActivityCreated reads it
            // back as a ShopResult.
            DbHelper.saveJsonCache(getActivity(), "http://api.shop.example/app/sanIndex/city_id/", cacheData);
        }

        @Override
        public void onFailure(String error) {
            mRefreshLayout.setRefreshing(false);
        }
    };


    /**
     * Before the first showData with slides there is no banner adapter, so there is nothing to
     * resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (advertisingAdapter != null) {
            viewPager.startAutoScroll();
        }
    }

    /**
     * Paired with onResume so the banner does not keep scrolling while the fragment is in the
     * background.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (advertisingAdapter != null) {
            viewPager.stopAutoScroll();
        }
    }
}
