/*
 * A row of small round dots for a ViewPager's pages. setViewPager builds one dot per adapter page
 * and colours them. After that, page swipes (through pageListener) and setCurrentItem both
 * recolour the dots with selectDot. setViewPager must be called before setCurrentItem, which uses
 * the pager.
 */
package com.quavozo.freshmall.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.quavozo.freshmall.util.DisplayUtils;

/**
 * One dot per page of a ViewPager; the dot of the page shown is white, the others grey.
 */
public class CircleIndicator extends LinearLayout {
	private ViewPager viewPager;

	private final ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			selectDot(position);
		}
	};

	public CircleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
	}

	public void setViewPager(ViewPager viewPager) {
		// The listener is added only when the pager is a different one, so calling setViewPager
		// again to rebuild the dots for the same pager does not register it twice.
		if (this.viewPager != viewPager) {
			viewPager.addOnPageChangeListener(pageListener);
			this.viewPager = viewPager;
		}
		removeAllViews();
		// A pager without an adapter gets no dots.
		int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
		int size = DisplayUtils.dpToPx(getContext(), 6);
		for (int i = 0; i < count; i++) {
			View dot = new View(getContext());
			LayoutParams params = new LayoutParams(size, size);
			params.setMargins(size / 2, 0, size / 2, 0);
			addView(dot, params);
		}
		selectDot(viewPager.getCurrentItem());
	}

	/**
	 * Shows the given page in the pager and marks its dot.
	 */
	public void setCurrentItem(int position) {
		viewPager.setCurrentItem(position);
		selectDot(position);
	}

	private void selectDot(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			// Each dot gets a new oval drawable on every call, white for the given position and
			// grey otherwise; a position with no dot leaves all of them grey.
			GradientDrawable shape = new GradientDrawable();
			shape.setShape(GradientDrawable.OVAL);
			shape.setColor(i == position ? Color.WHITE : Color.GRAY);
			getChildAt(i).setBackgroundDrawable(shape);
		}
	}
}
