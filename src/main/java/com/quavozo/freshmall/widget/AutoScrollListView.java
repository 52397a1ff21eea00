package com.quavozo.freshmall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * Tab list that brings the tapped row to the middle of the list.
 */
public class AutoScrollListView extends ListView {

	public AutoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void scrollToPosition(int position) {
		View first = getChildAt(0);
		// The first visible row's height stands in for every row. With no rows shown, the offset
		// is half the list height.
		int rowHeight = first == null ? 0 : first.getHeight();
		// A list 600 high with rows 100 high puts the row's top at 250.
		setSelectionFromTop(position, (getHeight() - rowHeight) / 2);
	}
}
