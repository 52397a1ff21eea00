/*
 * Shows a ranked goods list for the city stored in CityStore. initData sets up the title bar, and
 * loadData posts that city's id with loadListener as the callback. loadListener either shows the
 * empty state or installs a new HotSaleAdapter built from the whole response. Each row shows its
 * rank, image, name, sales figure and prices, and tapping the row or its image opens
 * OrdinaryGoodsActivity for that item's id.
 */
package com.quavozo.freshmall.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.base.BaseListAdapter;
import com.quavozo.freshmall.adapter.base.ViewHolder;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.entity.City;
import com.quavozo.freshmall.entity.HotSaleResult;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.storage.CityStore;
import com.quavozo.freshmall.storage.ImageDisplayHelper;
import com.quavozo.freshmall.ui.base.BaseListActivity;
import com.quavozo.freshmall.util.ListUtils;
import com.quavozo.freshmall.widget.LoaderImageView;

import java.util.List;

public class HotSaleListActivity extends BaseListActivity {

    /**
     * Launches this screen with an explicit intent and no extras, because the list depends only on
     * the stored city.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, HotSaleListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        TitleBar titleBar = getTitleBar();
        titleBar.setTitleText(R.string.exercise_rexiao);
        titleBar.setLeftDrawable(R.mipmap.common_titlebar_back);

        // 隐藏HeaderView跟FooterView的分割线
        mListView.setHeaderDividersEnabled(false);
        mListView.setFooterDividersEnabled(false);
    }

    @Override
    public void loadData(int page) {

        City city = CityStore.getInstance().loadCity();

        new ApiRequest.Builder(this)
                .url("http://www.shop.example/app_activity/hot_list")
                .param("city_id", city.id)
                .callback(loadListener)
                .tag(this)
                .post();
    }

    /**
     * Runs the base callback's onSuccess first, then picks between the empty state and a new
     * adapter. A list that ListUtils.isEmpty reports as empty shows the empty view and leaves any
     * earlier adapter in place.
     */
    private final BaseListActivity.ListCallback<HotSaleResult> loadListener = new BaseListActivity.ListCallback<HotSaleResult>() {
        @Override
        public void onSuccess(HotSaleResult result) {
            super.onSuccess(result);

            if(ListUtils.isEmpty(result.data)) {
                statusLayout.showEmpty();
            } else {
                HotSaleAdapter adapter = new HotSaleAdapter(getContext(), result.data);
                mListView.setAdapter(adapter);
            }
        }
    };

    /**
     * Binds one HotSaleResult.Data per row of the hot product item layout, and uses the row
     * position i for the rank shown.
     */
    class HotSaleAdapter extends BaseListAdapter<HotSaleResult.Data> {

        public HotSaleAdapter(Context context, List<HotSaleResult.Data> items) {
            super(context, items, R.layout.hot_product_listview_single_item);
        }

        @Override
        public void bindItemView(ViewHolder holder, int i, final HotSaleResult.Data item) {
            TextView costPriceView = (TextView) holder.findView(R.id.cost_price);
            LoaderImageView imageView = (LoaderImageView) holder.findView(R.id.imageview);
            TextView goodsTitleView = (TextView) holder.findView(R.id.goods_title);
            TextView goodsPriceView = (TextView) holder.findView(R.id.goods_price);
            TextView salesNumberView = (TextView) holder.findView(R.id.sales_number);
            TextView sortNumberView = (TextView) holder.findView(R.id.sort_number);

            sortNumberView.setVisibility(View.VISIBLE);
            // The rank is the zero-based position plus one, so the first row reads 1 and the tenth
            // reads 10.
            sortNumberView.setText(String.valueOf(i+1));

            // setFlags replaces every paint flag with strike-through alone, which also drops
            // anti-aliasing, so the next line turns anti-aliasing back on; swapping the two calls
            // would lose it.
            costPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            costPriceView.getPaint().setAntiAlias(true);

            ImageDisplayHelper.getInstance().displayCircle(getContext(), item.img, imageView);
            goodsTitleView.setText(item.name);
            Log.e("debug", "item.sort" + item.sort);
            // The sales line is filled from item.sort through the sales_number format string.
            salesNumberView.setText(String.format(getContext().getString(R.string.sales_number), item.sort));
            goodsPriceView.setText(String.format(getContext().getString(R.string.goods_price), item.sell_price));
            costPriceView.setText(String.format(getContext().getString(R.string.goods_price), item.market_price));

            // 处理点击
            holder.getRootView().setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    OrdinaryGoodsActivity.start(getContext(), item.id);
                }
            });
            // The image gets its own listener, which opens the same goods screen as a tap on the
            // row.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrdinaryGoodsActivity.start(getContext(), item.id);
                }
            });
        }
    }
}
