/*
 * Collects what a gift exchange needs and submits it. start stores the package, city, exchange
 * number and verify code in static fields, and onCreate sets up the title bar and listeners.
 * loadData then fires two independent requests: one fills the address block and sets addressId,
 * the other shows the package title and its product list. Submit posts all four identifying values
 * and, on success, opens the exchange centre on its record tab; tapping the address block opens
 * the address list for a result.
 */
package com.quavozo.freshmall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.base.BaseListAdapter;
import com.quavozo.freshmall.adapter.base.ViewHolder;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.entity.TaocanProductResult;
import com.quavozo.freshmall.entity.UserAddressResult;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.BaseResult;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.ui.base.TitleBarActivity;
import com.quavozo.freshmall.widget.MoreListView;

import java.util.List;

/**
 * 礼品兑换提交页面
 */
public class GiftZoneSubmissionActivity extends TitleBarActivity {

	@Bind(R.id.addruser_layout)
	public ViewGroup mAddrUserLayout;
	@Bind(R.id.user_name)
	public TextView user_name;
	@Bind(R.id.user_mobile)
	public TextView user_mobile;
	@Bind(R.id.address_detail)
	public TextView address_detail;
	@Bind(R.id.txt_producttitle)
	public TextView txt_producttitle;
	@Bind(R.id.list_view)
	public MoreListView list_view;
	@Bind(R.id.btn_sub)
	public Button btn_sub;
	/**
	 * All five are static, so they outlive this instance, and a later start call overwrites the
	 * four it sets; addressId is set only by a successful address response.
	 */
	private static String addressId;
	private static String taocanId;
	private static String cityId;
	private static String exchangeNumber;
	private static String verifyCode;

	public static void start(Context context, String taocanId, String cityId, String exchangeNumber,
			String verifyCode) {
		GiftZoneSubmissionActivity.exchangeNumber = exchangeNumber;
		GiftZoneSubmissionActivity.verifyCode = verifyCode;
		GiftZoneSubmissionActivity.taocanId = taocanId;
		GiftZoneSubmissionActivity.cityId = cityId;
		Intent intent = new Intent();
		intent.setClass(context, GiftZoneSubmissionActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_giftzonesubmission);
		initViews();
		loadData();
	}

	private void initViews() {
		TitleBar titleBar = getTitleBar();
		titleBar.setTitleText("礼品专区");
		titleBar.setLeftDrawable(R.mipmap.common_titlebar_back);
		mAddrUserLayout.setOnClickListener(clickListener);
		btn_sub.setOnClickListener(clickListener);
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.addruser_layout:
				// 转到设置地址页面
				AddressListActivity.startForResult(getContext(), 10001);
				break;
			case R.id.btn_sub:
				// Submission is silent unless all four values are non-empty; with no address
				// loaded yet, the tap does nothing.
				if (!TextUtils.isEmpty(exchangeNumber) && !TextUtils.isEmpty(addressId)
						&& !TextUtils.isEmpty(verifyCode) && !TextUtils.isEmpty(taocanId)) {
					submitExchange();
				}
				break;
			}
		}
	};

	/**
	 * The two requests are independent, so their responses may arrive in either order.
	 */
	private void loadData() {
		loadAddress();
		loadProducts();
	}

	private void loadAddress() {
		new ApiRequest.Builder(this).url("http://www.store-api.example/app/getUserAddress").callback(addressCallback)
				.post();
	}

	private void loadProducts() {
		new ApiRequest.Builder(this).url("http://www.store-api.example/app_b2b/get_taocan_product")
				.param("id", taocanId).param("city_id", cityId).callback(productCallback).post();
	}

	private void submitExchange() {
		new ApiRequest.Builder(this).url("http://www.store-api.example/app_b2b/exchange_gift")
				.param("number", exchangeNumber).param("address_id", addressId).param("verifycode", verifyCode)
				.param("taocan_id", taocanId).callback(exchangeCallback).post();
	}

	private final ResultCallback<UserAddressResult> addressCallback = new ResultCallback<UserAddressResult>() {
		@Override
		public void onSuccess(UserAddressResult result) {
			showAddress(result.data);
		}

		// A failed address load leaves the fields and addressId untouched, so submit stays blocked
		// if no address was loaded before.
		@Override
		public void onFailure(String error) {

		}
	};

	private void showAddress(UserAddressResult.UserAddress address) {
		addressId = address.id;
		user_name.setText(address.accept_name);
		user_mobile.setText(address.mobile);
		// Parts are joined with no separator, e.g. province "A", city "B", area "C" and address
		// "12" give "ABC12".
		address_detail.setText(address.province_val + address.city_val + address.area_val + address.address);
	}

	private final ResultCallback<TaocanProductResult> productCallback = new ResultCallback<TaocanProductResult>() {
		@Override
		public void onSuccess(TaocanProductResult result) {
			showProducts(result);
		}

		@Override
		public void onFailure(String error) {

		}
	};

	private final ResultCallback<BaseResult> exchangeCallback = new ResultCallback<BaseResult>() {
		@Override
		public void onSuccess(BaseResult result) {
			// Tab 2 is the exchange record list in GiftExchangeActivity.
			GiftExchangeActivity.start(GiftZoneSubmissionActivity.this, 2);
		}

		@Override
		public void onFailure(String error) {

		}
	};

	/**
	 * The title comes from the package info and the rows from the product list of the same
	 * response.
	 */
	private void showProducts(TaocanProductResult result) {
		txt_producttitle.setText(result.data.taocaninfo.taocan_title);
		TaocanProductAdapter adapter = new TaocanProductAdapter(this, result.data.productlists);
		list_view.setAdapter(adapter);
	}

	class TaocanProductAdapter extends BaseListAdapter<TaocanProductResult.TaocanProduct.TaocanProductInfo> {

		public TaocanProductAdapter(Context context,
				List<TaocanProductResult.TaocanProduct.TaocanProductInfo> dataList) {
			super(context, dataList, R.layout.item_taocan_product);
		}

		@Override
		public void bindItemView(ViewHolder holder, int position,
				final TaocanProductResult.TaocanProduct.TaocanProductInfo item) {
			TextView txt_title = (TextView) holder.findView(R.id.txt_title);
			TextView txt_num = (TextView) holder.findView(R.id.txt_num);
			// Numbers rows from one: position 0 with title "Tea" shows "1.Tea".
			txt_title.setText((position + 1) + "." + item.title);
			txt_num.setText(item.count);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any return carrying result code 10001 re-fetches the address so the block reflects the
		// change made on the list screen.
		if (resultCode == 10001) {
			loadAddress();
		}
	}
}
