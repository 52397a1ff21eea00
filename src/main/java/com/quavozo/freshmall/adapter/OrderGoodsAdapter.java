/*
 * Binds each OrderGoods line of an order with the hot-product row layout: image, name, quantity as
 * xN, paid price and struck-through market price, with a row tap opening the product page.
 */
package com.quavozo.freshmall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.base.BaseListAdapter;
import com.quavozo.freshmall.adapter.base.ViewHolder;
import com.quavozo.freshmall.entity.OrderGoods;
import com.quavozo.freshmall.storage.ImageDisplayHelper;
import com.quavozo.freshmall.ui.OrdinaryGoodsActivity;
import com.quavozo.freshmall.widget.LoaderImageView;

import java.util.List;

public class OrderGoodsAdapter extends BaseListAdapter<OrderGoods> {

	public OrderGoodsAdapter(Context context, List<OrderGoods> data) {
		// Reuses hot_product_listview_single_item, so the view ids read below must stay in step
		// with that layout and with HotProductAdapter.
		super(context, data, R.layout.hot_product_listview_single_item);
	}

	@Override
	public void bindItemView(ViewHolder holder, int pos, final OrderGoods orderGoods) {
		LoaderImageView imageView = (LoaderImageView) holder.findView(R.id.imageview);
		TextView tvTitle = (TextView) holder.findView(R.id.goods_title);
		TextView tvPrice = (TextView) holder.findView(R.id.goods_price);
		TextView tvCost = (TextView) holder.findView(R.id.cost_price);
		TextView tvCount = (TextView) holder.findView(R.id.sales_number);

		tvCount.setTextColor(Color.parseColor("#323232"));
		tvCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		// strike through the original price
		tvCost.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		tvCost.getPaint().setAntiAlias(true);
		
		ImageDisplayHelper.getInstance().displayCircle(getContext(), orderGoods.img, imageView);
		// goods_nums is the quantity ordered; 3 shows as x3.
		tvCount.setText("x" + orderGoods.goods_nums);
		tvTitle.setText(orderGoods.name);
		// getString with a format argument fills goods_price directly, giving the same text
		// HotProductAdapter builds with String.format; real_price is the main price here.
		tvPrice.setText(getContext().getString(R.string.goods_price, orderGoods.real_price));
		tvCost.setText(getContext().getString(R.string.goods_price, orderGoods.market_price));
		
		holder.getRootView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OrdinaryGoodsActivity.start(getContext(), orderGoods.goods_id);
			}
		});

	}

}
