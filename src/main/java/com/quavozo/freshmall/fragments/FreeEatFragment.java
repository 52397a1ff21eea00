/*
 * Shows one paged list of goods chosen by an integer status, which newInstance stores in the
 * arguments. The status is both the filter sent with each page request and the type that selects
 * how FreeEatAdapter draws each row. The callback copies the list's shared current, start and end
 * times into every item, appends the items to goods, and then creates the adapter or refreshes it.
 * Depending on the type, a row shows a countdown over the shared times, a countdown from its own
 * limit_time, or an end date with a report button.
 */
package com.quavozo.freshmall.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.base.BaseListAdapter;
import com.quavozo.freshmall.adapter.base.ViewHolder;
import com.quavozo.freshmall.business.timer.TimerView;
import com.quavozo.freshmall.common.CountdownController;
import com.quavozo.freshmall.entity.FreeEatResult;
import com.quavozo.freshmall.fragments.base.PagerListFragment;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.storage.ImageDisplayHelper;
import com.quavozo.freshmall.ui.FreeEatGoodsActivity;
import com.quavozo.freshmall.ui.ReportListActivity;
import com.quavozo.freshmall.util.DateUtils;
import com.quavozo.freshmall.widget.LoaderImageView;

import java.util.ArrayList;
import java.util.List;

public class FreeEatFragment extends PagerListFragment{

    int status;
    List<FreeEatResult.Goods> goods = new ArrayList<FreeEatResult.Goods>();
    FreeEatAdapter adapter;

