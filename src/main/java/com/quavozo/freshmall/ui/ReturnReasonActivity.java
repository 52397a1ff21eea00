/*
 * Collects a return or refund request for the order passed in the "order" extra. A reason is
 * chosen from a server-supplied list shown in a dialog, and images arrive in the image grid
 * through onActivityResult. submitRefund then uploads the reason, the order number, the ids of the
 * checked goods, the text and the image files as one request. On success it posts a RefundEvent
 * and returns RESULT_OK.
 */
package com.quavozo.freshmall.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.base.BaseListAdapter;
import com.quavozo.freshmall.adapter.base.ViewHolder;
import com.quavozo.freshmall.adapter.PublishImageAdapter;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.dialog.CommonDialog;
import com.quavozo.freshmall.event.RefundEvent;
import com.quavozo.freshmall.entity.OrderCommon;
import com.quavozo.freshmall.entity.OrderGoods;
import com.quavozo.freshmall.entity.ReasonResult;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.BaseResult;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.util.ListUtils;
import com.quavozo.freshmall.util.PathUtils;
import com.quavozo.freshmall.util.ToastUtils;
import com.quavozo.freshmall.ui.base.TitleBarActivity;
import com.quavozo.freshmall.widget.GridLayout;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReturnReasonActivity extends TitleBarActivity {

	@Bind(R.id.grid_layout)
	public GridLayout mGridLayout;
	@Bind(R.id.reason_layout)
	public ViewGroup mReasonLayout;
	@Bind(R.id.reason_title)
	public TextView mReasonTitle;
	@Bind(R.id.refund_content)
	public TextView mRefundContent;

	/**
	 * Stays null until the first reason request succeeds. After that, taps on the reason row reuse
	 * it and no new request is made.
	 */
	private List<String> reasons; // 理由列表
	private CommonDialog reasonDialog;
	/**
	 * Holds the picked image paths followed by a placeholder entry starting with "drawable", which
	 * submitRefund skips.
	 */
	private ArrayList<String> imagePaths; // 图片
	private PublishImageAdapter imageAdapter;
	private OrderCommon orderInfo;

	public static void launch(Context context, OrderCommon orderInfo) {
		Intent intent = new Intent();
		intent.setClass(context, ReturnReasonActivity.class);
		intent.putExtra("order",orderInfo);
		((Activity) context).startActivityForResult(intent, 100);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_return_reason);
		TitleBar titleBar = getTitleBar();
		titleBar.setTitleText(R.string.sales_return);
		titleBar.setLeftDrawable(R.mipmap.common_titlebar_back);

		imagePaths = new ArrayList<String>();
		// The placeholder is added as the last entry here and again after each image pick.
		imagePaths.add("drawable://2130903187");

		imageAdapter = new PublishImageAdapter(this, imagePaths);
		mGridLayout.setAdapter(imageAdapter);
		// Read from the extra that launch puts in, and used by submitRefund for the goods list and
		// order_no.
		orderInfo = getSerializableExtra("order");
		
		mReasonLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first tap fetches the reasons and reasonsCallback opens the dialog. Later
				// taps open the dialog directly.
				if (ListUtils.isEmpty(reasons)) {
					new ApiRequest.Builder(getContext())
							.url("http://www.mall.example/app/refund")
							.showLoading(true)
							.callback(reasonsCallback)
							.get();
				} else {
					showReasonDialog();
				}
			}
		});

		findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitRefund();
			}
		});
	}


	public void submitRefund() {
		// Reads the tag rather than the text, because only a choice made in ReasonAdapter sets it.
		// Whatever text the layout starts with does not count as a reason.
		final String title = (String) mReasonTitle.getTag(); // 交易主题
		if (TextUtils.isEmpty(title)) {
			ToastUtils.show(this, R.string.return_reason);

		} else {
			// 去除非本地文件的列表项
			List<Pair<String, File>> files = new ArrayList<Pair<String, File>>();
			for (String imagePath : imagePaths) {
				// Placeholder entries are dropped. Each real path has its file prefix stripped and
				// is uploaded as a part named "file[]".
				if (!imagePath.startsWith("drawable")) {
					imagePath = PathUtils.stripFilePrefix(imagePath);
					files.add(Pair.create("file[]", new File(imagePath)));
				}
			}

			// 截取选中的产品ID
			StringBuilder sb = new StringBuilder();
			List<OrderGoods> goods = orderInfo.goodsInfo;
			// Checked goods ids are joined with commas and the trailing comma is then removed:
			// checked ids 12 and 15 give "12,15," and then "12,15".
			for (int i = 0, size = goods.size(); i < size; i++) {
				OrderGoods good = goods.get(i);
				if (good.checked) {
					sb.append(good.goods_id).append(",");
				}
			}
			sb.deleteCharAt(sb.length() - 1);
			final String content = mRefundContent.getText().toString();
			new ApiRequest.Builder(this)
					.url("http://www.mall.example/app/refundment_act_goods")
					.param("title", title)
					.param("order_no", orderInfo.order_no) // 订单ID
					.param("goods_id", sb.toString()) // 货品ID
					.param("content", content) // 退款交易内容
					.files(files)
					.callback(submitCallback)
					.showLoading(true)
					.upload();
		}
	}

	private final ResultCallback<BaseResult> submitCallback = new ResultCallback<BaseResult>() {
		@Override
		public void onSuccess(BaseResult result) {
			ToastUtils.show(getContext(), result.getMsg());
			EventBus.getDefault().post(new RefundEvent());
			setResult(RESULT_OK);
			finish();
		}

		@Override
		public void onFailure(String error) {
			ToastUtils.show(getContext(), error);
		}
	};

	private final ResultCallback<ReasonResult> reasonsCallback = new ResultCallback<ReasonResult>() {
		@Override
		public void onSuccess(ReasonResult result) {
			// Arrays.asList gives a fixed-size view of the array, which the dialog's adapter then
			// shows.
			reasons = Arrays.asList(result.data);
			showReasonDialog();
		}

		@Override
		public void onFailure(String error) {
			ToastUtils.show(getContext(), error);
		}
	};

	/**
	 * 显示理由选择框
	 */
	private void showReasonDialog() {
		// The dialog and its adapter are built only once, from the reasons list as it was at that
		// moment, and are reused on later calls.
		if (reasonDialog == null) {
			CommonDialog.Builder builder = new CommonDialog.Builder(this);
			builder.setMessage(R.string.select);
			View view = inflateLayout(R.layout.publish_cate_circle_select_dialog);
			ListView listView = (ListView) view.findViewById(R.id.list_view);
			listView.setAdapter(new ReasonAdapter(this, reasons));
			builder.setCustomView(view);
			reasonDialog = builder.create();
		}

		reasonDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles only request code 1000 with data present. Result code 10 appends the returned
		// paths, 11 replaces the whole list. A placeholder is appended afterwards and the grid is
		// refreshed.
		if (requestCode == 1000 && data != null) {
			ArrayList<String> images = data.getStringArrayListExtra("images");
			if (resultCode == 10) {
				imagePaths.addAll(images);
			} else if (resultCode == 11) {
				imagePaths.clear();
				imagePaths.addAll(images);
			}
			imagePaths.add("drawable://2130903187");
			imageAdapter.notifyDataSetChanged();
		}
	}

	class ReasonAdapter extends BaseListAdapter<String> {
		public ReasonAdapter(Context context, List<String> data) {
			super(context, data, R.layout.publish_cate_circle_list_single_item);
		}

		@Override
		public void bindItemView(ViewHolder holder, final int position, final String item) {
			TextView clickView = (TextView) holder.findView(R.id.textview);
			clickView.setText(item);

			clickView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Closes the dialog, then stores the chosen reason both as visible text and as
					// the tag that submitRefund reads.
					if (reasonDialog != null && reasonDialog.isShowing()) {
						reasonDialog.dismiss();
					}
					mReasonTitle.setText(item);
					mReasonTitle.setTag(item); // 保存选中项
				}
			});
		}
	}

}
