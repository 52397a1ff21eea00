/*
 * Shows one session of a timed sale, chosen by the "type" argument: a countdown to its start or
 * end, and a list of its goods. onActivityCreated shows a loading state and posts a request with
 * the type and the stored city id, and pull to refresh posts the same request again. On success
 * the result is kept in zaoWanData, the countdown is set from its status, the host activity gets
 * it via showTimes, and a new ZaoWanGoodsAdapter fills the list. When a countdown ends, the
 * listener moves the status on inside zaoWanData and redraws without a new request. The host must
 * be an EarlierLaterActivity, since onAttach casts to it.
 */
package com.quavozo.freshmall.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.base.BaseListAdapter;
import com.quavozo.freshmall.adapter.base.ViewHolder;
import com.quavozo.freshmall.business.timer.TimerView;
import com.quavozo.freshmall.entity.City;
import com.quavozo.freshmall.entity.ZaoWanShi;
import com.quavozo.freshmall.entity.ZaoWanShiResult;
import com.quavozo.freshmall.fragments.base.SuperFragment;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.statelayout.StateLayoutHelper;
import com.quavozo.freshmall.storage.CityStore;
import com.quavozo.freshmall.storage.ImageDisplayHelper;
import com.quavozo.freshmall.util.DateUtils;
import com.quavozo.freshmall.util.ToastUtils;
import com.quavozo.freshmall.ui.EarlierLaterActivity;
import com.quavozo.freshmall.ui.OrdinaryGoodsActivity;
import com.quavozo.freshmall.widget.LoaderImageView;
import com.quavozo.freshmall.widget.MoreListView;

import java.util.List;

