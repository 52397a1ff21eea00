/*
 * A vertical picker made of a fixed number of TextView rows whose middle row shows the current
 * item, with the texts taken from a NumericWheelAdapter. The current item changes only in
 * setCurrentItem, which redraws the rows with showItems and then tells each listener; drags and
 * taps reach it through moveBy. Touch handling turns finger travel into whole-row steps, and
 * lifting the finger fires onScrollingFinished each time. setVisibleItems rebuilds the rows, so
 * the row count stays equal to visibleItems.
 */
package com.quavozo.freshmall.wheelview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavozo.freshmall.wheelview.adapters.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker showing a column of items with the current one in the middle. Dragging up or down moves
 * the current item one step per row; tapping a row above or below the middle moves it to that row.
 * Listeners hear onChanged on every change and onScrollingFinished when the finger is lifted.
 */
public class WheelView extends LinearLayout {
    private NumericWheelAdapter adapter;
    private final List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();
    private int currentItem;
    private int visibleItems = 5;
    private boolean cyclic;
    /**
     * This is the Y of the finger at the last whole-row step, so travel of less than one row
     * carries over to the next move.
     */
    private float lastY;
    /**
     * Set once a drag has moved at least one row; an ACTION_UP without it is handled as a tap.
     */
    private boolean dragged;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        buildRows();
    }

    public void setViewAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        showItems();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        showItems();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        listeners.add(listener);
    }

    public void setWheelBackground(int resId) {
        setBackgroundResource(resId);
    }

    public void setVisibleItems(int count) {
        this.visibleItems = count;
        buildRows();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * An index outside the items is wrapped round on a cyclic wheel and ignored otherwise.
     */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // This also wraps negative indexes, because Java's % keeps the sign: with 10 items, -1
            // gives (-1 % 10 + 10) % 10 = 9, and 12 gives 2.
            index = (index % count + count) % count;
        }
        if (index != currentItem) {
            currentItem = index;
            showItems();
            for (OnWheelChangedListener listener : listeners) {
                listener.onChanged(this);
            }
        }
    }

    /**
     * Moves by the given number of rows, stopping at the first or last item unless cyclic.
     */
    private void moveBy(int steps) {
        int target = currentItem + steps;
        if (!cyclic && adapter != null) {
            // Clamping stops a long drag past the edge at the first or last item, instead of
            // letting setCurrentItem's range check drop it.
            target = Math.max(0, Math.min(target, adapter.getItemsCount() - 1));
        }
        setCurrentItem(target);
    }

    private void buildRows() {
        removeAllViews();
        for (int i = 0; i < visibleItems; i++) {
            TextView row = new TextView(getContext());
            row.setGravity(Gravity.CENTER);
            row.setTextColor(i == visibleItems / 2 ? Color.BLACK : Color.GRAY);
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
        showItems();
    }

    private void showItems() {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        for (int i = 0; i < getChildCount(); i++) {
            // Row i shows the item that is i - visibleItems / 2 places from the current one, so
            // with 5 rows and current item 7, the rows show items 5 to 9. Indexes outside the
            // range get empty text unless the wheel is cyclic.
            int index = currentItem + i - visibleItems / 2;
            if (cyclic && count > 0) {
                index = (index % count + count) % count;
            }
            ((TextView) getChildAt(i)).setText(index >= 0 && index < count ? adapter.getItemText(index) : "");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // One row's height, kept at least 1 so the divisions below never divide by zero before
        // layout.
        int rowHeight = Math.max(1, getHeight() / visibleItems);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Only whole rows count: dragging up 70 px with 30 px rows gives 2 steps forward,
                // and lastY then moves by 60 px, keeping the 10 px remainder.
                int steps = (int) ((lastY - event.getY()) / rowHeight);
                if (steps != 0) {
                    dragged = true;
                    lastY -= steps * rowHeight;
                    moveBy(steps);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    // A tap moves by the tapped row's offset from the middle: with 5 rows of 30
                    // px, a tap at y = 100 is row 3, which is one step forward.
                    moveBy((int) (event.getY() / rowHeight) - visibleItems / 2);
                }
                for (OnWheelChangedListener listener : listeners) {
                    listener.onScrollingFinished(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
