package com.quavozo.freshmall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavozo.freshmall.util.DisplayUtils;

/**
 * ListView that asks for the next page when it is scrolled to the end, until the last page given
 * by setPageInfo has been loaded. A footer shows "loading" while a page is asked for and "no more"
 * once the last of several pages is shown.
 */
public class MoreListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnLoadMoreListener {
		void onLoadMore(int page);
	}

	private OnLoadMoreListener onLoadMoreListener;
	private final TextView footerView;
	private int page;
	/**
	 * 0 until setPageInfo is called, so page < totalPages fails and nothing loads before the first
	 * page is given.
	 */
	private int totalPages;
	// set while a page is asked for, cleared by the next setPageInfo
	private boolean loading;

	public MoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Created once, then added and removed as the state changes.
		footerView = new TextView(context);
		footerView.setGravity(Gravity.CENTER);
		int padding = DisplayUtils.dpToPx(context, 12);
		footerView.setPadding(padding, padding, padding, padding);
		setOnScrollListener(this);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		this.onLoadMoreListener = listener;
	}

	/**
	 * The page just loaded and the number of pages there are.
	 */
	public void setPageInfo(int page, int totalPages) {
		this.page = page;
		this.totalPages = totalPages;
		loading = false;
		// Page 3 of 3 shows "no more". A single page shows no footer; any other call clears the
		// loading footer.
		showFooter(page >= totalPages && totalPages > 1 ? "没有更多了" : null);
	}

	private void showFooter(String text) {
		// Removed first, so the footer is never added twice.
		removeFooterView(footerView);
		if (text != null) {
			footerView.setText(text);
			// Not selectable, so a tap on the footer does nothing.
			addFooterView(footerView, null, false);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// no rows besides the header and footer (none yet, or cleared by a refresh): no next page
		if (totalItemCount > getHeaderViewsCount() + getFooterViewsCount() && firstVisibleItem + visibleItemCount >= totalItemCount
				&& !loading && page < totalPages && onLoadMoreListener != null) {
			// Blocks repeat requests while onScroll keeps firing at the end. Only setPageInfo
			// clears it, so it must be called after a failed request too.
			loading = true;
			showFooter("正在加载…");
			// After page 2 of 5, this asks for page 3.
			onLoadMoreListener.onLoadMore(page + 1);
		}
	}
}
