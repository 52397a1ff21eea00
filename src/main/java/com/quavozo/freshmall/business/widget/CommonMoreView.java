/*
 * Builds a reusable row from an inflated layout with an icon, a title and a hint, then fills those
 * child views from XML attributes read once in the constructor. The attribute pass and outside
 * callers share the same setters, and each setter skips empty or null input, so it keeps whatever
 * the layout or an earlier call set. Inflation and bindViews must run before applyAttributes,
 * because every setter writes straight into the bound children.
 */
package com.quavozo.freshmall.business.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavozo.freshmall.R;

public class CommonMoreView extends FrameLayout {
    private ImageView iconView;
    private TextView titleView;
    private TextView hintView;

    public CommonMoreView(Context context) {
        this(context, null);
    }

    public CommonMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the row's children directly to this
        // FrameLayout, so findViewById in bindViews can find them.
        LayoutInflater.from(context).inflate(R.layout.person_common_more_item, this);
        bindViews();
        applyAttributes(context, attrs);
    }

    private void bindViews() {
        iconView = (ImageView) findViewById(R.id.item_icon);
        titleView = (TextView) findViewById(R.id.item_text);
        hintView = (TextView) findViewById(R.id.item_hint);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.CommonMoreView);
        int attrCount = attr.getIndexCount();
        // getIndexCount covers only attributes present in the XML or style, so unset ones keep the
        // layout's own defaults.
        for (int i = 0; i < attrCount; i++) {
            int attribute = attr.getIndex(i);
            // indices follow the order of the CommonMoreView styleable
            switch (attribute) {
                case R.styleable.CommonMoreView_icon:
                    setIcon(attr.getDrawable(attribute));
                    break;
                case R.styleable.CommonMoreView_text:
                    setText(String.valueOf(attr.getText(attribute)));
                    break;
                case R.styleable.CommonMoreView_hint:
                    setHint(String.valueOf(attr.getText(attribute)));
                    break;
                case R.styleable.CommonMoreView_textColor:
                    setTextColor(attr.getColorStateList(attribute));
                    break;
                // getDimension returns the value already converted to pixels, and the default 0 is
                // then dropped by the positive check in setTextSize.
                case R.styleable.CommonMoreView_textSize:
                    setTextSize(attr.getDimension(attribute, 0));
                    break;
                default:
                    break;
            }
        }
        // The TypedArray goes back to the framework's pool and must not be read after this.
        attr.recycle();
    }

    public void setIcon(Drawable drawable) {
        if (drawable != null) {
            iconView.setImageDrawable(drawable);
        }
    }

    /**
     * An id of zero or below is ignored, so passing 0 leaves the current icon in place.
     */
    public void setIcon(int resId) {
        if (resId > 0) {
            iconView.setImageResource(resId);
        }
    }

    /**
     * Empty or null text is ignored and keeps the current title; non-empty text also forces the
     * title visible, in case the layout starts it hidden.
     */
    public void setText(String text) {
        if (!TextUtils.isEmpty(text)) {
            titleView.setText(text);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * getString throws Resources.NotFoundException for an unknown id before the empty check is
     * reached.
     */
    public void setText(int resId) {
        setText(getResources().getString(resId));
    }

    public void setTextColor(ColorStateList colorStateList) {
        if (colorStateList != null) {
            titleView.setTextColor(colorStateList);
        }
    }

    public void setTextSize(float textSize) {
        if (textSize > 0) {
            // The size is taken as raw pixels to match getDimension, not as scaled pixels.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    public void setHint(String hint) {
        if (!TextUtils.isEmpty(hint)) {
            hintView.setText(hint);
        }
    }

    public void setHint(int resId) {
        setHint(getResources().getString(resId));
    }
}
