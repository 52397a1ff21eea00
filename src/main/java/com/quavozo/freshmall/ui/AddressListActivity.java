/*
 * Lists the user's delivery addresses and lets them add, edit, delete and set a default. Three
 * static starters choose the mode: plain management, picking an address for a result, or placing a
 * QR-code scan order. Static fields carry the mode and scan data from the starter to the new
 * instance, so each starter resets fromQrcode. onResume reloads the list each time the screen
 * comes back. A row click either returns the address or submits a scan order, and a successful
 * scan order opens payment and closes this screen.
 */
package com.quavozo.freshmall.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.dialog.CommonDialog;
import com.quavozo.freshmall.entity.Address;
import com.quavozo.freshmall.entity.AddressListResult;
import com.quavozo.freshmall.entity.OrderPay;
import com.quavozo.freshmall.entity.OrderPayResult;
import com.quavozo.freshmall.entity.QrcodeEntity;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.BaseResult;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.statelayout.StateLayoutHelper;
import com.quavozo.freshmall.util.ListUtils;
import com.quavozo.freshmall.util.ToastUtils;
import com.quavozo.freshmall.ui.base.SuperActivity;

import java.util.List;

/**
 * 地址列表
 */
public class AddressListActivity extends SuperActivity {

	@Bind(R.id.titlebar)public TitleBar mTitleBar;
	@Bind(R.id.list_view)public ListView mListView;
	private AddressAdapter adapter;
	private StateLayoutHelper stateLayout;
	/**
	 * Read from the intent in onCreate; -1 when the screen was not opened through startForResult.
	 */
	private int requestCode;
	/**
	 * These statics are shared by every instance and keep their values between launches until a
	 * starter overwrites them.
	 */
	private static QrcodeEntity qrcodeEntity;
	private static boolean fromQrcode;
	private static int pendingRequestCode;

	/**
	 * 地址管理入口
	 */
	public static void start(Context context) {
		// Resetting here stops an earlier QR launch from making row clicks place an order.
		fromQrcode = false;
		Intent intent = new Intent();
		intent.setClass(context, AddressListActivity.class);
		context.startActivity(intent);
	}

