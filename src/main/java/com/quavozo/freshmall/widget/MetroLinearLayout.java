/*
 * Lays out three children in a fixed pattern: one on the left half at full height and two stacked
 * on the right, with 1 px gaps between them. onMeasure derives the height from the width spec
 * alone and gives each child an exact size. onLayout then places them in index order, reusing
 * child 0's right edge and child 1's bottom edge. Padding and the children's layout params are
 * ignored.
 */
package com.quavozo.freshmall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.quavozo.freshmall.util.LogUtils;

import java.math.BigDecimal;

public class MetroLinearLayout extends ViewGroup {

	public MetroLinearLayout(Context context) {
		super(context);
	}

	public MetroLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int expectedWidth;
		int expectedHeight;

		// Example: a 720 px width gives 720 * 307 / 620 = 356.5, truncated to 356. Child 0 is 360
		// x 356, child 1 is 359 x 178 and child 2 is 359 x 177, so 360 + 1 + 359 fill the width
		// and 178 + 1 + 177 fill the height.
		double scale = roundToTwoDecimals(307) / roundToTwoDecimals(620);
		int preMeasureWidth = MeasureSpec.getSize(widthMeasureSpec);
		int preMeasureHeight = (int) (scale * preMeasureWidth);
		LogUtils.log("MetroFrameLayout onMeasure width : " + preMeasureWidth);
		LogUtils.log("MetroFrameLayout onMeasure height : " + preMeasureHeight);

		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			int childWidth = 0;
			int childHeight = 0;
			switch (i) {
			case 0:
				childWidth = (int) (preMeasureWidth * 0.5);
				childHeight = preMeasureHeight;
				break;
			case 1:
				childWidth = (int) (preMeasureWidth * 0.5 - 1);
				childHeight = preMeasureHeight / 2;
				break;
			case 2:
				childWidth = (int) (preMeasureWidth * 0.5 - 1);
				childHeight = preMeasureHeight / 2 - 1;
				break;
			// Any child after the third gets exact specs of 0 by 0.
			default:
				break;
			}
			expectedWidth = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
			expectedHeight = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
			child.measure(expectedWidth, expectedHeight);
		}
		super.setMeasuredDimension(MeasureSpec.makeMeasureSpec(preMeasureWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(preMeasureHeight, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		int childLeft = 0;
		int childTop = 0;
		int childRight = 0;
		int childBottom = 0;

		int productLayoutWidth = 0;
		int productLayoutHeight = 0;

		int childCount = this.getChildCount();

		for (int i = 0; i < childCount; i++) {
			View childView = this.getChildAt(i);

			int measuredWidth = childView.getMeasuredWidth();
			int measuredHeight = childView.getMeasuredHeight();

			// Child 1 and child 2 start one pixel right of child 0's right edge, and child 2 one
			// pixel below child 1's bottom; these values are set only by earlier iterations, so
			// the loop must run in index order.
			switch (i) {
			case 0:
				childLeft = 0;
				childTop = 0;
				childRight = measuredWidth;
				childBottom = measuredHeight;
				productLayoutWidth = childRight;
				break;
			case 1:
				childLeft = productLayoutWidth + 1;
				childTop = 0;
				childRight = childLeft + measuredWidth;
				childBottom = measuredHeight;
				productLayoutHeight = childBottom;
				break;
			case 2:
				childLeft = productLayoutWidth + 1;
				childTop = productLayoutHeight + 1;
				childRight = childLeft + measuredWidth;
				childBottom = childTop + measuredHeight;
				break;
			}
			childView.layout(childLeft, childTop, childRight, childBottom);
			LogUtils.log("width : " + childView.getMeasuredWidth() + "  height : " + childView.getMeasuredHeight());
		}
	}

	/**
	 * These getters cast, so the first three children must be LoaderImageView or a subclass; with
	 * fewer children, getChildAt returns null.
	 */
	public LoaderImageView getLeftView() {
		return (LoaderImageView) this.getChildAt(0);
	}

	public LoaderImageView getRightTopView() {
		return (LoaderImageView) this.getChildAt(1);
	}

	public LoaderImageView getRightBottomView() {
		return (LoaderImageView) this.getChildAt(2);
	}

	public static double roundToTwoDecimals(int val) {
		BigDecimal bd = new BigDecimal(val);
		bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
		return bd.doubleValue();
	}
}
