package com.quavozo.freshmall.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Vertical layout of three children: a top view, a tab strip and a ViewPager. Dragging up scrolls
 * the top view away until the tab strip sticks to the top; the pager then fills the rest and its
 * pages scroll themselves. Dragging down on a page that is at its top brings the top view back.
 */
public class StickyNavLayout extends LinearLayout {

	public interface OnStickStateChangeListener {
		void onStickStateChanged(boolean isStick);

		/** 0 with the top view fully shown, 1 when the tab strip sticks. */
		void onScrollProgressChanged(float progress);
	}

	private OnStickStateChangeListener listener;
	private final int touchSlop;
	/**
	 * The furthest this layout can scroll: the top view's height.
	 */
	private int topHeight;
	private boolean stuck;
	private float lastY;

	public StickyNavLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnStickStateChangeListener(OnStickStateChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super first, so getMeasuredHeight below is this layout's own height.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// With fewer than three children, LinearLayout's measuring stands.
		if (getChildCount() < 3) {
			return;
		}
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		// The top view and tab strip are measured at their natural height.
		measureChild(getChildAt(0), widthMeasureSpec, unspecified);
		measureChild(getChildAt(1), widthMeasureSpec, unspecified);
		topHeight = getChildAt(0).getMeasuredHeight();
		// The pager gets the full height minus the tab strip, so it fills the rest once the top
		// view is gone. 1000 high with a 48 strip gives 952.
		int pagerHeight = getMeasuredHeight() - getChildAt(1).getMeasuredHeight();
		measureChild(getChildAt(2), widthMeasureSpec, MeasureSpec.makeMeasureSpec(pagerHeight, MeasureSpec.EXACTLY));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			float dy = ev.getY() - lastY;
			// Takes the drag while not stuck, in either direction, or while stuck if pulling down
			// on a page already at its top. Otherwise the page scrolls.
			if (Math.abs(dy) > touchSlop && (!stuck || (dy > 0 && getChildCount() > 2 && !canScrollUp(getChildAt(2))))) {
				// Reset here, so onTouchEvent scrolls from this point and the slop is not applied.
				lastY = ev.getY();
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = ev.getY();
			return true;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// Moving the finger down scrolls back towards 0; scrollTo keeps it in range.
			scrollBy(0, (int) (lastY - ev.getY()));
			lastY = ev.getY();
			return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void scrollTo(int x, int y) {
		// scrollBy also goes through here, so the scroll always stays between 0 and topHeight.
		super.scrollTo(x, Math.max(0, Math.min(y, topHeight)));
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Stuck exactly when the top view is fully scrolled away.
		boolean nowStuck = t >= topHeight;
		// topHeight is 0 before measuring or with an empty top view, and no progress is sent then.
		// 150 of 300 gives 0.5.
		if (listener != null && topHeight > 0) {
			listener.onScrollProgressChanged((float) t / topHeight);
		}
		// The listener hears only actual changes of state.
		if (nowStuck != stuck) {
			stuck = nowStuck;
			if (listener != null) {
				listener.onStickStateChanged(stuck);
			}
		}
	}

	/**
	 * Whether the view, or a view inside the page shown of a pager, is scrolled down from its top.
	 */
	private boolean canScrollUp(View view) {
		// -1 asks whether there is content above, so false means the view is at its top.
		if (view.canScrollVertically(-1)) {
			return true;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View child = group.getChildAt(i);
				// In a pager, only the child whose left edge equals the pager's scroll is on
				// screen, so the others are skipped.
				if (group instanceof ViewPager && child.getLeft() != group.getScrollX()) {
					continue;
				}
				if (child.getVisibility() == VISIBLE && canScrollUp(child)) {
					return true;
				}
			}
		}
		return false;
	}
}
