/*
 * Shows the current user's gift-book orders for the stored city. loadOrders posts the city id and
 * user id and runs on every onResume and on swipe-to-refresh. Each successful reply builds a new
 * GiftBookAdapter over the returned list; both success and failure stop the refresh spinner. The
 * load-more hook is registered but does nothing, so all records come from that one request. Each
 * row shows an image, a status icon and formatted delivery details.
 */
package com.quavozo.freshmall.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.base.BaseListAdapter;
import com.quavozo.freshmall.adapter.base.ViewHolder;
import com.quavozo.freshmall.app.AppController;
import com.quavozo.freshmall.entity.City;
import com.quavozo.freshmall.entity.GiftBook;
import com.quavozo.freshmall.entity.GiftBookResult;
import com.quavozo.freshmall.fragments.base.SuperFragment;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.storage.CityStore;
import com.quavozo.freshmall.storage.ImageDisplayHelper;
import com.quavozo.freshmall.widget.LoaderImageView;
import com.quavozo.freshmall.widget.MoreListView;

import java.util.ArrayList;
import java.util.List;

public class RecordOfConversionFragment extends SuperFragment
        implements SwipeRefreshLayout.OnRefreshListener, MoreListView.OnLoadMoreListener {

    @Bind(R.id.list_view)
    public MoreListView mListView;

    @Bind(R.id.refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * Kept from onAttach so the callback can build the adapter with it.
     */
    private Context context;

    private GiftBookAdapter adapter;
    private List<GiftBook> gifts = new ArrayList<>();

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recordofconversion, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_green));
        mRefreshLayout.setOnRefreshListener(this);

        mListView.setOnLoadMoreListener(this);
    }

    @Override
    public void onResume() {
        // Reloads on every resume, so returning to the screen shows fresh records.
        super.onResume();
        Log.e("dbg", "onResume");
        loadOrders();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    private final ResultCallback<GiftBookResult> callback = new ResultCallback<GiftBookResult>() {
        @Override
        public void onSuccess(GiftBookResult result) {
            mRefreshLayout.setRefreshing(false);
            adapter = new GiftBookAdapter(context, result.data);
            mListView.setAdapter(adapter);
        }

        @Override
        public void onFailure(String errorMessage) {
            mRefreshLayout.setRefreshing(false);
        }
    };

    @Override
    public void onRefresh() {
        loadOrders();
    }

    @Override
    public void onLoadMore(int currentPage) {

    }

    private void loadOrders() {
        // The city comes from the stored choice, and its id scopes the request together with the
        // logged-in user's id.
        City city = CityStore.getInstance().loadCity();
        new ApiRequest.Builder(getActivity())
                .url("http://www.mall.example/app_b2b/get_lpc_order")
                .param("city_id", city.id)
                .param("user_id", AppController.getInstance().getUserId())
                .callback(callback)
                .post();
    }

    class GiftBookAdapter extends BaseListAdapter<GiftBook> {

        public GiftBookAdapter(Context context, List<GiftBook> dataList) {
            super(context, dataList, R.layout.item_record);
        }

        @Override
        public void bindItemView(ViewHolder holder, int position, GiftBook item) {
            LoaderImageView imgGoods = (LoaderImageView) holder.findView(R.id.img_goods);
            ImageView imgStatus = (ImageView) holder.findView(R.id.img_status);
            TextView txtTitle = (TextView) holder.findView(R.id.txt_title);
            TextView txtMessage = (TextView) holder.findView(R.id.txt_message);
            TextView txtAddress = (TextView) holder.findView(R.id.txt_address);
            TextView txtTime = (TextView) holder.findView(R.id.txt_time);

            ImageDisplayHelper.getInstance().displayCircle(getContext(), item.image, imgGoods);
            // Status codes 1, 2 and 3 each choose their own icon.
            switch (item.order_status) {
                case 1:
                    imgStatus.setImageResource(R.mipmap.gift_status_one);
                    break;
                case 2:
                    imgStatus.setImageResource(R.mipmap.gift_status_two);
                    break;
                case 3:
                    imgStatus.setImageResource(R.mipmap.gift_status_three);
                    break;
            }
            txtTitle.setText(item.taocan_title);
            // Each string resource is a format with one placeholder; the message joins user_name
            // and phone with a single space.
            txtMessage.setText(String.format(RecordOfConversionFragment.this.getResources().getString(R.string.delivery_information), item.user_name + " " + item.phone));
            txtAddress.setText(String.format(RecordOfConversionFragment.this.getResources().getString(R.string.delivery_address), item.addr_detail));
            txtTime.setText(String.format(RecordOfConversionFragment.this.getResources().getString(R.string.delivery_time), item.Sendtime));
        }
    }
}
