/*
 * Reports the scroll position. onScrollChanged is overridden so that one ScrollListener, set by
 * setOnScrollListener, receives the new top offset after the ScrollView has handled the change.
 */
package com.quavozo.freshmall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that tells its listener the new vertical scroll offset whenever it scrolls.
 */
public class StickyScrollView extends ScrollView {

	public interface ScrollListener {
		void onScroll(int scrollY);
	}

	private ScrollListener scrollListener;

	public StickyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(ScrollListener listener) {
		this.scrollListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			// t is the new scrollY in pixels, and 0 means scrolled to the top. With no listener
			// set, the scroll is not reported.
			scrollListener.onScroll(t);
		}
	}
}