public class ZaoWanFragment extends SuperFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Public because ZaoWanFragment$$ViewBinder assigns these five fields directly.
     */
    @Bind(R.id.list_view)
    public MoreListView mListView;
    @Bind(R.id.refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    @Bind(R.id.count_down_text)
    public TextView mCountTimeHint;
    @Bind(R.id.timer_view)
    public TimerView mTimerView;
    @Bind(R.id.count_down_icon)
    public ImageView mCountDownIcon;

    /**
     * Wraps this fragment in onActivityCreated; it goes from loading to content on both success
     * and failure, so the loading view is never left up after a response.
     */
    private StateLayoutHelper pageLoader;
    /**
     * From the "type" argument: 0 selects the am_ fields and 1 the pm_ fields, both here and in
     * the countdown listener; any other value leaves the countdown views unchanged.
     */
    private int type;

    /**
     * Set in onAttach; the cast throws ClassCastException if the fragment is attached to any other
     * activity.
     */
    private EarlierLaterActivity earlierLaterActivity;

    /**
     * The last successful result, null until the first success; the countdown listener changes it
     * in place.
     */
    private ZaoWanShi zaoWanData;

    private ZaoWanGoodsAdapter goodsAdapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        earlierLaterActivity = (EarlierLaterActivity) activity;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_zaowan, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pageLoader = StateLayoutHelper.wrap(this);

        // getArguments must be non-null; if "type" is absent getInt returns 0, which selects the
        // am_ session.
        type = this.getArguments().getInt("type");

        mRefreshLayout.setColorSchemeColors(getColorValue(R.color.color_green));
        mRefreshLayout.setOnRefreshListener(this);
        // Only the first load shows the loading state; later refreshes rely on the swipe spinner.
        pageLoader.showLoading();
        loadData();
    }

    private void loadData() {
        // loadCity must return a city here, since its id is read without a check.
        City city = CityStore.getInstance().loadCity();
        new ApiRequest.Builder(getActivity()).url("http://api.shop.example/app_activity/ampm").param("type", type)
                .param("city_id", city.id).callback(resultCallback).post();
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * zaoWanData is assigned before updateCountdown, so a countdown listener registered there
     * finds the data when it fires.
     */
    private final ResultCallback<ZaoWanShiResult> resultCallback = new ResultCallback<ZaoWanShiResult>() {
        @Override
        public void onSuccess(ZaoWanShiResult result) {
            mRefreshLayout.setRefreshing(false);
            pageLoader.showContent();
            zaoWanData = result.data;
            updateCountdown(result.data);
            earlierLaterActivity.showTimes(result.data);
            // Each success builds a new adapter, replacing the list instead of appending to it.
            goodsAdapter = new ZaoWanGoodsAdapter(getActivity(), result.data.goods_list);
            mListView.setAdapter(goodsAdapter);
        }

        @Override
        public void onFailure(String error) {
            // Shows the page again, so a pull to refresh can retry, and says why it failed.
            mRefreshLayout.setRefreshing(false);
            pageLoader.showContent();
            ToastUtils.show(getActivity(), error);
        }
    };

    /**
     * Status -1 counts down to the start time, 0 counts down to the end time, and 1 hides the
     * timer, shows the ended text with a red icon, and drops the listener; other values change
     * nothing. Each countdown length comes from DateUtils.diffMillis between the target time and
     * result.now, the time sent with the result, not the device clock.
     */
    private void updateCountdown(ZaoWanShi result) {
        switch (type) {
            case 0:
                if (result.am_status == -1) {
                    mTimerView.setVisibility(View.VISIBLE);
                    mCountTimeHint.setText(R.string.distance_start);
                    mCountDownIcon.setImageResource(R.mipmap.goods_details_icon_blue_time);
                    long countdownMills = DateUtils.diffMillis(result.am_start_time_detail, result.now);
                    mTimerView.startCountdown(countdownMills);
                    mTimerView.setOnCountdownEndListener(countdownEndListener);
                } else if (result.am_status == 0) {
                    mTimerView.setVisibility(View.VISIBLE);
                    mCountTimeHint.setText(R.string.distance_end);
                    mCountDownIcon.setImageResource(R.mipmap.goods_details_icon_blue_time);
                    long countdownMills = DateUtils.diffMillis(result.am_end_time_detail, result.now);
                    mTimerView.startCountdown(countdownMills);
                    mTimerView.setOnCountdownEndListener(countdownEndListener);
                } else if (result.am_status == 1) {
                    mTimerView.setVisibility(View.GONE);
                    mCountTimeHint.setText(R.string.status_end);
                    mCountDownIcon.setImageResource(R.mipmap.goods_details_icon_red_time);
                    // With the listener removed, an ended session cannot trigger another status
                    // change from this timer.
                    mTimerView.setOnCountdownEndListener(null);
                }
                break;

            case 1:
                if (result.pm_status == -1) {
                    mTimerView.setVisibility(View.VISIBLE);
                    mCountTimeHint.setText(R.string.distance_start);
                    mCountDownIcon.setImageResource(R.mipmap.goods_details_icon_blue_time);
                    long countdownMills = DateUtils.diffMillis(result.pm_start_time_detail, result.now);
                    mTimerView.startCountdown(countdownMills);
                    mTimerView.setOnCountdownEndListener(countdownEndListener);
                } else if (result.pm_status == 0) {
                    mTimerView.setVisibility(View.VISIBLE);
                    mCountTimeHint.setText(R.string.distance_end);
                    mCountDownIcon.setImageResource(R.mipmap.goods_details_icon_blue_time);
                    long countdownMills = DateUtils.diffMillis(result.pm_end_time_detail, result.now);
                    mTimerView.startCountdown(countdownMills);
                    mTimerView.setOnCountdownEndListener(countdownEndListener);
                } else if (result.pm_status == 1) {
                    mTimerView.setVisibility(View.GONE);
                    mCountTimeHint.setText(R.string.status_end);
                    mCountDownIcon.setImageResource(R.mipmap.goods_details_icon_red_time);
                    mTimerView.setOnCountdownEndListener(null);
                }
                break;
        }
    }

    /**
     * Moves the session one step forward without asking the server: -1 becomes 0, and 0 becomes 1.
     * Then it redraws the countdown and tells the host activity, so a start countdown that reaches
     * zero flows straight into the end countdown.
     */
    private TimerView.OnCountdownEndListener countdownEndListener = new TimerView.OnCountdownEndListener() {
        @Override
        public void onCountdownEnd(TimerView timerView) {
            switch (type) {
                case 0:
                    if (zaoWanData.am_status == -1) {
                        zaoWanData.am_status = 0;
                        // When the start countdown reaches zero the true time is the start time,
                        // so it becomes the new now; with a 10:00 start and a 12:00 end, the end
                        // countdown is then two hours.
                        zaoWanData.now = zaoWanData.am_start_time_detail;
                    } else if (zaoWanData.am_status == 0) {
                        // Now is not moved here, since status 1 starts no further countdown.
                        zaoWanData.am_status = 1;
                    }
                    break;

                case 1:
                    if (zaoWanData.pm_status == -1) {
                        zaoWanData.pm_status = 0;
                        zaoWanData.now = zaoWanData.pm_start_time_detail;
                    } else if (zaoWanData.pm_status == 0) {
                        zaoWanData.pm_status = 1;
                    }
                    break;

            }
            updateCountdown(zaoWanData);
            earlierLaterActivity.showTimes(zaoWanData);
        }
    };

    /**
     * Inner class so it can use the fragment's context; one row per goods item of the loaded
     * session.
     */
    public class ZaoWanGoodsAdapter extends BaseListAdapter<ZaoWanShi.Goods> {
        public ZaoWanGoodsAdapter(Context context, List<ZaoWanShi.Goods> data) {
            super(context, data, R.layout.earlier_later_listview_product_single_item);
        }

        @Override
        public void bindItemView(ViewHolder helper, int position, final ZaoWanShi.Goods item) {
            TextView costPriceTextView = (TextView) helper.findView(R.id.cost_price);
            LoaderImageView imageView = (LoaderImageView) helper.findView(R.id.imageview);
            TextView nameTextView = (TextView) helper.findView(R.id.goods_title);
            TextView priceTextView = (TextView) helper.findView(R.id.goods_price);

            // setFlags replaces all paint flags, which drops anti-aliasing along with anything
            // else, so the next line turns it back on; this strikes through the market price.
            costPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            costPriceTextView.getPaint().setAntiAlias(true);
            ImageDisplayHelper.getInstance().displayCircle(getContext(), item.img, imageView);
            nameTextView.setText(item.name);
            // Both prices use the same goods_price format string; only the market price row is
            // struck through.
            priceTextView.setText(String.format(getContext().getString(
                    R.string.goods_price), item.sell_price));
            costPriceTextView.setText(String.format(getContext().getString(
                    R.string.goods_price), item.market_price));
            // Set anew on every bind, so a reused row opens the item it currently shows, not the
            // one it first held.
            helper.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrdinaryGoodsActivity.start(getContext(), item.id);
                }
            });
        }
    }
}
