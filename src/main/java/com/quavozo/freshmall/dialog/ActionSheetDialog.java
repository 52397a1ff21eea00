/*
 * Bottom action sheet built in code. builder creates a column of title, items and cancel row and
 * wraps it in a FullScreenDialog pinned to the bottom. The chained setters then configure that
 * dialog, and show displays it. builder must be called before any other method, since they all use
 * the views and the dialog it creates.
 */
package com.quavozo.freshmall.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.dialog2.FullScreenDialog;
import com.quavozo.freshmall.util.DisplayUtils;

/**
 * 底部弹出的操作菜单: new ActionSheetDialog(context).builder() 之后链式添加条目, 最后 show()
 */
public class ActionSheetDialog {
	private Context context;
	private FullScreenDialog dialog;
	private TextView titleView;
	private LinearLayout sheetLayout;

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	/**
	 * Builds the sheet: a (hidden) title, the item column and a cancel row, anchored to the bottom.
	 */
	public ActionSheetDialog builder() {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		titleView = createItem("");
		titleView.setVisibility(View.GONE);
		root.addView(titleView);
		sheetLayout = new LinearLayout(context);
		sheetLayout.setOrientation(LinearLayout.VERTICAL);
		root.addView(sheetLayout);
		TextView cancelView = createItem(context.getString(R.string.cancel));
		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		root.addView(cancelView);

		// The dialog is created after the views; the cancel listener above reads the dialog field
		// only when clicked, by which time it is set.
		dialog = new FullScreenDialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(root);
		dialog.getWindow().setGravity(Gravity.LEFT | Gravity.BOTTOM);
		return this;
	}

	public ActionSheetDialog setTitleColor(SheetItemColor color) {
		titleView.setTextColor(Color.parseColor(color.value));
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public ActionSheetDialog addSheetItem(int textRes, SheetItemColor color, OnSheetItemClickListener listener) {
		return addSheetItem(context.getString(textRes), color, listener);
	}

	/**
	 * Items are numbered from 1 in the order they are added; a click passes that number to the
	 * listener and then dismisses the sheet.
	 */
	public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
		// Numbered from the rows already in the item column, so the first item gets 1 and the
		// third gets 3; the cancel row sits outside this column and has no number.
		final int which = sheetLayout.getChildCount() + 1;
		TextView itemView = createItem(text);
		itemView.setTextColor(Color.parseColor(color.value));
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener runs before dismiss, while the sheet is still showing.
				listener.onSheetItemClick(which);
				dialog.dismiss();
			}
		});
		sheetLayout.addView(itemView);
		return this;
	}

	public void show() {
		dialog.show();
	}

	private TextView createItem(String text) {
		TextView textView = new TextView(context);
		textView.setText(text);
		textView.setTextSize(18);
		textView.setGravity(Gravity.CENTER);
		// 12 dp converted to pixels for this device, used on all four sides.
		int padding = DisplayUtils.dpToPx(context, 12);
		textView.setPadding(padding, padding, padding, padding);
		textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return textView;
	}

	public enum SheetItemColor {
		/**
		 * Each colour keeps its hex text, which Color.parseColor parses whenever the colour is
		 * applied.
		 */
		Gray("#8F8F8F"), Green("#4CAF50");

		private String value;

		SheetItemColor(String value) {
			this.value = value;
		}
	}

	public interface OnSheetItemClickListener {
		void onSheetItemClick(int which);
	}
}
