package com.quavozo.freshmall.round;

import android.content.Context;
import android.util.AttributeSet;

import com.quavozo.freshmall.widget.LoaderImageView;

/**
 * Product image of the horizontal product list; loads like any LoaderImageView.
 */
public class RoundedImageView extends LoaderImageView {

    /**
     * Adds no behaviour to LoaderImageView.
     */
    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
