/*
 * Shows a time-limited sale: a status label, a countdown and a list of discounted goods. onCreate
 * sets up the title bar and a CountdownController, then calls loadData to post the request. On
 * success, the server's now, start and end times go to the controller, which reports the phase
 * through timerListener, and the goods go into a new LimitShopAdapter. On failure, the status
 * layout switches to a retry view whose button calls loadData again.
 */
package com.quavozo.freshmall.ui;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.base.BaseListAdapter;
import com.quavozo.freshmall.adapter.base.ViewHolder;
import com.quavozo.freshmall.business.timer.TimerView;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.common.CountdownController;
import com.quavozo.freshmall.entity.LimitShop;
import com.quavozo.freshmall.entity.LimitShopResult;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.statelayout.ViewHandler;
import com.quavozo.freshmall.storage.ImageDisplayHelper;
import com.quavozo.freshmall.ui.base.TitleBarActivity;
import com.quavozo.freshmall.util.DateUtils;
import com.quavozo.freshmall.widget.LoaderImageView;

import java.util.List;

public class LimitShopActivity extends TitleBarActivity {

    @Bind(R.id.list_view)
    public ListView mListView;
    @Bind(R.id.activity_status)
    public TextView mActivityStatus;
    @Bind(R.id.count_down_text)
    public TextView mCountDownText;
    @Bind(R.id.timer_view)
    public TimerView mTimerView;

    private CountdownController timerController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limit_shop);

        TitleBar titleBar = getTitleBar();
        titleBar.setTitleText(R.string.limit_shop);
        titleBar.setLeftDrawable(R.mipmap.common_titlebar_back);

        // 隐藏HeaderView跟FooterView的分割线
        mListView.setFooterDividersEnabled(false);

        // The controller must exist before loadData runs, because dataCallback configures it as
        // soon as the response arrives.
        timerController = new CountdownController();

        loadData();
    }

    private void loadData() {
        // Shows loading on every call, including each retry, until dataCallback switches to
        // content or to the retry view.
        statusLayout.showLoading();

        new ApiRequest.Builder(this)
                .url("http://www.shop.example/app_activity/limitShopping")
                .callback(dataCallback)
                .post();
    }

    private final ResultCallback<LimitShopResult> dataCallback = new ResultCallback<LimitShopResult>() {
        @Override
        public void onSuccess(LimitShopResult result) {
            statusLayout.showContent();

            // All three times pass through DateUtils.formatFullDateTime, and every setter runs
            // before refresh. When refresh is called, the controller already holds the server's
            // now, start and end values, its view and its listener.
            timerController.setCurrentTime(DateUtils.formatFullDateTime(result.data.now_time));
            timerController.setFirstTime(DateUtils.formatFullDateTime(result.data.start_time));
            timerController.setSecondTime(DateUtils.formatFullDateTime(result.data.end_time));
            timerController.setTimerView(mTimerView);
            timerController.setStateListener(timerListener);
            timerController.refresh();

            // Each successful load builds a new adapter from goods_list.
            LimitShopAdapter adapter = new LimitShopAdapter(getContext(), result.data.goods_list);
            mListView.setAdapter(adapter);
        }

        @Override
        public void onFailure(String message) {
            // A new retry handler is bound on every failure. Its click reruns loadData, which
            // shows loading again.
            statusLayout.showRetry();
            statusLayout.bindRetryView(new ViewHandler() {
                public void onViewReady(View view) {
                    View retryView = view.findViewById(R.id.retry);
                    retryView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            loadData();
                        }
                    });
                }
            });
        }
    };

    /**
     * Each callback sets the status text and countdown caption for one phase and keeps the timer
     * visible. onFinished hides the timer and leaves the caption as the previous phase set it.
     */
    private final CountdownController.CountdownStateListener timerListener = new CountdownController.CountdownStateListener() {
        @Override
        public void onPending() {
            mActivityStatus.setText(R.string.status_upcoming);
            mCountDownText.setText(R.string.limit_show_start);
            mTimerView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onRunning() {
            mActivityStatus.setText(R.string.status_proceed);
            mCountDownText.setText(R.string.limit_show_end);
            mTimerView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFinished() {
            mActivityStatus.setText(R.string.status_end);
            mTimerView.setVisibility(View.GONE);
        }
    };

    public class LimitShopAdapter extends BaseListAdapter<LimitShop> {

        public LimitShopAdapter(Context context, List<LimitShop> items) {
            super(context, items, R.layout.limit_shop_listview_single_item);
        }

        @Override
        public void bindItemView(ViewHolder holder, int i, final LimitShop item) {
            TextView costPriceView = (TextView) holder.findView(R.id.cost_price);
            LoaderImageView imageView = (LoaderImageView) holder.findView(R.id.imageview);
            TextView goodsTitleView = (TextView) holder.findView(R.id.goods_title);
            TextView goodsPriceView = (TextView) holder.findView(R.id.goods_price);
            Button buyButton = (Button) holder.findView(R.id.buy_now);
            ImageView emptyView = (ImageView) holder.findView(R.id.store_empty);

            // 显示库存
            if(item.store_nums <= 0){
                emptyView.setVisibility(View.VISIBLE);
                buyButton.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                buyButton.setVisibility(View.VISIBLE);
            }
            // setFlags leaves strike-through as the only paint flag, so anti-aliasing is switched
            // back on right after.
            costPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            costPriceView.getPaint().setAntiAlias(true);

            ImageDisplayHelper.getInstance().displayCircle(getContext(), item.img, imageView);
            goodsTitleView.setText(item.name);
            goodsPriceView.setText(String.format(getContext().getString(R.string.goods_price), item.sell_price));
            costPriceView.setText(String.format(getContext().getString(R.string.goods_price), item.market_price));

            // 处理点击
            holder.getRootView().setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    LimitShopGoodsActivity.start(getContext(), item.id, item.promo_id);
                }
            });
            // The buy button opens the same goods screen as a tap on the row, passing both the
            // goods id and the promo id.
            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LimitShopGoodsActivity.start(getContext(), item.id, item.promo_id);
                }
            });
        }
    }
}
