package com.quavozo.freshmall.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Tile that shows one chosen picture (a file:// path or a URL); a click on it asks for a picture.
 */
public class SelectImageLayout extends FrameLayout {
	private final ImageView imageView;
	private String imagePath;

	public SelectImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageView = new ImageView(context);
		// Center crop fills the tile without distorting the picture.
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The grey shows while no picture is chosen or while one is loading.
		imageView.setBackgroundColor(Color.LTGRAY);
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setOnSelectClickListener(View.OnClickListener listener) {
		// The whole tile is the click target.
		setOnClickListener(listener);
	}

	public void setImagePath(String imagePath) {
		// Kept before loading, so getImagePath returns the path even if the picture fails to load.
		this.imagePath = imagePath;
		ImageLoader.getInstance().displayImage(imagePath, imageView);
	}

	/**
	 * Null while no picture has been chosen.
	 */
	public String getImagePath() {
		return imagePath;
	}
}
