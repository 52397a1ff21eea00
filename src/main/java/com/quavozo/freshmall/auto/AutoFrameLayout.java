package com.quavozo.freshmall.auto;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout base of the composite widgets that inflate their own layout into themselves.
 */
public class AutoFrameLayout extends FrameLayout {

    /**
     * Only the XML-inflation constructor exists, so these widgets can be built from layouts but
     * not with new X(context).
     */
    public AutoFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
