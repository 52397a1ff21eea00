/*
 * Hosts three tabbed fragments in one content frame and switches between them by hiding and
 * showing rather than replacing. start records the wanted tab in a static field before launching,
 * and onCreate picks up any fragments the fragment manager restored under their tags. initViews
 * opens the chosen tab and wires one click listener to the back, share and three tab views. Every
 * tab switch goes through showTab, which hides all existing fragments, clears the tab highlights,
 * then adds or shows the chosen fragment and highlights its tab in a single committed transaction.
 */
package com.quavozo.freshmall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.fragments.FasionGiftBookFragment;
import com.quavozo.freshmall.fragments.GiftExchangeFragment;
import com.quavozo.freshmall.fragments.RecordOfConversionFragment;
import com.quavozo.freshmall.share.ShareDialog;
import com.quavozo.freshmall.ui.base.SuperActivity;

/**
 * 兑换中心
 */
public class GiftExchangeActivity extends SuperActivity {

	@Bind(R.id.txt_back)
	public TextView txt_back;
	@Bind(R.id.img_share)
	public ImageView img_share;
	@Bind(R.id.txt_gift_exchange)
	public TextView txt_gift_exchange;
	@Bind(R.id.txt_fasion_gift_book)
	public TextView txt_fasion_gift_book;
	@Bind(R.id.txt_record_of_conversion)
	public TextView txt_record_of_conversion;
	// 分享对话框
	private ShareDialog shareDialog;
	@Bind(R.id.flayout_content)
	public FrameLayout flayout_content;
	// fragments
	private GiftExchangeFragment exchangeFragment;
	private FasionGiftBookFragment giftBookFragment;
	private RecordOfConversionFragment conversionRecordFragment;
	// fragment 管理器
	private FragmentManager fragmentManager;
	/**
	 * Shared by every instance and read only when initViews runs, so it keeps the last value
	 * passed to start; values other than 0, 1 and 2 open no tab.
	 */
	private static int tabIndex;

	public static void start(Context context, int index) {
		tabIndex = index;
		Intent intent = new Intent();
		intent.setClass(context, GiftExchangeActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_giftexchange);
		fragmentManager = getSupportFragmentManager();
		// 重建时取回已恢复的fragment
		exchangeFragment = (GiftExchangeFragment) fragmentManager.findFragmentByTag("exchange");
		giftBookFragment = (FasionGiftBookFragment) fragmentManager.findFragmentByTag("gift_book");
		conversionRecordFragment = (RecordOfConversionFragment) fragmentManager.findFragmentByTag("conversion_record");
		shareDialog = new ShareDialog(this);
		initViews();
	}

	private void initViews() {
		// Maps the position to the tab's view id, e.g. start(ctx, 2) leads to
		// showTab(R.id.txt_record_of_conversion).
		switch (tabIndex) {
		case 0:
			showTab(R.id.txt_gift_exchange);
			break;
		case 1:
			showTab(R.id.txt_fasion_gift_book);
			break;
		case 2:
			showTab(R.id.txt_record_of_conversion);
			break;
		default:
			break;
		}
		txt_back.setOnClickListener(clickListener);
		img_share.setOnClickListener(clickListener);
		txt_gift_exchange.setOnClickListener(clickListener);
		txt_fasion_gift_book.setOnClickListener(clickListener);
		txt_record_of_conversion.setOnClickListener(clickListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Created by a field initializer, so it already exists when onCreate calls initViews and
	 * registers it.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.txt_back:
				finish();
				break;
			case R.id.img_share:
				shareDialog.show();
				break;
			case R.id.txt_gift_exchange:
				showTab(R.id.txt_gift_exchange);
				break;
			case R.id.txt_fasion_gift_book:
				showTab(R.id.txt_fasion_gift_book);
				break;
			case R.id.txt_record_of_conversion:
				showTab(R.id.txt_record_of_conversion);
				break;
			}
		}
	};

	/**
	 * Takes a tab view id, not a position. Example: the first showing of the gift-book tab, with
	 * only the exchange fragment present, hides the exchange fragment, deselects all three tabs,
	 * adds a new FasionGiftBookFragment under "gift_book" and selects its tab; choosing it again
	 * later just hides and shows.
	 */
	private void showTab(int index) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// 先隐藏其他fragment
		hideFragments(transaction);
		// 重置标题
		resetTabSelection();
		// 显示相应
		switch (index) {
		case R.id.txt_gift_exchange:
			if (exchangeFragment == null) {
				exchangeFragment = new GiftExchangeFragment();
				transaction.add(R.id.flayout_content, exchangeFragment, "exchange");
			} else {
				transaction.show(exchangeFragment);
			}
			txt_gift_exchange.setSelected(true);
			break;
		case R.id.txt_fasion_gift_book:
			if (giftBookFragment == null) {
				giftBookFragment = new FasionGiftBookFragment();
				transaction.add(R.id.flayout_content, giftBookFragment, "gift_book");
			} else {
				transaction.show(giftBookFragment);
			}
			txt_fasion_gift_book.setSelected(true);
			break;
		case R.id.txt_record_of_conversion:
			if (conversionRecordFragment == null) {
				conversionRecordFragment = new RecordOfConversionFragment();
				transaction.add(R.id.flayout_content, conversionRecordFragment, "conversion_record");
			} else {
				transaction.show(conversionRecordFragment);
			}
			txt_record_of_conversion.setSelected(true);
			break;
		}
		// 数据提交
		transaction.commit();
	}

	// 取消选择
	private void resetTabSelection() {
		txt_gift_exchange.setSelected(false);
		txt_fasion_gift_book.setSelected(false);
		txt_record_of_conversion.setSelected(false);
	}

	// 隐藏其他fragments
	private void hideFragments(FragmentTransaction transaction) {
		if (exchangeFragment != null) {
			transaction.hide(exchangeFragment);
		}
		if (giftBookFragment != null) {
			transaction.hide(giftBookFragment);
		}
		if (conversionRecordFragment != null) {
			transaction.hide(conversionRecordFragment);
		}
	}
}
