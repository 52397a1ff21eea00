/*
 * Renders coupons with their value, description, minimum spend and validity range. Each row is
 * styled by the type given to the constructor: type 1 and type 0 pick different backgrounds and
 * date colors, and the selection check mark is always hidden.
 */
package com.quavozo.freshmall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.base.BaseListAdapter;
import com.quavozo.freshmall.adapter.base.ViewHolder;
import com.quavozo.freshmall.entity.Coupon;
import com.quavozo.freshmall.util.DateUtils;

import java.util.List;

public class CouponListAdapter extends BaseListAdapter<Coupon> {
    /**
     * Fixed for the adapter's lifetime; the default of 1 is always overwritten by the constructor
     * argument.
     */
    private int type = 1;

    public CouponListAdapter(Context context, List<Coupon> items, int type) {
        super(context, items, R.layout.coupon_choose_listview_item);
        this.type = type;
    }

    @Override
    public void bindItemView(ViewHolder holder, int i, Coupon coupon)
    {
        ImageView checkStateView = holder.findView(R.id.select_state);
        ImageView bgImageView = holder.findView(R.id.coupon_image);
        TextView priceView = holder.findView(R.id.coupon_value);
        TextView nameView = holder.findView(R.id.coupon_name);
        TextView validDateView = holder.findView(R.id.valid_date);
        TextView requirementView = holder.findView(R.id.limit_money);

        // The check mark is hidden on every row, so this list only displays coupons and never
        // shows a selection.
        checkStateView.setVisibility(View.GONE);
        // Only 1 and 0 set a background and a date color; any other type leaves whatever values
        // the layout or a recycled row already had.
        if (type == 1) {
            bgImageView.setImageResource(R.mipmap.coupons_bg);
            validDateView.setTextColor(Color.parseColor("#FA5858"));
        } else if (type == 0) {
            bgImageView.setImageResource(R.mipmap.coupon_use_bg);
            validDateView.setTextColor(Color.parseColor("#D3D2D2"));
        }

        priceView.setText(String.valueOf(coupon.value));
        nameView.setText(coupon.ticket_discript);
        requirementView.setText(getContext().getString(R.string.limit_money, coupon.money));
        // Both dates go through formatDotDate and are joined with " - ", and the result is placed
        // into the use_valid_date string resource.
        String dateFormat = DateUtils.formatDotDate(coupon.start_time) + " - " + DateUtils.formatDotDate(coupon.end_time);
        validDateView.setText(getContext().getString(R.string.use_valid_date, dateFormat));
    }
}
