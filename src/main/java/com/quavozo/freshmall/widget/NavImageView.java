package com.quavozo.freshmall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Clickable image button of a screen (the "open" button of the red packet screen).
 */
public class NavImageView extends ImageView {

	/**
	 * Only the XML constructor exists, so it cannot be created in code from a context alone.
	 */
	public NavImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
