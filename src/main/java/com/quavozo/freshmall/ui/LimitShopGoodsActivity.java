/*
 * Detail screen for a limited-time sale item, built on the ordinary goods screen. start packs the
 * goods and promo ids into intent extras, and a countdown listener updates a hint label and a
 * timer view as the promotion goes from pending to running to finished.
 */
package com.quavozo.freshmall.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.business.timer.TimerView;
import com.quavozo.freshmall.common.CountdownController;

/**
 * 限时抢购商品详情
 */
public class LimitShopGoodsActivity extends OrdinaryGoodsActivity implements View.OnClickListener {
	private TextView hintView;
	private TimerView timerView;

	public static void start(Context context, int goodsId, int promoId) {
		Intent intent = new Intent();
		intent.setClass(context, LimitShopGoodsActivity.class);
		intent.putExtra("goods_id", goodsId);
		intent.putExtra("promo_id", promoId);
		context.startActivity(intent);
	}

	/**
	 * Pending and running both keep the timer visible and differ only in hint text. Finished hides
	 * the timer with GONE, so it also frees its layout space.
	 */
	private final CountdownController.CountdownStateListener timerListener = new CountdownController.CountdownStateListener() {
		@Override
		public void onPending() {
			hintView.setText(R.string.limit_start_hint);
			timerView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onRunning() {
			hintView.setText(R.string.limit_end_hint);
			timerView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onFinished() {
			hintView.setText(R.string.yijieshu);
			timerView.setVisibility(View.GONE);
		}
	};

}
