/*
 * Shows an order summary for a list of products and submits it. The first resume posts the product
 * ids to the cart endpoint, and its success requests the order with address id 0. That response
 * fills the address block, the price lines and the goods list. Address and coupon screens report
 * back to onActivityResult under codes 10001 and 10002. Submitting posts the address from the last
 * order response with the message, coupon, delivery mode and pickup point, then opens payment.
 */
package com.quavozo.freshmall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.GuiAddressAdapter;
import com.quavozo.freshmall.adapter.HotProductAdapter;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.dialog2.FullScreenDialog;
import com.quavozo.freshmall.entity.Address;
import com.quavozo.freshmall.entity.City;
import com.quavozo.freshmall.entity.Coupon;
import com.quavozo.freshmall.entity.OrderPay;
import com.quavozo.freshmall.entity.OrderPayResult;
import com.quavozo.freshmall.entity.Product;
import com.quavozo.freshmall.entity.SubmitOrderResult;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.BaseResult;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.storage.CityStore;
import com.quavozo.freshmall.ui.base.TitleBarActivity;
import com.quavozo.freshmall.util.ListUtils;
import com.quavozo.freshmall.util.LogUtils;
import com.quavozo.freshmall.util.PriceUtil;
import com.quavozo.freshmall.util.ToastUtils;
import com.quavozo.freshmall.widget.DynamicLayout;

import java.io.Serializable;
import java.util.List;

public class SubmitOrderActivity extends TitleBarActivity {
	@Bind(R.id.goods_layout) public DynamicLayout mGoodsLayout;
	@Bind(R.id.freight) public TextView mOrderFreight;
	@Bind(R.id.payment) public TextView mOrderPayment;
	@Bind(R.id.total_price) public TextView mTotalPrice;
	@Bind(R.id.discount_price) public TextView mDiscountPrice;
	@Bind(R.id.coupon_price) public TextView mCouponPrice;
	@Bind(R.id.leave_message) public TextView mLeaveMessage;
	@Bind(R.id.addruser_layout)//地址和用户名
	public ViewGroup mAddrUserLayout;
	@Bind(R.id.user_name)
	public TextView mUserName;
	@Bind(R.id.user_mobile)
	public TextView mUserMobile;
	@Bind(R.id.address_detail)
	public TextView mAddressInfo;

