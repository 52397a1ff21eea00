/*
 * Shows the exchange-code screen, whose only handled actions are going back and opening a share
 * dialog. onCreate inflates the layout, creates the dialog, then registers one listener on both
 * buttons, which must already be bound at that point.
 */
package com.quavozo.freshmall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.share.ShareDialog;
import com.quavozo.freshmall.ui.base.SuperActivity;

public class GiftExchangeCodeActivity extends SuperActivity {

	@Bind(R.id.txt_back)
	public TextView txt_back;
	@Bind(R.id.img_share)
	public ImageView img_share;
	// 分享对话框
	private ShareDialog shareDialog;

	public static void start(Context context, String code) {
		Intent intent = new Intent();
		intent.setClass(context, GiftExchangeCodeActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_giftexchangecode);
		// The dialog must exist before the listener is registered, since a share tap calls show on
		// it.
		shareDialog = new ShareDialog(this);
		initViews();
	}

	private void initViews() {
		txt_back.setOnClickListener(clickListener);
		img_share.setOnClickListener(clickListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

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

			}
		}
	};
}
