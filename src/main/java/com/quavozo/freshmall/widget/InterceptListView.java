/*
 * ListView that leaves a gesture to its children once the finger has travelled further sideways
 * than vertically; otherwise ListView decides whether to intercept and scroll.
 */
package com.quavozo.freshmall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 在水平滑动的情况下，ListView不拦截触摸事件
 * 
 */
public class InterceptListView extends ListView {
	private float lastX;
	private float lastY;
	private float totalDeltaX;
	private float totalDeltaY;

	public InterceptListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public InterceptListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InterceptListView(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Totals restart with each new gesture.
			totalDeltaY = 0;
			totalDeltaX = 0;
			lastX = ev.getX();
			lastY = ev.getY();
			return super.onInterceptTouchEvent(ev);
		case MotionEvent.ACTION_MOVE:
			float curX = ev.getX();
			float curY = ev.getY();
			// Absolute steps are summed, so back-and-forth motion counts in full: moves of (+5,
			// +2) then (-4, +2) total 9 across against 4 down, so the list does not intercept.
			totalDeltaX += Math.abs(curX - lastX);
			totalDeltaY += Math.abs(curY - lastY);
			lastX = curX;
			lastY = curY;
			// Look for the biggest delta as it is likely to be the intended
			// direction
			if (totalDeltaX > totalDeltaY) {
				// Mostly horizontal movement: leave the event to the children
				return false;
			} else {
				return super.onInterceptTouchEvent(ev);
			}
		default:
			return super.onInterceptTouchEvent(ev);
		}
	}
}
