/*
 * Renders a product list where each row holds up to two products and switches between a grid
 * layout and a list layout inside the same row view. bindItemView reads listMode to show one
 * container and hide the other. It then binds the first product, and the second when present,
 * through bindListItem or bindGridItem. Both binders set images, names and prices and send taps to
 * the product page. Both also attach an AddToCartListener whose POST adds one unit and posts the
 * returned cart count on EventBus.
 */
package com.quavozo.freshmall.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.helper.LoginChecker;
import com.quavozo.freshmall.adapter.base.BaseListAdapter;
import com.quavozo.freshmall.adapter.base.ViewHolder;
import com.quavozo.freshmall.entity.CartNumberResult;
import com.quavozo.freshmall.entity.City;
import com.quavozo.freshmall.entity.Product;
import com.quavozo.freshmall.holder.IntHolder;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.round.RoundedImageView;
import com.quavozo.freshmall.storage.CityStore;
import com.quavozo.freshmall.storage.ImageDisplayHelper;
import com.quavozo.freshmall.ui.OrdinaryGoodsActivity;
import com.quavozo.freshmall.util.ToastUtils;
import com.quavozo.freshmall.widget.ILinearLayout;
import com.quavozo.freshmall.widget.LoaderImageView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class HorizontalProductAdapter extends BaseListAdapter<List<Product>> {

	/**
	 * Chooses which of the row's two containers is shown; it starts false, so rows begin in grid
	 * mode. setListMode does not refresh the list, so rows already on screen keep their mode until
	 * they are bound again.
	 */
	private boolean listMode = false;
	
	public HorizontalProductAdapter(Context context, List<List<Product>> data) {
		super(context, data, R.layout.product_listview_horizontal_two_item);
	}
	
	public void setListMode(boolean b){
		listMode = b;
	}

	/**
	 * Each item is a sub-list of products, and products.get(0) is read in both branches, so every
	 * sub-list must hold at least one product; entries past the second are never shown.
	 */
	@Override
	public void bindItemView(ViewHolder holder, int pos, final List<Product> products) {
		if(listMode){
			ILinearLayout nine = (ILinearLayout) holder.findView(R.id.ilayout);
			LinearLayout one = (LinearLayout) holder.findView(R.id.ilayout_list);
			View productOne = holder.findView(R.id.product_one1);
			View productTwo = holder.findView(R.id.product_two1);
			View lineOne= holder.findView(R.id.line1);
			View lineTwo= holder.findView(R.id.line2);
			nine.setVisibility(View.GONE);
			one.setVisibility(View.VISIBLE);
			// With two products, both slots and line2 are shown. With one, the second slot and
			// line2 are set to GONE. Visibility is set in both branches because a recycled row may
			// still carry the other state.
			if(products.size() > 1){
				lineTwo.setVisibility(View.VISIBLE);
				productTwo.setVisibility(View.VISIBLE);
				bindListItem(productOne, products.get(0));
				bindListItem(productTwo, products.get(1));
			}else{
				lineTwo.setVisibility(View.GONE);
				productTwo.setVisibility(View.GONE);
				bindListItem(productOne, products.get(0));
			}
		}else {
			ILinearLayout nine = (ILinearLayout) holder.findView(R.id.ilayout);
			LinearLayout one = (LinearLayout) holder.findView(R.id.ilayout_list);
			nine.setVisibility(View.VISIBLE);
			one.setVisibility(View.GONE);

			View productOne = holder.findView(R.id.product_one);
			View productTwo = holder.findView(R.id.product_two);
			if (products.size() > 1) {
				productTwo.setVisibility(View.VISIBLE);
				bindGridItem(productOne, products.get(0));
				bindGridItem(productTwo, products.get(1));
			} else {
				// INVISIBLE rather than GONE keeps the space of the empty second card, so a lone
				// card stays where it would sit in a full row.
				productTwo.setVisibility(View.INVISIBLE);
				bindGridItem(productOne, products.get(0));
			}
		}
		
	}

	/**
	 * Fills one list-style entry with the same price formatting and click wiring as bindGridItem,
	 * but with the list layout's view ids and a RoundedImageView.
	 */
	private void bindListItem(View root, final Product product){
		RoundedImageView icon = (RoundedImageView) root.findViewById(R.id.imageview);
		TextView name = (TextView) root.findViewById(R.id.goods_title);
		TextView subname = (TextView) root.findViewById(R.id.goods_info);
		TextView price = (TextView) root.findViewById(R.id.goods_price);
		TextView cost = (TextView) root.findViewById(R.id.cost_price);

		ImageView ivCart = (ImageView) root.findViewById(R.id.icon_cart);
		
		// The placeholder is set first so a recycled view does not keep the previous product's
		// picture until displayAvatar replaces it.
		icon.setImageResource(R.mipmap.loading_image);
		// setFlags replaces all paint flags with strike-through, which also clears anti-aliasing,
		// so setAntiAlias has to be called after it.
		cost.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		cost.getPaint().setAntiAlias(true);
		
		ImageDisplayHelper.getInstance().displayAvatar(getContext(), product.img, icon);
		name.setText(product.name);
		subname.setText(product.subtitle);
		// Both prices use the same goods_price format resource: sell_price for the main label and
		// market_price for the struck-through one.
		price.setText(String.format(getContext().getString(R.string.goods_price), product.sell_price));
		cost.setText(String.format(getContext().getString(R.string.goods_price), product.market_price));
		
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OrdinaryGoodsActivity.start(getContext(), product.id);
			}
		});
		
		icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OrdinaryGoodsActivity.start(getContext(), product.id);
			}
		});
		
		// A new listener is built on each bind and carries only the product id; the city and login
		// state are read when the cart icon is tapped.
		ivCart.setOnClickListener(new AddToCartListener(product.id));
	}
	
	private void bindGridItem(View root, final Product product) {
		LoaderImageView image = (LoaderImageView) root.findViewById(R.id.goods_image);
		TextView name = (TextView) root.findViewById(R.id.goods_name);
		TextView price = (TextView) root.findViewById(R.id.goods_price);
		TextView cost = (TextView) root.findViewById(R.id.cost_price);
		TextView subname = (TextView) root.findViewById(R.id.goods_subname);
		ImageView ivCart = (ImageView) root.findViewById(R.id.icon_cart);
		
		image.setImageResource(R.mipmap.loading_image);
		cost.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		cost.getPaint().setAntiAlias(true);
		
		ImageDisplayHelper.getInstance().displayAvatar(getContext(), product.img, image);
		name.setText(product.name);
		subname.setText(product.subtitle);
		price.setText(String.format(getContext().getString(R.string.goods_price), product.sell_price));
		cost.setText(String.format(getContext().getString(R.string.goods_price), product.market_price));

		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OrdinaryGoodsActivity.start(getContext(), product.id);
			}
		});
		
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OrdinaryGoodsActivity.start(getContext(), product.id);
			}
		});
		
		ivCart.setOnClickListener(new AddToCartListener(product.id));
	}
	
	/**
	 * An inner class, so it can use the enclosing adapter's getContext; each instance holds its
	 * own callback.
	 */
	class AddToCartListener implements View.OnClickListener {
		private final ResultCallback<CartNumberResult> callback = new ResultCallback<CartNumberResult>() {
			@Override
			public void onSuccess(CartNumberResult result) {
				// The count inside the response is wrapped in an IntHolder, which is the event
				// type EventBus subscribers receive.
				CartNumberResult.Data data = result.data;
				// broadcast the new cart item count
				EventBus.getDefault().post(new IntHolder(data.count));
			}

			@Override
			public void onFailure(String error) {
				ToastUtils.show(getContext(), error);
			}
		};

		public int goodsId;
		public AddToCartListener(int goodsId) {
			this.goodsId = goodsId;
		}

		@Override
		public void onClick(View v) {
			// If checkLoggedIn returns false, no request is sent; otherwise each tap adds exactly
			// one unit and shows the loading indicator during the POST.
			if (LoginChecker.checkLoggedIn(getContext())) {
				// The stored city supplies city_id, and the result is used directly, so a city
				// must have been saved before the cart icon is tapped.
				City city = CityStore.getInstance().loadCity();
				new ApiRequest.Builder(getContext())
						.url("http://www.shop.example/app/add_cart")
						.param("city_id", city.id)
						.param("goods_id", goodsId)
						.param("goods_num", 1)
						.callback(callback)
						.showLoading(true)
						.post();
			}
		}
	}

}
