/*
 * Home screen. A list whose header holds an ad banner with an indicator and a grid of entry
 * points, with image rows built from the home response below. On activity creation it shows any
 * cached home JSON first, then refreshes if a city is already known. A refresh posts the city id;
 * onParsed stores the raw JSON in the cache, and onSuccess re-renders. CityChangedEvent from
 * EventBus updates the city label and triggers a refresh; registration happens in
 * initRefreshLayout and is undone in onDestroyView. Banner auto-scrolling follows onResume and
 * onPause.
 */
package com.quavozo.freshmall.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.AdvertisingAdapter;
import com.quavozo.freshmall.adapter.HomeEntryAdapter;
import com.quavozo.freshmall.adapter.HomeImageAdapter;
import com.quavozo.freshmall.db.DbHelper;
import com.quavozo.freshmall.entity.City;
import com.quavozo.freshmall.entity.HomeImage;
import com.quavozo.freshmall.entity.HomeResult;
import com.quavozo.freshmall.helper.CitySelector;
import com.quavozo.freshmall.fragments.base.SuperFragment;
import com.quavozo.freshmall.holder.CityChangedEvent;
import com.quavozo.freshmall.holder.IntHolder;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.option.ExerciseType;
import com.quavozo.freshmall.looppager.AutoScrollViewPager;
import com.quavozo.freshmall.storage.CityStore;
import com.quavozo.freshmall.util.ListUtils;
import com.quavozo.freshmall.widget.AutoSwipeRefreshLayout;
import com.quavozo.freshmall.widget.CircleIndicator;
import com.quavozo.freshmall.widget.GridLayout;
import com.quavozo.freshmall.zxing.scanner.CaptureActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeFragment extends SuperFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * These public fields are filled by the generated ViewBinder, which needs direct access to
     * them.
     */
    @Bind(R.id.list_view) public ListView mListView;
    @Bind(R.id.location) public TextView mLocation;
    @Bind(R.id.refresh_layout) public AutoSwipeRefreshLayout mRefreshLayout;

    /**
     * The banner, pager, indicator and grid live in the list header inflated at runtime, so they
     * are looked up by hand rather than bound.
     */
    private FrameLayout bannerLayout;
    private AutoScrollViewPager adPager;
    private AdvertisingAdapter adAdapter;
    @Bind(R.id.img_qr_code)
    public ImageView img_qr_code;
    @Bind(R.id.relayout_location)
    public RelativeLayout relayout_location;

    private CircleIndicator indicator;

    private GridLayout activityGrid;

    private HomeEntryAdapter categoryAdapter;

    private CitySelector locationHelper;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home,parent,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers on EventBus before anything can post a CityChangedEvent.
        initRefreshLayout();
        View header = inflateLayout(R.layout.home_listview_header);
        bannerLayout = (FrameLayout) header.findViewById(R.id.banner_layout);
        adPager = (AutoScrollViewPager)header.findViewById(R.id.auto_viewpager);
        indicator = (CircleIndicator) header.findViewById(R.id.circle_indicator);
        activityGrid = (GridLayout) header.findViewById(R.id.act_gridlayout);
        mListView.addHeaderView(header);

        // The grid entries are every ExerciseType value, in declaration order.
        List<ExerciseType> types = Arrays.asList(ExerciseType.values());
        categoryAdapter = new HomeEntryAdapter(getActivity(),types);

        activityGrid.setAdapter(categoryAdapter);

        // The cache is keyed by the index URL, the same key onParsed writes, so the last saved
        // response shows before any network call.
        HomeResult result = DbHelper.loadJsonCache(getActivity(), "http://www.shop.example/app/index", HomeResult.class);
        if (result != null) {
            showHomeData(result.data);
        }
        locationHelper = new CitySelector(getActivity());
        // A refresh starts here only when ensureCity returns false, meaning a city is already
        // known; otherwise refreshCity loads once a CityChangedEvent arrives.
        if (!locationHelper.ensureCity()) {
            City city = locationHelper.getCurrentCity();
            mLocation.setText(city.cityName());
            mRefreshLayout.autoRefresh();
        }
        img_qr_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),CaptureActivity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Runs on the main thread because it updates the location label and the refresh indicator.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshCity(CityChangedEvent event) {
        City city = locationHelper.getCurrentCity();
        mLocation.setText(city.cityName());
        mRefreshLayout.autoRefresh();
    }

    private void initRefreshLayout() {
        // Paired with unregister in onDestroyView; greenrobot EventBus rejects registering the
        // same subscriber twice.
        EventBus.getDefault().register(this);
        mRefreshLayout.setColorSchemeColors(getColorValue(R.color.color_green));
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        loadHome();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * With no stored city, no request is sent.
     */
    public void loadHome() {
        City city = CityStore.getInstance().loadCity();
        if (city != null) {
            new ApiRequest.Builder(getActivity())
                    .url("http://www.shop.example/app/index")
                    .param("city_id", city.id)
                    .callback(homeCallback)
                    .post();
        }
    }

    /**
     * Both success and failure stop the refresh spinner. onParsed receives the raw JSON so the
     * text can be cached as it came from the server.
     */
    private final ResultCallback<HomeResult> homeCallback = new ResultCallback<HomeResult>() {

        @Override
        public void onSuccess(HomeResult result) {
            mRefreshLayout.setRefreshing(false);
            showHomeData(result.data);
        }

        @Override
        public void onParsed(String json) {
            //缓存首页数据
            DbHelper.saveJsonCache(getActivity(), "http://www.shop.example/app/index", json);
        }

        @Override
        public void onFailure(String message) {
            mRefreshLayout.setRefreshing(false);
        }
    };

    /**
     * data must not be null. The banner is hidden when there are no slides; otherwise a new
     * adapter is installed and auto-scroll starts with an 8000 interval. The list adapter is also
     * recreated on every call.
     */
    private void showHomeData(HomeResult.Data data) {
        if (!ListUtils.isEmpty(data.slide_info)) {
            bannerLayout.setVisibility(View.VISIBLE);
            adAdapter = new AdvertisingAdapter(getActivity(), data.slide_info);
            adPager.setAdapter(adAdapter);
            adAdapter.notifyDataSetChanged();
            adPager.startAutoScroll(8000);
            indicator.setViewPager(adPager);
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
        EventBus.getDefault().post(new IntHolder(data.cart_count));
        //home images
        List<HomeImage> images = buildImageList(data);
        final HomeImageAdapter imageAdapter = new HomeImageAdapter(getActivity(),images);
        mListView.setAdapter(imageAdapter);
        categoryAdapter.setFresh(data.is_fresh);
    }

    /**
     * Flattens the sections into one row list in a fixed order: twoAd images as type 1, then each
     * singAd group as a type 0 title followed by its block images as type 2, then foureAd pairs as
     * type 3. For example, 2 twoAd, one group with 3 block images and 5 foureAd give 2 + 1 + 3 + 3
     * = 9 rows.
     */
    private List<HomeImage> buildImageList(HomeResult.Data data) {
        List<HomeImage> items = new ArrayList<>();
        //twoAd 广告
        if (!ListUtils.isEmpty(data.twoAd)) {
            int size = data.twoAd.size();
            for (int i = 0; i < size; i ++) {
                HomeResult.Image image = data.twoAd.get(i);
                HomeImage item = new HomeImage();
                item.type = 1;
                item.image = image.image;
                item.ad_type = image.ad_type;
                item.gid = image.gid;
                item.href = image.href;
                items.add(item);
            }
        }
        //singAd: 每组一个标题项，后面跟着该组 block 中的图片
        if (!ListUtils.isEmpty(data.singAd)) {
            int size = data.singAd.size();
            for (int i = 0; i < size; i ++) {
                HomeResult.SingAd singAd = data.singAd.get(i);
                // A group with an empty block is skipped entirely, title included, so no title
                // appears without images below it.
                if (ListUtils.isEmpty(singAd.block)) continue;
                HomeImage titleItem = new HomeImage();
                titleItem.type = 0;
                titleItem.title = singAd.title;
                titleItem.subtitle = singAd.subtitle;
                items.add(titleItem);
                //该标题下的图片
                int subSize = singAd.block.size();
                for (int j = 0; j < subSize; j ++) {
                    HomeResult.Image image = singAd.block.get(j);
                    HomeImage subItem = new HomeImage();
                    subItem.type = 2;
                    subItem.image = image.image;
                    subItem.ad_type = image.ad_type;
                    subItem.gid = image.gid;
                    subItem.href = image.href;
                    items.add(subItem);
                }
            }
        }
        //foureAd 每两个一组
        if (!ListUtils.isEmpty(data.foureAd)) {
            // Pairs of goods become one type 3 row each; an odd count leaves a last row holding
            // one item.
            List<List<HomeResult.Goods>> four = ListUtils.split(data.foureAd, 2);
            int size = four.size();
            for (int i = 0; i < size; i ++) {
                List<HomeResult.Goods> images = four.get(i);
                HomeImage item = new HomeImage();
                item.type = 3;
                item.list = images;
                items.add(item);
            }
        }
        return items;
    }

    /*---------------AD Loop---------------------*/

    @Override
    public void onResume() {
        super.onResume();
        // Auto-scroll restarts only after a banner adapter has been installed by showHomeData.
        if (adAdapter != null) {
            adPager.startAutoScroll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops auto-scroll while the fragment is paused; onResume starts it again.
        if (adAdapter != null) {
            adPager.stopAutoScroll();
        }
    }
}
