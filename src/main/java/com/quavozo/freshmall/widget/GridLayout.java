package com.quavozo.freshmall.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The HGridLayout under the name the screens and layouts use.
 */
public class GridLayout extends HGridLayout {

	/**
	 * Shares its name with android.widget.GridLayout but is a different class, so imports must
	 * pick this package.
	 */
	public GridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
