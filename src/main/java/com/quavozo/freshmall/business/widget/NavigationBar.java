/*
 * Lays out one equal-width tab per adapter item and keeps at most one tab selected. setAdapter
 * builds the tabs. Tab clicks and setCurrentItem go through onTabSelected, which clears every
 * tab's selected state, marks one tab and notifies the single listener. selectTab moves the mark
 * without any callback.
 */
package com.quavozo.freshmall.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class NavigationBar extends LinearLayout {
    private BaseAdapter adapter;
    private OnTabChangeListener tabChangeListener;

    public NavigationBar(Context context) {
        this(context, null);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTabChangeListener(OnTabChangeListener tabChangeListener) {
        this.tabChangeListener = tabChangeListener;
    }

    public void setAdapter(BaseAdapter adapter) {
        if (adapter == null) {
            return;
        }
        // Passing the same adapter again does nothing, so later changes to its data appear only
        // when a different adapter instance is set.
        if (this.adapter != adapter) {
            this.adapter = adapter;
            populateTabs();
        }
    }

    private void populateTabs() {
        // Old tabs are dropped first, so the new adapter fully replaces them rather than adding to
        // them.
        removeAllViews();
        int tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            View tab = adapter.getView(i, null, this);
            tab.setOnClickListener(new TabClickListener(i));
            // Width 0 with weight 1 gives every tab an equal share of the bar's width.
            LayoutParams tabParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            addView(tab, tabParams);
        }
    }

    public void setCurrentItem(int position) {
        // Only the upper bound is checked: with five tabs, position 5 or more is ignored.
        if (position < getChildCount()) {
            View tab = getChildAt(position);
            onTabSelected(tab, position);
        }
    }

    public void selectTab(int position) {
        if (position < getChildCount()) {
            clearSelection();
            getChildAt(position).setSelected(true);
        }
    }

    private void onTabSelected(View view, int position) {
        clearSelection();
        getChildAt(position).setSelected(true);
        if (tabChangeListener != null) {
            tabChangeListener.onTabChanged(view, position);
        }
    }

    private void clearSelection() {
        int tabCount = getChildCount();
        for (int i = 0; i < tabCount; i++) {
            getChildAt(i).setSelected(false);
        }
    }

    /**
     * Each listener keeps the index its tab had when populateTabs built it.
     */
    class TabClickListener implements View.OnClickListener {
        private int position;

        public TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            onTabSelected(v, position);
        }
    }

    public interface OnTabChangeListener {
        void onTabChanged(View tab, int position);
    }
}
