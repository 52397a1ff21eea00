/*
 * Lays out adapter-supplied views in a grid with a fixed column count, equal-width cells and rows
 * as tall as the tallest child. setAdapter registers a DataSetObserver whose onChanged rebuilds
 * every child through populateViews, which then requests a new layout pass. onMeasure fixes the
 * cell width, the row height kept in maxCellHeight and the overall size. onLayout must follow it,
 * because it reads maxCellHeight and each child's measured width, and columnOffset and rowOffset
 * add the spacing gaps.
 */
package com.quavozo.freshmall.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.quavozo.freshmall.R;

/**
 * 可设置列数和间距的表格布局，子View由Adapter提供
 * 
 */
public class HGridLayout extends ViewGroup {

	@SuppressWarnings("unused")
	private final static String TAG = HGridLayout.class.getSimpleName();

	private AdapterDataObserver adapterObserver;
	private ListAdapter adapter;

	private int verticalSpacing;
	private int horizontalSpacing;
	/**
	 * Read from XML with a default of 1, or set through setNumColumns; it is a divisor in
	 * onMeasure and onLayout, so it has to be at least 1.
	 */
	private int numColumns;

	// 是否在边缘额外留出一份间距
	private boolean horizontalEdgeSpacing;
	private boolean verticalEdgeSpacing;

	private int cellPadding;

	// Row height: the tallest child, found in onMeasure and used by onLayout to place the rows.
	private int maxCellHeight;

	public HGridLayout(Context context) {
		this(context, null);
	}

