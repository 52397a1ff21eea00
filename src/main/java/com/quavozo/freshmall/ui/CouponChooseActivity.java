/*
 * Shows the coupons available for the current order and returns the one the user picks to the
 * screen that opened it. The caller passes the order total and any already chosen coupon; loadData
 * posts one request filtered by the stored city, and the callback builds a CouponChooseAdapter
 * that marks the preselected coupon. A tap on a row checks the order total against the coupon,
 * then sets the result and finishes. The order total is kept in an activity field that the inner
 * adapter reads when a row is tapped.
 */
package com.quavozo.freshmall.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.base.BaseListAdapter;
import com.quavozo.freshmall.adapter.base.ViewHolder;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.entity.City;
import com.quavozo.freshmall.entity.Coupon;
import com.quavozo.freshmall.entity.CouponResult;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.storage.CityStore;
import com.quavozo.freshmall.ui.base.BaseListActivity;
import com.quavozo.freshmall.util.DateUtils;
import com.quavozo.freshmall.util.ListUtils;
import com.quavozo.freshmall.util.ToastUtils;

import java.util.List;

/**
 * 优惠券选择列表
 *
 */
public class CouponChooseActivity extends BaseListActivity {
    /**
     * Order total read from the "order_price" extra in initData; stays 0 until then and is
     * compared with each coupon's money and value on tap.
     */
    private double orderPrice = 0;

    /**
     * The context is cast to Activity, so the caller must be an Activity; the choice comes back
     * through its onActivityResult under requestCode, and coupon may be null when nothing is
     * chosen yet.
     */
    public static void start(Context context, Coupon coupon, double orderPrice, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, CouponChooseActivity.class);
        intent.putExtra("order_price", orderPrice);
        intent.putExtra("coupon", coupon);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        orderPrice = getDoubleExtra("order_price");
        TitleBar titleBar = getTitleBar();
        titleBar.setTitleText(R.string.coupon);
        titleBar.setLeftDrawable(R.mipmap.common_titlebar_back);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back still reports RESULT_OK, but with an Intent that carries no "coupon" extra.
                Intent data = new Intent();
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
        mListView.setHeaderDividersEnabled(false);
        mListView.setFooterDividersEnabled(false);
        mListView.setDivider(null);

        //empty view
        View emptyView = inflateLayout(R.layout.search_empty_layout);
        ImageView imageView = (ImageView) emptyView.findViewById(R.id.imageview);
        TextView textView = (TextView) emptyView.findViewById(R.id.textview);
        imageView.setImageResource(R.mipmap.message_empty_image);
        textView.setText(R.string.unused_coupon_hint);

        statusLayout.setEmptyView(emptyView);
        // The loading state stays until the callback switches to the empty view or sets an
        // adapter.
        statusLayout.showLoading();
    }

    @Override
    protected void loadData(int page) {
        // The city id from CityStore scopes the coupon query; the page argument is not sent, so
        // every load asks for the same list.
        City city = CityStore.getInstance().loadCity();
        new ApiRequest.Builder(this)
                .url("http://www.shop.example/app/getTicket")
                .param("city_id", city.id)
                .param("status", 1)
                .param("type", "cart")
                .callback(resultCallback)
                .tag(this)
                .post();
    }

    /**
     * Each success builds a fresh adapter from the full response instead of appending pages.
     */
    private final ListCallback<CouponResult> resultCallback = new ListCallback<CouponResult>() {
        @Override
        public void onSuccess(CouponResult couponResult) {
            super.onSuccess(couponResult);
            if (ListUtils.isEmpty(couponResult.data)) {
                statusLayout.showEmpty();
            } else {
                // The coupon passed to start is read back here so its row shows as checked.
                Coupon selectedCoupon = getSerializableExtra("coupon");
                CouponChooseAdapter adapter = new CouponChooseAdapter(getContext(), couponResult.data);
                if (selectedCoupon != null) {
                    adapter.setSelectedId(selectedCoupon.id);
                }
                mListView.setAdapter(adapter);
            }
        }
    };

    public class CouponChooseAdapter extends BaseListAdapter<Coupon> {

        /**
         * -1 while no coupon was preselected; compared with coupon.id to pick the checked icon and
         * to detect a second tap on the chosen row.
         */
        private int selectedId = -1;

        public CouponChooseAdapter(Context context, List<Coupon> coupons) {
            super(context, coupons, R.layout.coupon_choose_listview_item);
        }

        public void setSelectedId(int selectedId) {
            this.selectedId = selectedId;
        }

        @Override
        public void bindItemView(ViewHolder holder, int position, final Coupon coupon) {
            ImageView selectState = (ImageView) holder.findView(R.id.select_state);
            TextView couponValue = (TextView) holder.findView(R.id.coupon_value);
            TextView couponName = (TextView) holder.findView(R.id.coupon_name);
            TextView validDate = (TextView) holder.findView(R.id.valid_date);
            TextView limitMoney = (TextView) holder.findView(R.id.limit_money);
            ViewGroup couponLayout = (ViewGroup) holder.findView(R.id.coupon_layout);

            couponValue.setText(String.valueOf(coupon.value));
            couponName.setText(coupon.ticket_discript);
            limitMoney.setText(getContext().getString(R.string.limit_money, coupon.money));
            CharSequence startTime = DateUtils.formatTimestamp(coupon.start_time, "yyyy-MM-dd");
            CharSequence endTime = DateUtils.formatTimestamp(coupon.end_time, "yyyy-MM-dd");
            validDate.setText(getContext().getString(R.string.use_valid_date, startTime + " - " + endTime));
            if (selectedId == coupon.id) {
                selectState.setImageResource(R.mipmap.cart_listview_product_checked);
            } else {
                selectState.setImageResource(R.mipmap.coupon_listview_normal);
            }
            couponLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The order total must reach both the coupon's money threshold and its face
                    // value. Example: with orderPrice 50, a coupon with money 60 shows the hint,
                    // while money 30 and value 10 is accepted.
                    if (orderPrice < coupon.money || orderPrice < coupon.value) {
                        ToastUtils.show(getContext(), R.string.select_coupon_hint);
                    } else {
                        // Tapping the coupon that is already chosen returns null, which clears the
                        // choice; any other coupon is returned as the new choice.
                        Coupon selectedCoupon = selectedId == coupon.id ? null : coupon;
                        Intent data = new Intent();
                        data.putExtra("coupon", selectedCoupon);
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    }
                }
            });
        }
    }
}