    /**
     * The status is kept in the arguments Bundle so it is restored with the fragment, and
     * onPrepareData reads it back from there.
     */
    public static FreeEatFragment newInstance(int status){
        FreeEatFragment fragment = new FreeEatFragment();
        Bundle args = new Bundle();
        args.putInt("status",status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPrepareData(Bundle savedInstanceState) {
        super.onPrepareData(savedInstanceState);
        status = getArguments().getInt("status");
        // Inflates a header from common_listview_10dp_header and places it above the rows, then
        // turns off the dividers after the header and before the footers.
        View headView = inflateLayout(R.layout.common_listview_10dp_header);
        mListView.addHeaderView(headView);
        mListView.setHeaderDividersEnabled(false);
        mListView.setFooterDividersEnabled(false);
    }

    @Override
    public void loadPage(int page) {
        // Page 1 clears the accumulated goods so a reload starts over; later pages append.
        if (page == 1) {
            goods.clear();
        }
        new ApiRequest.Builder(getActivity())
                .url("http://www.shop.example/app_activity/tryEatList")
                .param("status", status)
                .param("page", page)
                .callback(callback)
                .post();
    }

    class FreeEatAdapter extends BaseListAdapter<FreeEatResult.Goods> {
        /**
         * The callback sets this from the fragment's status, and every bind reads it to choose a
         * branch. Its default of 0 matches no branch, so such a row gets only the common fields.
         */
        private int type;

        public void setType(int type) {
            this.type = type;
        }

        public FreeEatAdapter(Context context, List<FreeEatResult.Goods>  data) {
            super(context, data, R.layout.free_eat_listview_single_item);
        }

        @Override
        public void bindItemView(ViewHolder holder, int position, final FreeEatResult.Goods goods) {
            LoaderImageView imageView = (LoaderImageView) holder.findView(R.id.imageview);
            TextView activityName = (TextView) holder.findView(R.id.activity_name);
            TextView limitNumber = (TextView) holder.findView(R.id.limit_number);
            TextView applyNumber = (TextView) holder.findView(R.id.apply_number);
            TextView activityDate = (TextView) holder.findView(R.id.activity_date);
            TimerView timerView = (TimerView) holder.findView(R.id.timer_view);
            Button applyButton = (Button) holder.findView(R.id.free_apply);
            ImageView applyStatus = (ImageView) holder.findView(R.id.apply_status);

            // A fresh controller is made on every bind, but only the type 1 branch configures and
            // uses it.
            CountdownController helper = new CountdownController();

            if (type == 1) {
                timerView.setVisibility(View.VISIBLE);
                // These times are the list-level values the callback copied into each item, so all
                // type 1 rows count against the same clock.
                helper.setCurrentTime(DateUtils.formatFullDateTime(goods.nowtime));
                helper.setFirstTime(DateUtils.formatFullDateTime(goods.start_time));
                helper.setSecondTime(DateUtils.formatFullDateTime(goods.end_time));
                helper.setTimerView(timerView);
                helper.refresh();

                // Status 3 shows the apply button and hides the status image, while status 0 does
                // the reverse.
                if (goods.status == 3){
                    applyButton.setVisibility(View.VISIBLE);
                    applyStatus.setVisibility(View.GONE);
                }  else if (goods.status == 0) {
                    applyButton.setVisibility(View.GONE);
                    applyStatus.setVisibility(View.VISIBLE);
                } else if (goods.status == 1) {
                } else if (goods.status == 2) {

                }

            } else if (type == 2) {
                timerView.setVisibility(View.VISIBLE);
                // Type 2 counts down from the item's own limit_time instead of the shared times,
                // and its button gets the not-clickable background.
                timerView.startCountdown(goods.limit_time);
                applyButton.setVisibility(View.VISIBLE);
                activityDate.setText(R.string.shichi_distance_start);
                applyButton.setText(R.string.yurezhong);
                applyButton.setBackgroundResource(R.drawable.btn_not_click_shape);

            } else if (type == 3) {
                timerView.setVisibility(View.GONE);
                applyButton.setVisibility(View.VISIBLE);
                // Type 3 hides the timer and shows end_time formatted as yyyy-MM-dd. Its button
                // opens the report list and passes no item data.
                activityDate.setText(getContext().getString(R.string.end_time, DateUtils.formatTimestamp(goods.end_time, "yyyy-MM-dd")));
                applyButton.setText(R.string.select_report);
                applyButton.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ReportListActivity.launch(getContext());
                            }
                        }
                );
            }

            ImageDisplayHelper.getInstance().displayCircle(getContext(), goods.img, imageView);
            activityName.setText(goods.name);
            limitNumber.setText(getContext().getString(R.string.limit_number, goods.limit));
            applyNumber.setText(getContext().getString(R.string.apply_number, goods.count));

            // Tapping anywhere on the row opens the goods page with goods_id and the adapter's
            // type, whichever branch drew the row.
            holder.getRootView().setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FreeEatGoodsActivity.start(getContext(), goods.goods_id,type);
                        }
                    }
            );
        }

    }

    private final LoadCallback<FreeEatResult> callback = new LoadCallback<FreeEatResult>() {

        @Override
        public void onSuccess(FreeEatResult result) {
            super.onSuccess(result);
            // A reply without data shows the empty state only when no adapter exists yet. If rows
            // are already shown, the method returns and keeps them.
            if (result.data == null) {
                if (adapter == null) {
                    stateHelper.showEmpty();
                }
                return;
            }
            FreeEatResult.Data data = result.data;
            mListView.setPageInfo(data.page, data.totalPage);
            int size = data.goods_list.size();
            // Each item carries the list's shared time values for its countdown
            for (int i = 0; i < size; i++) {
                FreeEatResult.Goods g = data.goods_list.get(i);
                g.nowtime = data.nowtime;
                g.start_time = data.start_time;
                g.end_time = data.end_time;
            }
            // The new page is appended to the shared goods list, and later pages hand this same
            // list object to the adapter.
            goods.addAll(data.goods_list);
            if (mListView.getAdapter() == null) {
                adapter = new FreeEatAdapter(getActivity(), goods);
                // The fragment's status becomes the adapter's type here, before the adapter is
                // attached and draws any row.
                adapter.setType(status);
                mListView.setAdapter(adapter);
            } else {
                adapter.setItems(goods);
                adapter.notifyDataSetChanged();
            }
        }
    };

}
