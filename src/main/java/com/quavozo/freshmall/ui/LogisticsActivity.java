/*
 * Shows shipment tracking for one order. start stores the order number in a static field, and
 * onCreate adds a header with status, company and tracking code to the list and then posts the
 * request. The callback fills the header and lists the tracking entries newest first. Because the
 * order number is static, every instance shares it and each start call replaces it.
 */
package com.quavozo.freshmall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.base.BaseListAdapter;
import com.quavozo.freshmall.adapter.base.ViewHolder;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.entity.LogisticResult;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.ui.base.TitleBarActivity;
import com.quavozo.freshmall.util.DateUtils;
import com.quavozo.freshmall.util.ToastUtils;

import java.util.Collections;
import java.util.List;

public class LogisticsActivity extends TitleBarActivity {
	private static String orderNo;

	public static void start(Context context, String orderNo) {
		LogisticsActivity.orderNo = orderNo;
		Intent intent = new Intent();
		intent.setClass(context, LogisticsActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logistics_detail);

		// 初始化标题
		TitleBar titleBar = getTitleBar();
		titleBar.setTitleText("物流信息");
		titleBar.setLeftDrawable(R.mipmap.common_titlebar_back);

		// Inflated with no parent and added before the request, so the header is present even
		// before data arrives.
		headerView = getLayoutInflater().inflate(R.layout.logistics_listview_header, null);
		statusView = (TextView) headerView.findViewById(R.id.txt_logistics_status);
		companyView = (TextView) headerView.findViewById(R.id.txt_logistics_company);
		codeView = (TextView) headerView.findViewById(R.id.txt_logistics_code);
		mListView.addHeaderView(headerView);
		requestLogistics();
	}

	/**
	 * 查询物流信息
	 */
	private void requestLogistics() {
		new ApiRequest.Builder(this)
				.url("http://www.shop.example/logistic/getShipmentsByOrderNo")
				.param("orderNo", orderNo)
				.callback(logisticsCallback)
				.showLoading(true)
				.post();
	}

	private View headerView;
	public TextView statusView, companyView, codeView;
	@Bind(R.id.list_view)
	public ListView mListView;
	private final ResultCallback<LogisticResult> logisticsCallback = new ResultCallback<LogisticResult>() {
		@Override
		public void onSuccess(LogisticResult result) {
			// Removing the header before adding it keeps a single copy of it each time a response
			// arrives.
			mListView.removeHeaderView(headerView);
			mListView.addHeaderView(headerView);
			// The status comes from the last entry, which is the newest given the reversal below.
			// On an empty list the guard skips it, and company and code are still filled.
			if (!result.data.shipment_info.isEmpty()) {
				statusView.setText(result.data.shipment_info.get(result.data.shipment_info.size() - 1).status);
			}
			companyView.setText(result.data.from);
			codeView.setText(result.data.o3_shipment_id);
			List<LogisticResult.Logistic.LogisticInfo> infoList = result.data.shipment_info;
			// Reverses the response's own list in place. For entries [A, B, C] the adapter gets
			// [C, B, A], so C is drawn highlighted at position 0.
			Collections.reverse(infoList);
			mListView.setAdapter(new LogisticsAdapter(LogisticsActivity.this, infoList));
		}

		@Override
		public void onFailure(String errorMessage) {
			ToastUtils.show(LogisticsActivity.this.getContext(), errorMessage);
		}
	};

	/**
	 * Draws each entry as a timeline row, with the city in brackets before the description and the
	 * time shown as hour and minute.
	 */
	class LogisticsAdapter extends BaseListAdapter<LogisticResult.Logistic.LogisticInfo> {

		public LogisticsAdapter(Context context, List<LogisticResult.Logistic.LogisticInfo> list) {
			super(context, list, R.layout.logistics_listview_item);
		}

		@Override
		public void bindItemView(ViewHolder h, int position, LogisticResult.Logistic.LogisticInfo info) {
			View pointTop = h.findView(R.id.point_top);
			ImageView imgPoint = (ImageView) h.findView(R.id.img_point);
			TextView content = (TextView) h.findView(R.id.tv_log_context);
			TextView createdTime = (TextView) h.findView(R.id.tv_log_time);
			content.setText("【"+info.city+"】 "+info.desc);
			createdTime.setText(DateUtils.formatHourMinute(info.created_at));
			// Position 0 is the newest entry: its upper connector is hidden, its dot selected and
			// its text green. Other rows reset all three because rows are reused.
			if (position == 0) {
				pointTop.setVisibility(View.INVISIBLE);
				imgPoint.setSelected(true);
				content.setTextColor(LogisticsActivity.this.getResources().getColor(R.color.color_green));
			} else {
				content.setTextColor(LogisticsActivity.this.getResources().getColor(R.color.color_txt_gift));
				pointTop.setVisibility(View.VISIBLE);
				imgPoint.setSelected(false);
			}
		}

	}
}
