/*
 * FrameLayout that ignores its parent's size limits and always measures itself to fixed fractions
 * of the screen height and width, read once in the constructor. FrameLayout then measures the
 * children inside that size.
 */
package com.quavozo.freshmall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.quavozo.freshmall.util.DisplayUtils;
import com.quavozo.freshmall.util.LogUtils;

/**
 * 按屏幕比例精确测量宽高的FrameLayout
 * 
 * 
 */
public class HeightFrameLayout extends FrameLayout {

	private int screenWidth;
	private int screenHeight;

	public HeightFrameLayout(Context context) {
		this(context, null);
	}

	public HeightFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		screenWidth = DisplayUtils.getScreenWidth(context);
		screenHeight = DisplayUtils.getScreenHeight(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Adding 0.5 before the int cast rounds to the nearest pixel: a 1080 px screen width gives
		// 276.75 + 0.5, stored as 277.
		int height = (int) (0.1443661971830986 * screenHeight + 0.5);
		int width = (int) (0.25625 * screenWidth + 0.5);
        LogUtils.log("0.1443661971830986");
        LogUtils.log("" + 164.0 / 640.0);
        LogUtils.log(height + "-----------" + width);
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