	public HGridLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HGridLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadAttributes(context, attrs);
	}

	private void loadAttributes(Context context, AttributeSet attrs) {
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.GridLayout);
		this.numColumns = attributes.getInteger(R.styleable.GridLayout_numColumns, 1);
		this.cellPadding = (int) attributes.getDimension(R.styleable.GridLayout_cellPadding, 0);
		this.horizontalSpacing = (int) attributes.getDimension(R.styleable.GridLayout_horizontalSpacing, 0);
		this.verticalSpacing = (int) attributes.getDimension(R.styleable.GridLayout_verticalSpacing, 0);
		this.horizontalEdgeSpacing = attributes.getBoolean(R.styleable.GridLayout_horizontalEdgeSpacing, false);
		this.verticalEdgeSpacing = attributes.getBoolean(R.styleable.GridLayout_verticalEdgeSpacing, false);
		attributes.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int finalWidth = 0;
		maxCellHeight = 0;
		int measuredHeight = 0;

		final int count = getChildCount();
		if (count <= 0) {
			setMeasuredDimension(0, 0);
			return;
		}

		// Each child is measured against one cell: the width left after padding and spacing,
		// divided by numColumns. measureChild takes the padding off again, so it is added back.
		int paddingX = getPaddingLeft() + getPaddingRight();
		// Example: a 720 px width spec with no padding, 3 columns, horizontalSpacing 15 and no
		// edge spacing gives computeSpacing(3) = 30 and a cell of (720 - 30) / 3 = 230 px; the
		// parent's width mode is passed on unchanged.
		int cellWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, MeasureSpec.getSize(widthMeasureSpec)
				- paddingX - computeSpacing(numColumns)) / numColumns + paddingX, MeasureSpec.getMode(widthMeasureSpec));
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			GridLayoutParams lp = (GridLayoutParams) child.getLayoutParams();
			if (lp == null) {
				child.setLayoutParams(generateDefaultLayoutParams());
			}
			// 测量每个view
			measureChild(child, cellWidthSpec, heightMeasureSpec);
			// The tallest child decides the row height; the last child decides the total width.
			maxCellHeight = Math.max(maxCellHeight, child.getMeasuredHeight());
			// Fewer children than columns shrink the width to the children present; with 2
			// children, 3 columns and no edge spacing the width is 2 * w + 1 * spacing, plus padding.
			if (count < numColumns) {
				finalWidth = child.getMeasuredWidth() * count + computeSpacing(count) + paddingX;
			} else {
				finalWidth = child.getMeasuredWidth() * numColumns + computeSpacing(numColumns) + paddingX;
			}

		}

		// 纵向上的适配
		if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
			int paddingStart = getPaddingTop();
			int paddingEnd = getPaddingBottom();

			final int totalExtraHeight = paddingStart + paddingEnd;

			measuredHeight = totalExtraHeight;
			if (this.verticalEdgeSpacing) {
				measuredHeight += verticalSpacing;
			}
			int i = 0;
			// Each pass adds one row of maxCellHeight, then verticalSpacing between rows, or after
			// the last row only with edge spacing. Example: 5 children, 2 columns, row height 100,
			// spacing 10, no padding or edge spacing: rows at i = 0, 2, 4 give 110 + 110 + 100 =
			// 320. Under AT_MOST with a 250 limit, the third row pushes the total past it, so the
			// height is clamped to 250 and the loop stops.
			for (i = 0; i < count; i += numColumns) {

				measuredHeight += maxCellHeight;
				if ((count - i) > numColumns) {
					measuredHeight += verticalSpacing;
				} else {
					if (this.verticalEdgeSpacing) {
						measuredHeight += verticalSpacing;
					}
				}
				if (heightMode == MeasureSpec.AT_MOST && measuredHeight >= heightSize) {
					measuredHeight = heightSize;
					break;
				}
			}
		} else {
			// Just use what we were given
			measuredHeight = heightSize;
		}

		setMeasuredDimension(finalWidth, measuredHeight);
	}

	/**
	 * Total horizontal gap for a number of columns: gaps only between columns, or one more on each
	 * outer side with horizontalEdgeSpacing. With spacing 15, three columns give 30 px, or 60 px
	 * with edge spacing.
	 */
	private int computeSpacing(int column) {
		if (this.horizontalEdgeSpacing) {
			return (column + 1) * horizontalSpacing;
		} else {
			return (column - 1) * horizontalSpacing;
		}

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			// Children fill rows left to right in adapter order; a GONE child is skipped but keeps
			// its index, so the cell it would take stays empty.
			int column = i % numColumns;
			int row = i / numColumns;
			// Positions start inside this view's padding; spacing offsets are added, and every row
			// is maxCellHeight tall.
			int childStartX = getPaddingLeft() + column * childWidth;

			// columnOffset adds the gaps so x matches the measured width: column 2 with 230 px
			// cells and spacing 15 starts at padding + 460 + 30 = 490.
			childStartX += columnOffset(column);
			int childStartY = getPaddingTop() + row * maxCellHeight;
			childStartY += rowOffset(row);

			child.layout(childStartX, childStartY, childStartX + childWidth, childStartY + childHeight);
		}
	}

	/**
	 * Sum of the gaps left of the column, plus one leading gap with horizontalEdgeSpacing; column
	 * 0 gets 0 without it.
	 */
	private int columnOffset(int column) {
		int columnOffset = (column * this.horizontalSpacing);
		if (this.horizontalEdgeSpacing) {
			columnOffset += horizontalSpacing;
		}
		return columnOffset;
	}

	/**
	 * Same rule vertically, matching the extra verticalSpacing onMeasure adds above the first row
	 * with edge spacing.
	 */
	private int rowOffset(int row) {
		int rowOffset = (row * this.verticalSpacing);
		if (this.verticalEdgeSpacing) {
			rowOffset += verticalSpacing;
		}
		return rowOffset;
	}

	/**
	 * Comparing with the stored value first means repeating a value triggers no layout pass.
	 */
	public void setNumColumns(int numColumns) {
		if (this.numColumns != numColumns) {
			this.numColumns = numColumns;
			refreshLayout();
		}
	}

	public void setHorizontalSpacing(int horizontalSpacing) {
		if (this.horizontalSpacing != horizontalSpacing) {
			this.horizontalSpacing = horizontalSpacing;
			refreshLayout();
		}
	}

	public void setVerticalSpacing(int verticalSpacing) {
		if (this.verticalSpacing != verticalSpacing) {
			this.verticalSpacing = verticalSpacing;
			refreshLayout();
		}
	}

	/**
	 * Asks for measure, layout and redraw only when there are children; with none, nothing is
	 * requested.
	 */
	private void refreshLayout() {
		if (getChildCount() > 0) {
			requestLayout();
			invalidate();
		}
	}

	public int getVerticalSpacing() {
		return verticalSpacing;
	}

	public int getHorizontalSpacing() {
		return horizontalSpacing;
	}

	public ListAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Unregisters from the previous adapter first, so its changes no longer rebuild this grid,
	 * then builds the children at once from the new adapter.
	 */
	public void setAdapter(BaseAdapter adapter) {
		if (this.adapter != null && adapterObserver != null) {
			this.adapter.unregisterDataSetObserver(adapterObserver);
		}
		this.adapter = adapter;
		this.adapterObserver = new AdapterDataObserver();
		this.adapter.registerDataSetObserver(adapterObserver);
		populateViews();
	}

	/**
	 * Discards every child and asks the adapter for a fresh view per position with no convertView,
	 * so each data change creates all views again.
	 */
	private void populateViews() {
		removeAllViews();
		int count = this.adapter.getCount();
		for (int i = 0; i < count; i++) {
			View child = adapter.getView(i, null, this);
			addView(child);
		}
		refreshLayout();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A detach unregisters the observer and sets it to null; this re-registers on the next
		// attach, and the null check keeps an attach right after setAdapter from registering
		// twice.
		if (adapter != null && adapterObserver == null) {
			adapterObserver = new AdapterDataObserver();
			adapter.registerDataSetObserver(adapterObserver);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The observer is an inner class holding this view, so unregistering stops a detached grid
		// from being rebuilt by adapter changes or referenced by the adapter.
		if (adapter != null && adapterObserver != null) {
			adapter.unregisterDataSetObserver(adapterObserver);
			adapterObserver = null;
		}
	}

	/** Returns a set of layout parameters with a width of MATCH_PARENT and a height of WRAP_CONTENT. */
	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new GridLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Used when children are inflated from XML, so they get GridLayoutParams with margins read
	 * from their attributes.
	 */
	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new GridLayoutParams(getContext(), attrs);
	}

	class AdapterDataObserver extends DataSetObserver {
		@Override
		public void onChanged() {
			super.onChanged();
			populateViews();
		}
	}

	public static class GridLayoutParams extends ViewGroup.MarginLayoutParams {
		public GridLayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		public GridLayoutParams(int width, int height) {
			super(width, height);
		}
	}

}
