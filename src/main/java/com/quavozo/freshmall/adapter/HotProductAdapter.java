/*
 * Binds one hot-selling Product per row: a circular image, title, sell price, struck-through
 * market price and an x-prefixed count, with a row tap opening that product's page.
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
import com.quavozo.freshmall.entity.Product;
import com.quavozo.freshmall.storage.ImageDisplayHelper;
import com.quavozo.freshmall.ui.OrdinaryGoodsActivity;
import com.quavozo.freshmall.widget.LoaderImageView;

import java.util.List;

public class HotProductAdapter extends BaseListAdapter<Product> {

	public HotProductAdapter(Context context, List<Product> data) {
		super(context, data, R.layout.hot_product_listview_single_item);
	}

	@Override
	public void bindItemView(ViewHolder holder, int pos, final Product product) {
		LoaderImageView imageView = (LoaderImageView) holder.findView(R.id.imageview);
		TextView tvTitle = (TextView) holder.findView(R.id.goods_title);
		TextView tvPrice = (TextView) holder.findView(R.id.goods_price);
		TextView tvCost = (TextView) holder.findView(R.id.cost_price);
		TextView tvCount = (TextView) holder.findView(R.id.sales_number);

		// The count label is styled in code on every bind; OrderGoodsAdapter uses this same row
		// layout and applies the same styling.
		tvCount.setTextColor(Color.parseColor("#323232"));
		tvCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		// strike through the original price
		tvCost.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		tvCost.getPaint().setAntiAlias(true);
		
		ImageDisplayHelper.getInstance().displayCircle(getContext(), product.img, imageView);
		// The count is prefixed with x, so a count of 12 shows as x12.
		tvCount.setText("x" + product.count);
		tvTitle.setText(product.name);
		tvPrice.setText(String.format(getContext().getString(R.string.goods_price), product.sell_price));
		tvCost.setText(String.format(getContext().getString(R.string.goods_price), product.market_price));
		
		holder.getRootView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The row opens goods_id, not any other id field of the Product.
				OrdinaryGoodsActivity.start(getContext(), product.goods_id);
			}
		});

	}

}
