/*
 * LoaderImageView whose height is always forced to a fixed fraction of its width spec, whatever
 * height its parent asks for.
 */
package com.quavozo.freshmall.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.math.BigDecimal;

public class MetroImageView extends LoaderImageView {
	public MetroImageView(Context context) {
		super(context);
	}

	public MetroImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Both values are whole numbers, so rounding leaves them unchanged and scale is 0.375; a
		// 720 px width spec gives an exact height of 270 px.
		double scale = roundToTwoDecimals(240) / roundToTwoDecimals(640);
		int height = (int) (scale * MeasureSpec.getSize(widthMeasureSpec));

		height = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, height);
	}

	public static double roundToTwoDecimals(int val) {
		BigDecimal bd = new BigDecimal(val);
		bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
		return bd.doubleValue();
	}
}
