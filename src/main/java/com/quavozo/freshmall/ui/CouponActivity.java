/*
 * Lists the user's coupons in a BaseListActivity. The single status field drives three things:
 * which coupons the request asks for, the title bar and empty-view texts, and how
 * CouponListAdapter draws the rows. A tap on the right title text flips status, updates the texts,
 * shows loading and reloads. Each answer either shows the empty view or replaces the adapter.
 */
package com.quavozo.freshmall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.CouponListAdapter;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.entity.City;
import com.quavozo.freshmall.entity.CouponResult;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.storage.CityStore;
import com.quavozo.freshmall.ui.base.BaseListActivity;
import com.quavozo.freshmall.util.ListUtils;

/**
 * 我的优惠券: the usable coupons (status 1), or the used and expired ones (status 0) after the title
 * bar's right text; CouponListAdapter draws each kind by the same number.
 */
public class CouponActivity extends BaseListActivity {
    /**
     * Only 1 or 0; it starts at 1, so the screen opens on usable coupons.
     */
    private int status = 1;
    private TextView emptyText;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CouponActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        final TitleBar titleBar = getTitleBar();
        titleBar.setTitleText(R.string.coupon);
        titleBar.setLeftDrawable(R.mipmap.common_titlebar_back);
        titleBar.setRightText(R.string.used_coupon);
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 - status flips between the two values: 1 becomes 0, and 0 becomes 1.
                status = 1 - status;
                // The right text names the other list, the one a further tap switches to.
                titleBar.setRightText(status == 1 ? R.string.used_coupon : R.string.usable_coupon);
                emptyText.setText(status == 1 ? R.string.unused_coupon_hint : R.string.used_coupon_hint);
                statusLayout.showLoading();
                // Always page 1, since a switch starts a new list.
                loadData(1);
            }
        });
        mListView.setDivider(null);

        // The empty view is built once; the toggle only changes its text.
        View emptyView = inflateLayout(R.layout.search_empty_layout);
        ((ImageView) emptyView.findViewById(R.id.imageview)).setImageResource(R.mipmap.message_empty_image);
        // Kept in a field so the toggle listener can change the hint.
        emptyText = (TextView) emptyView.findViewById(R.id.textview);
        emptyText.setText(R.string.unused_coupon_hint);
        statusLayout.setEmptyView(emptyView);
    }

    @Override
    protected void loadData(int page) {
        // The current city from CityStore is sent along; the page argument is not part of the
        // request.
        City city = CityStore.getInstance().loadCity();
        new ApiRequest.Builder(this)
                .url("http://www.shop.example/app/getTicket")
                .param("city_id", city.id)
                .param("status", status)
                .callback(resultCallback)
                .tag(this)
                .post();
    }

    private final ListCallback<CouponResult> resultCallback = new ListCallback<CouponResult>() {
        @Override
        public void onSuccess(CouponResult couponResult) {
            // The base ListCallback handling runs first, then this one's empty or list choice.
            super.onSuccess(couponResult);
            if (ListUtils.isEmpty(couponResult.data)) {
                statusLayout.showEmpty();
            } else {
                // A new adapter is made on each answer and takes the status that was current when
                // the answer arrived.
                mListView.setAdapter(new CouponListAdapter(getContext(), couponResult.data, status));
            }
        }
    };
}
