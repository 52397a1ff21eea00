/*
 * Arranges three children in a 40/60 split: a full-height child on the left 40 percent and two
 * stacked children on the right, separated by 1 px gaps. The height is half the width spec size,
 * and each child is measured at an exact size. onLayout then places them in index order, deriving
 * the second and third positions from the first two children's edges. Padding and child layout
 * params are ignored.
 */
package com.quavozo.freshmall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavozo.freshmall.util.LogUtils;

import java.math.BigDecimal;

/**
 * Metro 图片容器，用于精确控制图片尺寸
 * 
 */
public class MetroRelativeLayout extends ViewGroup {

	public MetroRelativeLayout(Context context) {
		super(context);
	}

	public MetroRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expectedWidth;
		int expectedHeight;

		// Example: scale is 0.5, so a 720 px width gives a height of 360. Child 0 is 288 x 360,
		// and children 1 and 2 are 432 - 1 = 431 wide and 180 and 179 tall, so 288 + 1 + 431 = 720
		// and 180 + 1 + 179 = 360.
		double scale = roundToTwoDecimals(310) / roundToTwoDecimals(620);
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
				childWidth = (int) (preMeasureWidth * 0.4);
				childHeight = preMeasureHeight;
				break;
			case 1:
				childWidth = (int) (preMeasureWidth * 0.6 - 1);
				childHeight = preMeasureHeight / 2;
				break;
			case 2:
				childWidth = (int) (preMeasureWidth * 0.6 - 1);
				childHeight = preMeasureHeight / 2 - 1;
				break;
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

			// Child 1 is placed one pixel right of child 0's right edge, and child 2 also one
			// pixel below child 1's bottom, so the loop must visit children in index order.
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
	 * The getters cast to ImageView, so the first three children must be ImageViews; a missing
	 * child yields null from getChildAt.
	 */
	public ImageView getLeftView() {
		return (ImageView) this.getChildAt(0);
	}

	public ImageView getRightTopView() {
		return (ImageView) this.getChildAt(1);
	}

	public ImageView getRightBottomView() {
		return (ImageView) this.getChildAt(2);
	}

	public static double roundToTwoDecimals(int val) {
		BigDecimal bd = new BigDecimal(val);
		bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
	    return bd.doubleValue();
	}
}
