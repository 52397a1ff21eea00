/*
 * LinearLayout that makes room for dividers by setting child margins, then paints the dividers
 * into those margins. On each measure, MIDDLE mode gives a leading margin of dividerSize to every
 * child that shouldDrawDivider approves (top when vertical, left when horizontal), and a trailing
 * margin to the last child when the footer is enabled. onDraw fills each such margin with
 * dividerPaint, shortened by the insets, before the children are drawn.
 */
package com.quavozo.freshmall.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.quavozo.freshmall.R;

/**
 * 自己绘制分割线的LinearLayout
 * 对LinearLayout自定义了一个dividerMode，线的模式有两种，一个是没有的和中间的
 * 
 */
public class ILinearLayout extends LinearLayout {

	/** 分割的类型（分割线写在中间，还是不写） */
	public static enum DividerMode {
		NONE(0), MIDDLE(1);

		private int value;

		private DividerMode(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		/**
		 * Any integer with no matching constant yields NONE.
		 */
		public static DividerMode fromValue(int value) {
			for (DividerMode mode : DividerMode.values()) {
				if (value == mode.getValue()) {
					return mode;
				}
			}
			return DividerMode.NONE;
		}
	}

	private DividerMode dividerMode;
	private Paint dividerPaint;

	private int topInset;
	private int leftInset;
	private int rightInset;
	private int bottomInset;
	private int dividerSize;
	private int dividerColor;
	private boolean footerDividerEnabled;
	private boolean headerDividerEnabled;

	public ILinearLayout(Context context) {
		this(context, null);
	}

	public ILinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray dividerAttrs = context.obtainStyledAttributes(attrs, R.styleable.ILinearLayout);
		dividerColor = dividerAttrs.getColor(R.styleable.ILinearLayout_dividerColor, Color.TRANSPARENT);
		dividerSize = (int) dividerAttrs.getDimension(R.styleable.ILinearLayout_dividerSize, 0);
		// A missing attribute reads as 1, so MIDDLE is the default.
		dividerMode = DividerMode.fromValue(dividerAttrs.getInt(R.styleable.ILinearLayout_dividerMode, 1));
		topInset = (int) dividerAttrs.getDimension(R.styleable.ILinearLayout_topInset, 0);
		leftInset = (int) dividerAttrs.getDimension(R.styleable.ILinearLayout_leftInset, 0);
		rightInset = (int) dividerAttrs.getDimension(R.styleable.ILinearLayout_rightInset, 0);
		bottomInset = (int) dividerAttrs.getDimension(R.styleable.ILinearLayout_bottomInset, 0);
		headerDividerEnabled = dividerAttrs.getBoolean(R.styleable.ILinearLayout_headerDivider, false);
		footerDividerEnabled = dividerAttrs.getBoolean(R.styleable.ILinearLayout_footerDivider, false);
		dividerAttrs.recycle();

