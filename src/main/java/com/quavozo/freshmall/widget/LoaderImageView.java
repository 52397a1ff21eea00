/*
 * ImageView that listens to its own clicks and passes each to one of two listeners. While
 * downloaded is false, a click sets it to true and goes to the down-click listener. After that,
 * clicks go to the listener given to setOnClickListener, until setDownloaded(false) restores the
 * first path.
 */
package com.quavozo.freshmall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 自带loader的ImageView 通过设置downloaded属性，来判断，点击的时候应该触发哪个点击事件。
 * 如果是downloaded,则触发clickListener，否则触发downClickListener
 * 
 */
public class LoaderImageView extends ImageView implements View.OnClickListener {
	private View.OnClickListener clickListener;
	private View.OnClickListener downClickListener;
	private boolean downloaded = false;

	public LoaderImageView(Context context) {
		this(context, null);
	}

	public LoaderImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoaderImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Calls the superclass setter because this class's override only stores the listener and
		// would not hook up the routing.
		super.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (downloaded) {
			if (clickListener != null) {
				clickListener.onClick(v);
			}
		} else {
			downloaded = true;
			if (downClickListener != null) {
				downClickListener.onClick(v);
			}
		}
	}

	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		this.clickListener = listener;
	}

	public void setOnDownClickListener(View.OnClickListener listener) {
		this.downClickListener = listener;
	}

	public void setDownloaded(boolean downloaded) {
		this.downloaded = downloaded;
	}
}
