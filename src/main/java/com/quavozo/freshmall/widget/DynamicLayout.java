/*
 * A list that does not scroll. setAdapter registers a data observer and fills the layout with one
 * view per adapter item. Each data change throws all child views away and asks the adapter for new
 * ones.
 */
package com.quavozo.freshmall.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * Vertical list that does not scroll: one child per adapter item, rebuilt when the adapter's data
 * changes.
 */
public class DynamicLayout extends LinearLayout {
	private BaseAdapter adapter;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			populateViews();
		}
	};

	public DynamicLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setAdapter(BaseAdapter adapter) {
		if (this.adapter != null) {
			// The old adapter is unregistered first, so its later changes no longer rebuild this
			// layout.
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		populateViews();
	}

	private void populateViews() {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			// No convertView is passed, so the adapter builds every row anew on each rebuild.
			addView(adapter.getView(i, null, this));
		}
	}
}