		// With no dividerSize given, the divider is 0.5 dp converted to pixels and rounded; the
		// outer PX conversion returns its input unchanged. At density 3 that is 1.5, rounded to 2
		// px; at density 1 it is 0.5, which Math.round turns into 1.
		if (dividerSize == 0) {
			dividerSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f,
					getResources().getDisplayMetrics()), getResources().getDisplayMetrics()));
		}

		// A ViewGroup with no background normally skips onDraw; a transparent background makes
		// onDraw run, which is where the dividers are painted.
		if (getBackground() == null) {
			setBackgroundColor(Color.TRANSPARENT);
		}

		dividerPaint = new Paint();
		dividerPaint.setAntiAlias(true);
		dividerPaint.setStyle(Paint.Style.FILL);
		dividerPaint.setColor(dividerColor);
	}

	/**
	 * Margins are applied only during measure, so a mode change needs a new layout pass.
	 */
	public void setDividerMode(DividerMode dividerMode) {
		this.dividerMode = dividerMode;
		requestLayout();
	}

	public void setDividerColor(int dividerColor) {
		this.dividerColor = dividerColor;
		dividerPaint.setColor(this.dividerColor);
		invalidate();
	}

	/**
	 * These three setters show no change until the next measure or draw happens for another
	 * reason.
	 */
	public void setDividerSize(int dividerSize) {
		this.dividerSize = dividerSize;
	}

	public void setDividerFooter(boolean enabled) {
		this.footerDividerEnabled = enabled;
	}

	public void setDividerHeader(boolean enabled) {
		this.headerDividerEnabled = enabled;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Margins must be set before super.onMeasure so LinearLayout counts the divider space in
		// child positions and in its own size.
		applyDividerMode();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private void applyDividerMode() {
		switch (dividerMode) {
		case MIDDLE:
			setDividerMargins();
			break;
		default:
			break;
		}
	}

	private void setDividerMargins() {
		int orientation = getOrientation();
		int childCount = getChildCount();

		// GONE children get margins too, since shouldDrawDivider only checks earlier children;
		// their margins take no space while they stay GONE.
		for (int i = 0; i < childCount; i++) {
			View v = getChildAt(i);
			android.widget.LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) v.getLayoutParams();
			if (shouldDrawDivider(i)) {
				if (orientation == LinearLayout.VERTICAL) {
					p.topMargin = dividerSize;
				} else {
					p.leftMargin = dividerSize;
				}
			}
			if (i == childCount - 1 && footerDividerEnabled) {
				if (orientation == LinearLayout.VERTICAL) {
					p.bottomMargin = dividerSize;
				} else {
					p.rightMargin = dividerSize;
				}
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A vertical stack is separated by horizontal lines and a horizontal row by vertical ones.
		if (getOrientation() == LinearLayout.VERTICAL) {
			drawHorizontalDividers(canvas);
		} else {
			drawVerticalDividers(canvas);
		}
		super.onDraw(canvas);
	}

	private void drawVerticalDividers(Canvas canvas) {
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);

			if (child != null && child.getVisibility() != View.GONE) {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
				final int top = child.getTop() + topInset;
				final int bottom = child.getBottom() - bottomInset;

				// The divider fills the left margin exactly, ending at the child's left edge, and
				// spans the child's height minus topInset and bottomInset.
				int leftStart = child.getLeft() - lp.leftMargin;
				int leftEnd = leftStart + lp.leftMargin;
				if (shouldDrawDivider(i)) {
					canvas.drawRect(leftStart, top, leftEnd, bottom, dividerPaint);
				}

				if (i == childCount - 1 && footerDividerEnabled) {
					final int right = child.getRight();
					canvas.drawRect(right, top, right + lp.rightMargin, bottom, dividerPaint);
				}
			}
		}
	}

	private void drawHorizontalDividers(Canvas canvas) {
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);

			if (child != null && child.getVisibility() != View.GONE) {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
				final int left = child.getLeft() + leftInset;
				final int right = child.getRight() - rightInset;

				// The line fills the top margin above the child and spans its width minus
				// leftInset and rightInset.
				int topStart = child.getTop() - lp.topMargin;
				int topEnd = topStart + lp.topMargin;
				if (shouldDrawDivider(i)) {
					canvas.drawRect(left, topStart, right, topEnd, dividerPaint);
				}

				if (i == childCount - 1 && footerDividerEnabled) {
					final int bottom = child.getBottom();
					canvas.drawRect(left, bottom, right, bottom + lp.bottomMargin, dividerPaint);
				}
			}
		}
	}

	/*
	 * 是否绘制分割线
	 */
	public boolean shouldDrawDivider(int index) {
		// 如果是第一个节点，判断是否需要头分割线
		if (index == 0) {
			return headerDividerEnabled;
		}
		// 如果不是第一个节点，判断之前是否有可见的节点，没有则不绘制（开启了头分割线时总是绘制）
		boolean shouldVisibile = false;
		// Example: with children A (GONE) and B, B gets a divider only when the header divider is
		// enabled, since no visible child precedes it; once A is visible, B always gets one.
		for (int i = index - 1; i >= 0; i--) {
			if (getChildAt(i).getVisibility() != View.GONE) {
				shouldVisibile = true;
				break;
			}
		}
		if (headerDividerEnabled || shouldVisibile) {
			return true;
		}
		return false;
	}
}
