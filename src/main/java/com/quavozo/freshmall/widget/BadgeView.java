package com.quavozo.freshmall.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavozo.freshmall.util.DisplayUtils;

/**
 * Red count badge shown over the top right corner of another view; hidden while the count is 0.
 */
public class BadgeView extends TextView {

	/**
	 * Starts hidden; setBadgeCount with a count above 0 shows it.
	 */
	public BadgeView(Context context) {
		super(context);
		setTextColor(Color.WHITE);
		// Plain setTextSize takes sp.
		setTextSize(10);
		setGravity(Gravity.CENTER);
		int padding = dp(4);
		setPadding(padding, 0, padding, 0);
		GradientDrawable background = new GradientDrawable();
		// The radius is half the 16dp height set in setTargetView, so the ends are round.
		background.setCornerRadius(dp(8));
		background.setColor(Color.RED);
		setBackgroundDrawable(background);
		setVisibility(GONE);
	}

	/**
	 * Puts the badge over the target. A target whose parent is not a FrameLayout is first wrapped in
	 * one, in its place.
	 */
	public void setTargetView(View target) {
		// A target not yet in a view hierarchy is left without a badge.
		ViewGroup parent = (ViewGroup) target.getParent();
		if (parent == null) {
			return;
		}
		FrameLayout frame;
		if (parent instanceof FrameLayout) {
			frame = (FrameLayout) parent;
		} else {
			// The index and layout params are read before removal, so the frame takes the target's
			// slot and size in the old parent.
			int index = parent.indexOfChild(target);
			ViewGroup.LayoutParams params = target.getLayoutParams();
			parent.removeView(target);
			frame = new FrameLayout(getContext());
			// The target fills the frame, so the frame's top right is the target's top right.
			frame.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));
			parent.addView(frame, index, params);
		}
		// Call once per badge: this view is added as a child here, and a view can have only one
		// parent.
		frame.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, dp(16),
				Gravity.TOP | Gravity.RIGHT));
	}

	/**
	 * Margins in dp.
	 */
	public void setBadgeMargin(int left, int top, int right, int bottom) {
		// Layout params exist only after setTargetView; before that this call does nothing.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		if (params != null) {
			params.setMargins(dp(left), dp(top), dp(right), dp(bottom));
			setLayoutParams(params);
		}
	}

	public void setBadgeCount(int count) {
		// A count of 0 or below keeps the badge hidden.
		setText(String.valueOf(count));
		setVisibility(count > 0 ? VISIBLE : GONE);
	}

	private int dp(int value) {
		return DisplayUtils.dpToPx(getContext(), value);
	}
}
