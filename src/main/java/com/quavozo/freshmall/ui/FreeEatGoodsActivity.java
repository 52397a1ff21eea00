/*
 * Shows one trial-tasting product on the shared goods-detail screen and lets the user apply for
 * it. The activity state comes from the launching intent, and the product data comes from one
 * detail request. refreshView combines the two to set the bottom button, the countdown and the
 * product fields. Applying goes through a login check and an address picker. The chosen address
 * returns in onActivityResult, which posts the application and then marks the product as pending
 * locally. getInfoView, getBottomView and getCommentView create the views that refreshView later
 * fills.
 */
package com.quavozo.freshmall.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.app.AppController;
import com.quavozo.freshmall.business.timer.TimerView;
import com.quavozo.freshmall.common.CountdownController;
import com.quavozo.freshmall.entity.Address;
import com.quavozo.freshmall.entity.Banner;
import com.quavozo.freshmall.entity.FreeEatGoodsResult;
import com.quavozo.freshmall.helper.LoginChecker;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.BaseResult;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.statelayout.ViewHandler;
import com.quavozo.freshmall.util.DateUtils;
import com.quavozo.freshmall.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener only for the bottom apply button. Other buttons get their own
 * anonymous listeners in refreshView.
 */
public class FreeEatGoodsActivity extends BaseGoodsDetailActivity implements View.OnClickListener {

    public static void start(Context context, int id, int status) {
        Intent intent = new Intent();
        intent.setClass(context, FreeEatGoodsActivity.class);
        intent.putExtra("goods_id", id);
        intent.putExtra("status", status); // 活动的状态 1:进行中 2:预热中 3:已结束
        context.startActivity(intent);
    }

    /**
     * Read once from the "status" extra and never changed, unlike goodsData.status, which
     * applyCallback updates.
     */
    private int activityState; // 活动的状态

    private FreeEatGoodsResult.Data goodsData;

    @Bind(R.id.shichi_timer_view)
    public TimerView mTimerView;

    @Bind(R.id.shichi_timer_hint)
    public TextView mTimerHint;

    @Bind(R.id.shichi_timer_layout)
    public ViewGroup mTimerLayout;

    @Bind(R.id.activity_end)
    public TextView mActivityStatus;

    public TextView nameView;
    public TextView priceView; // 试吃价
    public TextView costPriceView; // 原价
    public TextView storageView; // 每人可试吃
    public TextView ruleView;

    private Button applyButton;

