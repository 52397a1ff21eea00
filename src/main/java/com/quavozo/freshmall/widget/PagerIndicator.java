package com.quavozo.freshmall.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of tabs of equal width bound to a ViewPager. A click on a tab tells the listener and then
 * shows its page; the tab of the page shown is selected, and page changes are passed on to the
 * listener set by setOnPageChangeListener.
 */
public class PagerIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

	public interface OnPagerTabListener {
		/** Called once for each tab view when it is added. */
		void onTabViewCreated(View tabView, int position);

		/** Called when a tab is clicked, before its page is shown. */
		void onTabViewSelected(View tabView, int position);
	}

	private ViewPager viewPager;
	private OnPagerTabListener tabListener;
	private ViewPager.OnPageChangeListener pageChangeListener;

	public PagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/**
	 * Call once per pager; each call adds this as a page listener again.
	 */
	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		viewPager.addOnPageChangeListener(this);
	}

	public void setOnClickTabListener(OnPagerTabListener listener) {
		this.tabListener = listener;
	}

	/**
	 * The pager's events come to this class and are passed on to this listener.
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.pageChangeListener = listener;
	}

	public void addTab(View tabView) {
		// The position is the tab count before adding, so tabs must be added in page order.
		final int position = getChildCount();
		addView(tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		// No tab is selected if the pager is not set yet; after this, onPageSelected keeps the
		// selection.
		tabView.setSelected(viewPager != null && viewPager.getCurrentItem() == position);
		tabView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Called before the page changes, so the listener still sees the old tab selected.
				if (tabListener != null) {
					tabListener.onTabViewSelected(v, position);
				}
				if (viewPager != null) {
					viewPager.setCurrentItem(position);
				}
			}
		});
		// Called after the click listener and selection are set, so the listener can replace
		// either.
		if (tabListener != null) {
			tabListener.onTabViewCreated(tabView, position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			// Selection follows the pager, so swipes update it as well as clicks.
			getChildAt(i).setSelected(i == position);
		}
		if (pageChangeListener != null) {
			pageChangeListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrollStateChanged(state);
		}
	}
}