	private List<Product> products;
	private Coupon coupon;//优惠券
	/**
	 * Holds the last order response, which the address block, prices, coupon handling and
	 * submission all read; it is null until the first order request succeeds.
	 */
	private SubmitOrderResult.Data orderData;
	/**
	 * Starts true so the first onResume loads the cart; onActivityResult, which runs before
	 * onResume on return from another screen, decides whether that resume reloads.
	 */
	private boolean needsAddressRefresh = true;
	/**
	 * Set only by fillAddress; it decides what the coupon and address rows do when tapped.
	 */
	private boolean hasAddress = false;
	/**
	 * Sent as absid with delivery mode 3, and seeded with the first pickup point whenever the
	 * dialog opens.
	 */
	private int deliveryAbsid;
	/**
	 * The list's runtime class must implement Serializable for this cast to succeed; onCreate
	 * reads it back under the same "products" key.
	 */
	public static void start(Context context, List<Product> products) {
		Intent starter = new Intent();
		starter.setClass(context, SubmitOrderActivity.class);
		starter.putExtra("products", (Serializable) products);
		context.startActivity(starter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_order);
		TitleBar titleBar = getTitleBar();
		titleBar.setTitleText(R.string.submit_order);
		titleBar.setLeftDrawable(R.mipmap.common_titlebar_back);
		products = getSerializableExtra("products");
		findViewById(R.id.submit_order).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtils.log("送货方式");
				confirmOrder();
			}
		});
		findViewById(R.id.coupon_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if( hasAddress){
					// hasAddress can only be true after an order response, so orderData is set
					// here; the chosen coupon comes back under code 10002.
					CouponChooseActivity.start(getContext(), coupon, orderData.news.final_sum, 10002);
				}else{
					ToastUtils.show(SubmitOrderActivity.this, "请先选择收货地址");
				}

			}
		});
		findViewById(R.id.address_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (hasAddress) {
					// Both screens answer under code 10001, so onActivityResult handles their
					// results the same way.
					AddressListActivity.startForResult(getContext(), 10001);
				} else {
					AddressManagerActivity.start(getContext(), null, 10001);
				}
			}
		});

		statusLayout.showLoading();
	}

		@Override
	protected void onResume() {
		super.onResume();
		// Later resumes do not reload unless onActivityResult has set the flag back to true first.
		if(needsAddressRefresh){
			loadFinalCart();
		}
		needsAddressRefresh = false;
	}

	/**
	 * 提交购物车gid 获取配送方式等
	 */
	private void loadFinalCart(){
		// An empty or null list sends no request and leaves the loading view shown; the early
		// return also keeps deleteCharAt from removing the opening bracket.
		if (ListUtils.isEmpty(products)) {
			return;
		}
		StringBuilder gidsBuilder = new StringBuilder();
		gidsBuilder.append("[");
		for (int i = 0, size = products.size(); i < size; i++) {
			gidsBuilder.append(products.get(i).goods_id);
			gidsBuilder.append(",");
		}
		// Drops the trailing comma, so goods ids 5 and 9 give "[5,9]".
		gidsBuilder.deleteCharAt(gidsBuilder.length() - 1);
		gidsBuilder.append("]");
		new ApiRequest.Builder(this)
				.url("http://api.mall.example/app/cart_final")
				.param("gid", gidsBuilder.toString())
				.callback(cartCallback)
				.post();
	}

	private final ResultCallback<BaseResult> cartCallback = new ResultCallback<BaseResult>() {
		@Override
		public void onSuccess(BaseResult baseResult) {
			// The cart response body is unused. Address id 0 asks for the default address, and no
			// dialog is needed because the status layout already shows loading.
			requestOrder(0, false);
		}

		@Override
		public void onFailure(String msg) {
			ToastUtils.show(getContext(), msg);
			// Without cart or order data nothing can be shown or submitted, so the screen closes.
			finish();
		}
	};


	/**
     * 订单详情
     * @param addressId
     * @param showLoading
     */
    private void requestOrder(int addressId, boolean showLoading) {

		new ApiRequest.Builder(this)
				.url("http://api.mall.example/app/order")
				.param("address_id", addressId)                //收获地址id，0 默认
				.callback(orderCallback)
				.showLoading(showLoading)
				.post();
	}

	private final ResultCallback<SubmitOrderResult> orderCallback = new ResultCallback<SubmitOrderResult>() {
		@Override
		public void onSuccess(SubmitOrderResult baseResult) {
			statusLayout.showContent();
			orderData = baseResult.data;
			fillAddress();
			SubmitOrderResult.New newData = orderData.news;
			// The payable amount is final_sum minus the coupon value: final_sum 50 with a coupon
			// worth 10 shows 40 to pay and 10 off. A coupon chosen earlier survives an order
			// reload for a new address.
			if (coupon==null) {
				mCouponPrice.setText(getContext().getString(R.string.sub_price, PriceUtil.round(0)));
				mOrderPayment.setText(getContext().getString(R.string.goods_price, PriceUtil.round(orderData.news.final_sum)));
			} else {
				mCouponPrice.setText(getContext().getString(R.string.sub_price, PriceUtil.round(coupon.value)));
				mOrderPayment.setText(getContext().getString(R.string.goods_price, PriceUtil.round(orderData.news.final_sum-coupon.value)));
			}
			// Total, discount and freight come from sum, proReduce and first_price as returned;
			// they are not combined locally.
			mTotalPrice.setText(getContext().getString(R.string.goods_price, PriceUtil.round(newData.sum)));
			mDiscountPrice.setText(getContext().getString(R.string.sub_price, PriceUtil.round(newData.proReduce)));
			mOrderFreight.setText(getContext().getString(R.string.add_price, PriceUtil.round(newData.first_price)));
			mGoodsLayout.setAdapter(new HotProductAdapter(SubmitOrderActivity.this, newData.goodsList));
		}

		@Override
		public void onFailure(String msg) {
			ToastUtils.show(getContext(), msg);
			finish();
		}
	};

	/**
	 * 填充收货地址
	 */
	private void fillAddress() {
		// An id of 0 marks that there is no address, so the block is hidden and hasAddress turns
		// false.
		if (orderData == null || orderData.id == 0) {//没有地址 orderData.id ==0
			hasAddress = false;
			mAddrUserLayout.setVisibility(View.GONE);
			mUserName.setText(null);
			mUserMobile.setText(null);
			mAddressInfo.setText(R.string.not_order_detail);
		} else {//有地址
			hasAddress = true;
			mAddrUserLayout.setVisibility(View.VISIBLE);
			mUserName.setText(orderData.accept_name);
			mUserMobile.setText(orderData.mobile);
			String province = orderData.province_val;//省
			String city = orderData.city_val;//地州县乡
			String area = orderData.area_val;//区
			String village = orderData.attrbox_name;//小区
			String detailAddr = orderData.address;//门牌号等
			// The five parts are joined with no separator between them.
			mAddressInfo.setText(province+city+area+village+detailAddr);
		}
	}

	/**
	 * 前往提交订单
	 */
	private void confirmOrder() {
		if (orderData.id <= 0) {
			ToastUtils.show(this, R.string.select_address_hint);
		} else if (ListUtils.isEmpty(orderData.news.gui_data)) {
			// With no pickup points the order goes out at once with delivery mode 1 and absid -1.
			submitOrder(1,-1);
		} else {
			final FullScreenDialog dialog = new FullScreenDialog(this);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(true);
			View rootView = inflateLayout(R.layout.dialog_select_delivery);
			DynamicLayout layout = (DynamicLayout) rootView.findViewById(R.id.dynamic_layout);
			rootView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					submitOrder(3, deliveryAbsid);
					dialog.dismiss();
				}
			});
			rootView.findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cancel still submits, with delivery mode 1 and absid -1, just as when there
					// are no pickup points.
					submitOrder(1,-1);
					dialog.dismiss();
				}
			});
			//默认第一个硅链点
			if(orderData.news.gui_data != null && orderData.news.gui_data.size() > 0){
				// Pressing OK without touching the list therefore sends the first point's absid.
				deliveryAbsid = orderData.news.gui_data.get(0).absid;
			}
			GuiAddressAdapter guiAddressAdapter = new GuiAddressAdapter(this, orderData.news.gui_data);
			guiAddressAdapter.setOnAddressSelectListener(new GuiAddressAdapter.OnAddressSelectListener() {
				@Override
				public void onAddressSelected(SubmitOrderResult.Gui gui) {
					deliveryAbsid = gui.absid;
				}
			});
			layout.setAdapter(guiAddressAdapter);
			dialog.setContentView(rootView);
			dialog.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// A returned Address re-requests the order for that address and blocks the cart
			// reload. Any other result sets the flag so onResume reloads the cart and the default
			// address. A null intent leaves the flag as it was.
			if (requestCode == 10001) {
				if (data != null) {
					if(data.getSerializableExtra("address") instanceof Address){
						needsAddressRefresh = false;
						Address address = (Address) data.getSerializableExtra("address");
						if (address != null) {
							orderData.id = address.id;
							//调用订单接口刷新
							requestOrder(address.id, true);
						}
					}else{//如果没用选地址，调用收货地址管理
						needsAddressRefresh = true;
					}
				}
			} else if (requestCode == 10002) {//任意上面添加地址才打开优惠券
				// A coupon result never reloads the order. The payable amount is recomputed with
				// the same formula as in orderCallback, and a missing coupon extra clears the
				// coupon.
				needsAddressRefresh = false;
				if (data != null) {
					coupon = (Coupon) data.getSerializableExtra("coupon");
					if (coupon==null) {
						mCouponPrice.setText(getContext().getString(R.string.sub_price, PriceUtil.round(0)));
						mOrderPayment.setText(getContext().getString(R.string.goods_price, PriceUtil.round(orderData.news.final_sum)));
					} else {
						mCouponPrice.setText(getContext().getString(R.string.sub_price, PriceUtil.round(coupon.value)));
						mOrderPayment.setText(getContext().getString(R.string.goods_price, PriceUtil.round(orderData.news.final_sum-coupon.value)));
					}
				}
			}
		}
	}

	/**
	 * @param delivery 送货方式，1上门自取，3送货上门
	 * @param absid 硅链点id
	 */
	private void submitOrder(int delivery, int absid) {
		Log.e("order_debug","delivery "+delivery+" absid"+absid);

		String message = mLeaveMessage.getText().toString();
		// -1 means no coupon.
		int couponId = coupon==null ? -1 : coupon.id;

		City curCity = CityStore.getInstance().loadCity();
		new ApiRequest.Builder(this)
				.url("http://api.mall.example/app/submit_order")
				.param("user_id", orderData.user_id)
				.param("accept_name", orderData.accept_name)
				.param("village", orderData.village)
				.param("province", orderData.province)
				.param("city", orderData.city)
				.param("area", orderData.area)
				.param("address", orderData.address)
				.param("mobile", orderData.mobile)
				.param("direct_type", "goods")
				.param("message", message)
				.param("delivery_id", delivery)//1上门自取  3送货上门
				.param("ticket_id", couponId)//优惠券id
				.param("absid", absid)//硅链点id
				.param("city_id", curCity.id)
				.showLoading(true)
				.callback(submitCallback)
				.post();
	}

	private final ResultCallback<OrderPayResult> submitCallback = new ResultCallback<OrderPayResult>() {
		@Override
		public void onSuccess(OrderPayResult baseResult) {
			OrderPay orderPay = baseResult.data;
			// Finishing means that going back from payment does not return to this submitted
			// order.
			OrderPayActivity.start(getContext(), orderPay.order_num);
			finish();
		}

		@Override
		public void onFailure(String msg) {
			// The screen stays open after a failed submit so the user can retry.
			ToastUtils.show(getContext(), msg);
		}
	};
}
