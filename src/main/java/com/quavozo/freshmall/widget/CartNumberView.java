/*
 * Cart icon view: a centred ImageView with a BadgeView placed over its top right corner.
 * setImageResource and setBadgeCount simply pass on to those two children.
 */
package com.quavozo.freshmall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quavozo.freshmall.R;

/**
 * Cart icon with the number of goods in the cart as a badge.
 */
public class CartNumberView extends FrameLayout {
	private final ImageView imageView;
	private final BadgeView badgeView;

	public CartNumberView(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageView = new ImageView(context);
		imageView.setImageResource(R.mipmap.cart_bottom);
		addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		badgeView = new BadgeView(context);
		// The image is already a child of this FrameLayout, so setTargetView adds the badge
		// straight here without wrapping the image.
		badgeView.setTargetView(imageView);
	}

	public void setImageResource(int resId) {
		imageView.setImageResource(resId);
	}

	public void setBadgeCount(int count) {
		badgeView.setBadgeCount(count);
	}
}
