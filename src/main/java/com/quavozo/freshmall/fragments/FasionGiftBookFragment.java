/*
 * Shows a list of gifts for the stored city inside a swipe-to-refresh layout. The gift list is
 * requested on every resume and on each pull-to-refresh. giftListener always stops the spinner,
 * and on success it replaces the list with the response and installs a new GiftBookAdapter. The
 * adapter reads the context stored in onAttach and the imageLayoutParams built in
 * onActivityCreated, so both must be set before any row binds.
 */
package com.quavozo.freshmall.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.base.BaseListAdapter;
import com.quavozo.freshmall.adapter.base.ViewHolder;
import com.quavozo.freshmall.entity.City;
import com.quavozo.freshmall.entity.Gift;
import com.quavozo.freshmall.entity.GiftResult;
import com.quavozo.freshmall.fragments.base.SuperFragment;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.storage.CityStore;
import com.quavozo.freshmall.storage.ImageDisplayHelper;
import com.quavozo.freshmall.ui.web.WebGiftSetMealInfoActivity;
import com.quavozo.freshmall.util.DisplayUtils;
import com.quavozo.freshmall.widget.LoaderImageView;
import com.quavozo.freshmall.widget.MoreListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 *
 */
public class FasionGiftBookFragment extends SuperFragment implements SwipeRefreshLayout.OnRefreshListener, MoreListView.OnLoadMoreListener {

    @Bind(R.id.list_view)
    public MoreListView mListView;

    @Bind(R.id.refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    private GiftBookAdapter giftAdapter;
    /**
     * Holds the host activity. It is set in onAttach and used for the adapters, the screen width
     * and opening the detail page.
     */
    private Context context;

    private List<Gift> gifts = new ArrayList<>();
    /**
     * Built once in onActivityCreated and applied to every row's image, so all rows share one
     * size.
     */
    private LinearLayout.LayoutParams imageLayoutParams;

    private final ResultCallback<GiftResult> giftListener = new ResultCallback<GiftResult>() {
        @Override
        public void onSuccess(GiftResult result) {
            // The spinner is stopped on both success and failure, so a pull-to-refresh does not
            // keep spinning after the reply.
            mRefreshLayout.setRefreshing(false);
            // Each response replaces the whole list instead of appending, so a refresh shows only
            // what the server returned.
            gifts = result.data;
            giftAdapter = new GiftBookAdapter(context, gifts);
            mListView.setAdapter(giftAdapter);

        }

        @Override
        public void onFailure(String info) {
            mRefreshLayout.setRefreshing(false);
        }
    };


    public FasionGiftBookFragment() {
        // Required empty public constructor
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fasionexchange, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_green));
        mRefreshLayout.setOnRefreshListener(this);
        mListView.setOnLoadMoreListener(this);

        // An empty adapter is installed up front, so the list already has an adapter before the
        // first response from onResume arrives.
        giftAdapter = new GiftBookAdapter(context, gifts);
        mListView.setAdapter(giftAdapter);


        imageLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        int screenWidth = DisplayUtils.getScreenWidth(context);
        imageLayoutParams.width = screenWidth;
        // Height is the width times 430 / 640 in integer math. For example, a 1080-pixel-wide
        // screen gives 1080 * 430 = 464400, and 464400 / 640 = 725 pixels after truncation.
        imageLayoutParams.height = screenWidth * 430 / 640;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        context = activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment returns to the foreground, so a changed stored city is
        // picked up.
        loadGifts();
    }

    private void loadGifts() {
        // The city is read from CityStore on every call, and its id is the only request parameter.
        City city = CityStore.getInstance().loadCity();
        new ApiRequest.Builder(getActivity())
                .url("http://www.shop.example/app_b2b/gift_list")
                .param("city_id", city.id)
                .callback(giftListener)
                .post();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onLoadMore(int page) {

    }

    @Override
    public void onRefresh() {
        loadGifts();
    }

    class GiftBookAdapter extends BaseListAdapter<Gift> {

        public GiftBookAdapter(Context context, List<Gift> list) {
            super(context, list, R.layout.item_fasiongiftbook);
        }

        @Override
        public void bindItemView(ViewHolder holder, int position, final Gift gift) {
            LoaderImageView img_gift = (LoaderImageView) holder.findView(R.id.img_gift);
            img_gift.setLayoutParams(imageLayoutParams);
            ImageDisplayHelper.getInstance().displayCircle(getContext(), gift.image, img_gift);
            img_gift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the image opens the gift's detail page, passing the gift id as a
                    // string together with the same image.
                    WebGiftSetMealInfoActivity.open(FasionGiftBookFragment.this.context, String.valueOf(gift.id), gift.image);
                }
            });

        }
    }
}