    private CountdownController timerHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The countdown controller and activity state have to be ready before loadDetail, because
        // the response runs refreshView, which reads both.
        timerHelper = new CountdownController();
        activityState = getIntExtra("status");
        loadDetail();
    }

    private void loadDetail() {
        scrollHelper.showLoading();
        int goodsId = getIntExtra("goods_id");
        int userId = AppController.getInstance().getUserId();
        new ApiRequest.Builder(this)
                .url("http://www.mall.example/app_activity/goodsDetail")
                .param("user_id", userId)
                .param("goods_id", goodsId)
                .callback(detailCallback)
                .post();
    }

    /**
     * On success, the single product image is wrapped as a one-item banner list, the HTML body
     * goes to the detail tab, and refreshView fills the rest of the screen. On failure, a retry
     * view is shown whose button calls loadDetail again, and that call shows the loading state
     * once more.
     */
    private final ResultCallback<FreeEatGoodsResult> detailCallback = new ResultCallback<FreeEatGoodsResult>() {

        @Override
        public void onSuccess(FreeEatGoodsResult result) {
            scrollHelper.showContent();
            goodsData = result.data;

            List<Banner> banners = new ArrayList<>();
            Banner banner = new Banner();
            banner.img = goodsData.img;
            banners.add(banner);
            setBanners(banners);
            loadHtml(goodsData.content);
            refreshView();
        }

        @Override
        public void onFailure(String error) {
            scrollHelper.showRetry();
            scrollHelper.bindRetryView(new ViewHandler() {
                @Override
                public void onViewReady(View view) {
                    view.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadDetail();
                        }
                    });
                }
            });
        }
    };

    /**
     * Sets the button from the pair (activityState, goodsData.status), then starts the countdown
     * and fills the product views. It runs again after a successful application, so every branch
     * has to set its own text and click state.
     */
    private void refreshView() {
        // 状态: 只有可申请、可查看报告时按钮可点
        applyButton.setOnClickListener(null);
        // Only state 1 with status 3 gets this activity as the listener. Statuses 0, 1 and 2 are
        // left with no listener and the not-clickable background.
        if (activityState == 1) { // 进行中
            if (goodsData.status == 3) { // 未申请
                applyButton.setText("申请试吃");
                applyButton.setOnClickListener(this);
            } else if (goodsData.status == 0) { // 申请中
                applyButton.setText("您已提交申请，请耐心等待审核");
                applyButton.setBackgroundResource(R.drawable.btn_not_click_shape);
            } else if (goodsData.status == 1) { // 申请通过
                applyButton.setText("已申请");
                applyButton.setBackgroundResource(R.drawable.btn_not_click_shape);
            } else if (goodsData.status == 2) { // 申请失败
                applyButton.setText("申请失败");
                applyButton.setBackgroundResource(R.drawable.btn_not_click_shape);
            }
        } else if (activityState == 2) { // 预热中
            applyButton.setText(R.string.yurezhong);
            applyButton.setBackgroundResource(R.drawable.btn_not_click_shape);
        } else if (activityState == 3) { // 已结束
            // An ended activity shows the end label, and its button opens the report list instead
            // of starting an application.
            mActivityStatus.setVisibility(View.VISIBLE);
            applyButton.setText(R.string.select_shichi_report);
            applyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReportListActivity.launch(getActivity());
                }
            });
        }

        // 设置倒计时
        if (activityState == 1 || activityState == 2) {
            // The controller gets the server's current time plus the start and end times, so the
            // countdown is measured against server time instead of device time. Its listener then
            // sets the hint according to which of the two times is next.
            mTimerLayout.setVisibility(View.VISIBLE);
            timerHelper.setCurrentTime(DateUtils.formatDateTime(goodsData.nowtime));
            timerHelper.setFirstTime(DateUtils.formatDateTime(goodsData.act_start_time));
            timerHelper.setSecondTime(DateUtils.formatDateTime(goodsData.act_end_time));
            timerHelper.setTimerView(mTimerView);
            timerHelper.setStateListener(timerListener);
            timerHelper.refresh();
        }

        // 商品信息
        nameView.setText(goodsData.name);
        priceView.setText(String.format(getActivity().getString(R.string.goods_price), goodsData.sell_price));
        // setFlags replaces all paint flags with strike-through only, so anti-aliasing is switched
        // back on afterwards to keep the crossed-out original price smooth.
        costPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        costPriceView.getPaint().setAntiAlias(true);
        costPriceView.setText(String.format(getActivity().getString(R.string.goods_price), goodsData.market_price));
        // If limit is an int, String.valueOf stops it from reaching the setText overload that
        // treats an int as a string resource id.
        storageView.setText(String.valueOf(goodsData.limit));

        // 试吃规则
        ruleView.setText(Html.fromHtml(goodsData.articleInfo));
    }

    /**
     * Changes the hint text as the countdown moves through its phases: before start, running until
     * the end, and finished, when the timer digits are hidden.
     */
    private final CountdownController.CountdownStateListener timerListener = new CountdownController.CountdownStateListener() {
        @Override
        public void onPending() {
            mTimerHint.setText(R.string.free_eat_start);
            mTimerView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onRunning() {
            mTimerHint.setText(R.string.free_eat_end);
            mTimerView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFinished() {
            mTimerHint.setText(R.string.status_end);
            mTimerView.setVisibility(View.GONE);
        }
    };

    @Override
    protected String[] getTabTitles() {
        // Two tabs, product detail and trial rules. The rules tab uses the view returned by
        // getCommentView.
        return new String[] { "商品详情", "试吃规则" };
    }

    @Override
    protected View getInfoView() {
        View view = inflateLayout(R.layout.free_eat_goods_detail_info);
        nameView = (TextView) view.findViewById(R.id.goods_name);
        priceView = (TextView) view.findViewById(R.id.goods_price);
        costPriceView = (TextView) view.findViewById(R.id.cost_price);
        storageView = (TextView) view.findViewById(R.id.goods_storage);
        return view;
    }

    @Override
    protected View getBottomView() {
        View view = inflateLayout(R.layout.free_eat_goods_bottom_layout);
        // The listener set here lasts only until the first refreshView, which clears it and sets
        // it again only when an application is possible.
        applyButton = (Button) view.findViewById(R.id.apply_status);
        applyButton.setOnClickListener(this);
        return view;
    }

    @Override
    protected View getCommentView() {
        View view = inflateLayout(R.layout.free_eat_goods_shichi_rule);
        ruleView = (TextView) view.findViewById(R.id.textview);
        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Responds only to an address picked through the request that onClick starts with code
        // 10001. A cancelled picker or missing data does nothing.
        if (resultCode == RESULT_OK && requestCode == 10001 && data != null) {
            Address address = (Address) data.getSerializableExtra("address");
            int userId = AppController.getInstance().getUserId();
            new ApiRequest.Builder(this)
                    .url("http://www.mall.example/app_activity/applyTryEat")
                    .param("goods_id", goodsData.id)
                    .param("act_id", goodsData.act_id)
                    .param("childer_id", goodsData.childer_id)
                    .param("chooseAdr", address.id)
                    .param("user_id", userId)
                    .callback(applyCallback)
                    .showLoading(true)
                    .post();
        }
    }

    private final ResultCallback<BaseResult> applyCallback = new ResultCallback<BaseResult>() {
        @Override
        public void onSuccess(BaseResult result) {
            ToastUtils.show(getActivity(), result.getMsg());
            // Marks the product as pending on this device without reloading. refreshView then
            // removes the click listener and shows the waiting text.
            goodsData.status = 0; // 申请中
            refreshView();
        }

        @Override
        public void onFailure(String error) {
            ToastUtils.show(getActivity(), error);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply_status:
                // Users who are not logged in never get the address picker. Once an address is
                // chosen, the flow continues in onActivityResult.
                if (LoginChecker.checkLoggedIn(this)) {
                    AddressListActivity.startForResult(getActivity(), 10001);
                }
                break;
        }
    }
}
