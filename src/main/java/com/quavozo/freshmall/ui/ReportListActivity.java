/*
 * Shows a list screen titled with the report string, with a fixed header above the rows; the list
 * comes from a single POST request. Paging, the adapter and the result handling come from
 * BaseListActivity through loadData and ListCallback.
 */
package com.quavozo.freshmall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.entity.GoodsListResult;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.ui.base.BaseListActivity;

public class ReportListActivity extends BaseListActivity {

	// 检测报告
	public static void launch(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, ReportListActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TitleBar titleBar = getTitleBar();
		titleBar.setTitleText(R.string.shichi_report);
		titleBar.setLeftDrawable(R.mipmap.common_titlebar_back);
		
		View header = inflateLayout(R.layout.report_listview_header);
		// Relies on mListView already existing once super.onCreate has run.
		mListView.addHeaderView(header);
		
	}
	
	@Override
	public void loadData(final int page) {
		// The page argument is not sent, so every page requests the same unfiltered list.
		new ApiRequest.Builder(this)
				.url("http://www.mall.example/app_activity/qualityShow")
				.callback(listCallback)
				.post();
	}
	
	private final ListCallback<GoodsListResult> listCallback = new ListCallback<GoodsListResult>() {
		@Override
		public void onSuccess(GoodsListResult result) {
			// Only delegates to the base ListCallback, which handles the returned GoodsListResult.
			super.onSuccess(result);
		}
	};
	
}
