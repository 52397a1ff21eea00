/*
 * A modal dialog that inflates one fixed layout with a title, a content frame and a button bar,
 * and offers setters that fill or hide each part. The nested Builder only stores texts, listeners
 * and a view. Its create() then builds the dialog and applies them in order: title, HTML message,
 * custom view, then the two buttons. Both the message and the custom view replace the frame's
 * children, and the view is applied last, so a non-null custom view takes the place of the
 * message. A button click runs that button's listener, if any, and then dismisses the dialog.
 */
package com.quavozo.freshmall.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.dialog2.FullScreenDialog;
import com.quavozo.freshmall.util.DisplayUtils;

/**
 * 通用对话框
 */

public class CommonDialog extends FullScreenDialog {
	private TextView titleView;

	private Button positiveButton;
	private Button negativeButton;
	/**
	 * Either button setter makes this bar visible when it gets text, but neither setter hides the
	 * bar again; their else branches hide only their own button.
	 */
	private ViewGroup buttonBar;

	/**
	 * Holds at most one child at a time: either the message's scroll view or a custom view.
	 */
	private FrameLayout contentContainer;

	protected CommonDialog(Context context) {
		this(context, R.style.FullScreenDialogTheme);
	}

	/**
	 * The window feature has to be requested before any content is set, because the platform
	 * rejects requestWindowFeature after setContentView.
	 */
	protected CommonDialog(Context context, int themeResId) {
		super(context, themeResId);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(false);
		setCanceledOnTouchOutside(true);

		// The layout is inflated without a parent, so its root layout params are dropped; the
		// explicit params on the setContentView call give it full width and content height.
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_normal_layout, null);

		titleView = (TextView) view.findViewById(R.id.dialog_title);
		positiveButton = (Button) view.findViewById(R.id.dialog_positive);
		negativeButton = (Button) view.findViewById(R.id.dialog_negative);

		buttonBar = (ViewGroup) view.findViewById(R.id.dialog_button_bar);
		contentContainer = (FrameLayout) view.findViewById(R.id.dialog_container);

		super.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void setTitle(CharSequence title) {
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
			titleView.setVisibility(View.VISIBLE);
		} else {
			titleView.setVisibility(View.GONE);
		}
	}

	/**
	 * Null or empty text leaves the content frame untouched; other text is parsed as HTML, so
	 * "<b>x</b>" shows a bold x.
	 */
	private void setHtmlMessage(String text) {
		if (!TextUtils.isEmpty(text)) {
			setSpannedMessage(Html.fromHtml(text));
		}
	}

	/**
	 * Wraps the text in a ScrollView so a long message scrolls inside the dialog; the text is 16sp
	 * and dark grey, with 15dp of padding on every side, converted to pixels.
	 */
	private void setSpannedMessage(Spanned s) {
		ScrollView scrollView = new ScrollView(getContext());
		scrollView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		TextView textView = new TextView(getContext());
		textView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		textView.setTextColor(Color.parseColor("#505050"));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		int padding = DisplayUtils.dpToPx(getContext(), 15);
		textView.setPadding(padding, padding, padding, padding);
		textView.setText(s);
		scrollView.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setCustomView(scrollView);
	}

	/**
	 * A null view is ignored, so create() can pass an unset custom view without clearing a message
	 * that was placed earlier. Otherwise the previous child is removed before the new one is
	 * added.
	 */
	private void setCustomView(View view) {
		if (view != null) {
			contentContainer.removeAllViews();
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			contentContainer.addView(view, lp);
		}
	}

	/**
	 * The listener receives this dialog and which = 0, the same value the negative button passes.
	 * The dialog is dismissed after the listener returns, and also when no listener was given.
	 */
	public void setPositiveButton(String text, final DialogInterface.OnClickListener listener) {
		if (!TextUtils.isEmpty(text)) {
			positiveButton.setText(text);
			positiveButton.setVisibility(View.VISIBLE);
			buttonBar.setVisibility(View.VISIBLE);
			positiveButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (listener != null) {
						listener.onClick(CommonDialog.this, 0);
					}
					dismiss();
				}
			});
		} else {
			positiveButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Mirrors setPositiveButton: empty text hides only this button.
	 */
	public void setNegativeButton(String text, final DialogInterface.OnClickListener listener) {
		if (!TextUtils.isEmpty(text)) {
			negativeButton.setText(text);
			negativeButton.setVisibility(View.VISIBLE);
			buttonBar.setVisibility(View.VISIBLE);
			negativeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (listener != null) {
						listener.onClick(CommonDialog.this, 0);
					}
					dismiss();
				}
			});
		} else {
			negativeButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		dismiss();
	}

	/**
	 * Stores plain values only and builds nothing until create(); each setter resolves its string
	 * resource through the context right away.
	 */
	public static class Builder {
		private Context context;
		private String title, message, positiveText, negativeText;
		private View customView;
		private DialogInterface.OnClickListener positiveListener, negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(int resId) {
			this.message = (String) context.getText(resId);
			return this;
		}

		public Builder setTitle(int resId) {
			this.title = (String) context.getText(resId);
			return this;
		}

		public Builder setCustomView(View view) {
			this.customView = view;
			return this;
		}

		public Builder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
			this.positiveText = (String) context.getText(resId);
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
			this.negativeText = (String) context.getText(resId);
			this.negativeListener = listener;
			return this;
		}

		/**
		 * Each call returns a new dialog. Fields that were never set stay null, so the title and
		 * buttons are hidden and the content frame is left as inflated.
		 */
		public CommonDialog create() {
			CommonDialog dialog = new CommonDialog(context);
			dialog.setTitle(title);
			dialog.setHtmlMessage(message);
			dialog.setCustomView(customView);
			dialog.setPositiveButton(positiveText, positiveListener);
			dialog.setNegativeButton(negativeText, negativeListener);
			return dialog;
		}
	}
}
