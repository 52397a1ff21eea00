package com.quavozo.freshmall.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * SwipeRefreshLayout that can also be refreshed from code: autoRefresh shows the spinner and calls
 * the listener's onRefresh, as a pull by hand does.
 */
public class AutoSwipeRefreshLayout extends SwipeRefreshLayout {
	private OnRefreshListener refreshListener;

	public AutoSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setOnRefreshListener(OnRefreshListener listener) {
		super.setOnRefreshListener(listener);
		// Kept here so autoRefresh can call the same listener a pull would.
		this.refreshListener = listener;
	}

	public void autoRefresh() {
		// The spinner shows first, then onRefresh runs at once on the calling thread. The listener
		// must call setRefreshing(false) to hide it.
		setRefreshing(true);
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}
}