	/**
	 * The context is cast to Activity, so passing any other kind of Context throws
	 * ClassCastException.
	 */
	public static void startForResult(Context context, int requestCode) {
		fromQrcode = false;
		// Kept statically because the back button later passes this value to setResult.
		pendingRequestCode = requestCode;
		Intent intent = new Intent();
		intent.setClass(context, AddressListActivity.class);
		intent.putExtra("request_code", requestCode);
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	public static void startForQrcode(Context context, QrcodeEntity qrcodEntity) {
		fromQrcode = true;
		// submitScanOrder reads the goods and product ids from this stored entity.
		qrcodeEntity = qrcodEntity;
		Intent intent = new Intent();
		intent.setClass(context, AddressListActivity.class);
		context.startActivity(intent);
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_list);

		requestCode = getIntExtra("request_code", -1);

		mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				Intent intent = new Intent();
				// Returns pendingRequestCode as the result code with an empty intent.
				setResult(pendingRequestCode, intent);
				finish();
			}
		});

		// 添加新地址
		Button btnAdd = (Button) findViewById(R.id.add_address);
		btnAdd.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				AddressManagerActivity.start(getContext(), null);
			}
		});

		View headerView = inflateLayout(R.layout.common_listview_10dp_header);
		mListView.addHeaderView(headerView);
		// Wrapping lets the state helper swap the list for its loading, empty and content views;
		// the empty view is then given an address image and hint.
		stateLayout = StateLayoutHelper.wrap(mListView);
		View emptyView = inflateLayout(R.layout.search_empty_layout);
		ImageView emptyImage = (ImageView) emptyView.findViewById(R.id.imageview);
		TextView emptyText = (TextView) emptyView.findViewById(R.id.textview);
		emptyImage.setImageResource(R.mipmap.address_empty_image);
		emptyText.setText(R.string.address_empty_hint);
		stateLayout.setEmptyView(emptyView);

		// Loading is shown only here, so reloads from onResume keep the current rows on screen
		// until the callback replies.
		stateLayout.showLoading();
	}

	@Override protected void onResume() {
		super.onResume();
		// onResume follows onCreate and every return to this screen, so addresses added or edited
		// in AddressManagerActivity appear without a manual refresh.
		loadAddressList();
	}

	private void loadAddressList() {
		new ApiRequest.Builder(this).url("http://www.mall.example/app/addressShow")
									.callback(addressListCallback)
									.post();
	}

	/**
	 * 扫描二维码后可用下单
	 */
	private void submitScanOrder(int addressId) {
		// Orders a quantity of 1 of the scanned goods, delivered to the chosen address; it needs
		// qrcodeEntity to have been set by startForQrcode.
		new ApiRequest.Builder(this)
				.url("http://www.mall.example/app_scanbuy/scan_order")
				.param("goods_id", qrcodeEntity.getGoods_id())
				.param("product_id", qrcodeEntity.getProduct_id())
				.param("buy_num", 1)
				.param("address_id", addressId)
				.showLoading(true)
				.callback(orderPayCallback)
				.post();
	}

	private final ResultCallback<AddressListResult> addressListCallback = new
			ResultCallback<AddressListResult>() {
		@Override
		public void onSuccess(AddressListResult result) {
			// On failure only a toast is shown, so a failed first load leaves the loading state on
			// screen.
			if (ListUtils.isEmpty(result.data)) {
				stateLayout.showEmpty();
			} else {
				stateLayout.showContent();
				// A new adapter is built for each successful load, replacing the old rows.
				adapter = new AddressAdapter(getContext(), result.data);
				mListView.setAdapter(adapter);
			}
		}
		@Override
		public void onFailure(String message) {
			ToastUtils.show(getContext(), message);
		}
	};

	class AddressAdapter extends BaseListAdapter<Address> {

		public AddressAdapter(Context context, List<Address> items) {
			super(context, items, R.layout.address_listview_single_item);
		}

		@Override
		public void bindItemView(ViewHolder holder, int position, final Address item) {
			TextView userName = (TextView) holder.findView(R.id.address_name);
			TextView userPhone = (TextView) holder.findView(R.id.address_phone);
			TextView userAddress = (TextView) holder.findView(R.id.address_detail);
			Button editButton = (Button) holder.findView(R.id.edit_address);
			Button delButton = (Button) holder.findView(R.id.del_address);
			ImageView defaultView = (ImageView) holder.findView(R.id.address_state);
			View defaultLayout = holder.findView(R.id.default_layout);

			userName.setText(item.accept_name);
			userPhone.setText(item.mobile);
			// The address parts are joined with no separator, in the order province, city, area,
			// attrbox_name, then detail.
			userAddress.setText(item.province + item.city_name + item.area_name +
					item.attrbox_name + item.detail);

			// A defaults value of 1 marks the default address with the checked icon; any other
			// value gets the normal icon.
			if(item.defaults == 1)
				defaultView.setImageResource(R.mipmap.cart_listview_product_checked);
			else
				defaultView.setImageResource(R.mipmap.cart_listview_product_normal);

			// Listeners are created again on every bind so that a recycled row acts on its current
			// item and position.
			defaultLayout.setOnClickListener(new DefaultAddressClickListener(item));
			delButton.setOnClickListener(new DeleteAddressClickListener(position));
			editButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AddressManagerActivity.start(getContext(), item);
				}
			});

			holder.getRootView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 10001: 以选择地址的方式打开
					if(requestCode == 10001) {
						Intent intent = new Intent();
						intent.putExtra("address", item);
						setResult(RESULT_OK, intent);
						finish();
					}

					// This check is separate from the one above, so in QR mode the click places an
					// order with this address id.
					if(fromQrcode)
						submitScanOrder(item.id);
				}
			});
		}

		class DefaultAddressClickListener implements View.OnClickListener {
			private Address address;

			public DefaultAddressClickListener(Address address) {
				this.address = address;
			}

			@Override
			public void onClick(View v) {
				// Only a non-default address sends a request; tapping the current default does
				// nothing.
				if(address.defaults == 0) {
					new ApiRequest.Builder(getContext())
							.url("http://www.mall.example/app/default_address")
							.param("addr_id", address.id)
							.param("default", 1)
							.callback(setDefaultCallback)
							.showLoading(true)
							.post();
				}
			}

			private final ResultCallback<BaseResult> setDefaultCallback = new
					ResultCallback<BaseResult>() {
						@Override
						public void onSuccess(BaseResult result) {
							ToastUtils.show(getContext(), result.getMsg());
							// Reloading redraws the icons, because the server decides which
							// address is now the default.
							loadAddressList();
						}
						@Override
						public void onFailure(String message) {
							ToastUtils.show(getContext(), message);
						}
					};
		}

		class DeleteAddressClickListener implements View.OnClickListener {
			private int position;

			public DeleteAddressClickListener(int position) {
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				CommonDialog.Builder builder = new CommonDialog.Builder(getContext());
				builder.setTitle(R.string.hint);
				builder.setMessage(R.string.del_address_hint);
				builder.setNegativeButton(R.string.cancel, null);
				builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The address is looked up when the user confirms, using the position
						// captured when the row was bound.
						Address address = getItem(position);
						new ApiRequest.Builder(getContext())
								.url("http://www.mall.example/app/delAddress")
								.param("id", address.id)
								.callback(deleteCallback)
								.post();
					}
				});
				builder.create().show();
			}

			private final ResultCallback<BaseResult> deleteCallback = new
					ResultCallback<BaseResult>() {
						@Override
						public void onSuccess(BaseResult result) {
							// The row is removed and the list redrawn at once, then a reload
							// brings the list back in line with the server.
							getItems().remove(position);
							notifyDataSetChanged();
							loadAddressList();
						}
						@Override
						public void onFailure(String message) {
							ToastUtils.show(getContext(), message);
						}
					};
		}


	}

	//================================= 二维码扫描后直接模拟下单 ==============================

	private final ResultCallback<OrderPayResult> orderPayCallback = new
			ResultCallback<OrderPayResult>() {
		@Override
		public void onSuccess(OrderPayResult result) {
			ToastUtils.show(getContext(), "订单生成，请支付");

			OrderPay pay = result.data;
			// Opens payment for the new order number and finishes this screen, so back does not
			// return to address selection.
			OrderPayActivity.start(getContext(), pay.order_num);
			finish();
		}
		@Override
		public void onFailure(String message) {
			ToastUtils.show(getContext(), message);
		}
	};
}
