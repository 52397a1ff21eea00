/*
 * Builds a title bar of three TextViews, a left one, a title and a right one, inflated from a
 * layout and styled from the TitleBar attribute set. The constructor caches the three views and
 * then routes each XML attribute through the public setters, so XML and code follow the same
 * rules. Text and drawable setters force their view visible, int color setters skip 0, and
 * drawable padding applies only once the left slot of that view holds a drawable. dpToPx lets
 * callers turn dp into the pixel values the padding setters expect.
 */
package com.quavozo.freshmall.business.titlebar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavozo.freshmall.R;

public class TitleBar extends FrameLayout {

  private TextView leftView, titleView, rightView;

  public TitleBar(Context context) {
    this(context, null);
  }

  public TitleBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Views must be looked up before applyAttributes runs, because every setter it calls uses the
   * cached fields.
   */
  public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater.from(context).inflate(R.layout.layout_title_bar, this);
    findViews();
    applyAttributes(context, attrs);
  }

  private void findViews() {
    leftView = (TextView) findViewById(R.id.titlebar_left);
    titleView = (TextView) findViewById(R.id.titlebar_title);
    rightView = (TextView) findViewById(R.id.titlebar_right);
  }

  private void applyAttributes(Context context, AttributeSet attrs) {
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
    int count = a.getIndexCount();
    // Only attributes with a value are visited, so the layout's defaults survive for anything left
    // unset.
    for (int i = 0; i < count; i++) {
      int attr = a.getIndex(i);
      // indices into the TitleBar styleable
      switch (attr) {
        case R.styleable.TitleBar_leftText:
          setLeftText(a.getText(attr));
          break;
        case R.styleable.TitleBar_titleText:
          setTitleText(a.getText(attr));
          break;
        case R.styleable.TitleBar_rightText:
          setRightText(a.getText(attr));
          break;
        case R.styleable.TitleBar_leftTextColor:
          setLeftTextColor(a.getColorStateList(attr));
          break;
        // A ColorStateList keeps selector states and does not pass through the zero check of
        // setTitleTextColor(int).
        case R.styleable.TitleBar_titleTextColor:
          setTitleTextColor(a.getColorStateList(attr));
          break;
        case R.styleable.TitleBar_rightTextColor:
          setRightTextColor(a.getColorStateList(attr));
          break;
        case R.styleable.TitleBar_leftDrawable:
          setLeftDrawable(a.getDrawable(attr));
          break;
        case R.styleable.TitleBar_rightDrawable:
          setRightDrawable(a.getDrawable(attr));
          break;
        case R.styleable.TitleBar_titleDrawable:
          setTitleDrawable(a.getDrawable(attr));
          break;
        // The padding cases work only if the matching drawable case has already run, since each
        // padding setter first checks for a left-slot drawable.
        case R.styleable.TitleBar_leftDrawablePadding:
          setLeftDrawablePadding(a.getDimensionPixelSize(attr, 0));
          break;
        case R.styleable.TitleBar_rightDrawablePadding:
          setRightDrawablePadding(a.getDimensionPixelSize(attr, 0));
          break;
        case R.styleable.TitleBar_titleDrawablePadding:
          setTitleDrawablePadding(a.getDimensionPixelSize(attr, 0));
          break;
        default:
          break;
      }
    }
    // The TypedArray is released here and must not be used again.
    a.recycle();
  }

  public void setOnLeftClickListener(OnClickListener listener) {
    leftView.setOnClickListener(listener);
  }

  public void setOnRightClickListener(OnClickListener listener) {
    rightView.setOnClickListener(listener);
  }

  public void setLeftText(int resId) {
    setLeftText(getResources().getString(resId));
  }

  /**
   * Always makes the left view VISIBLE, even for empty text.
   */
  public void setLeftText(CharSequence text) {
    leftView.setText(text);
    leftView.setVisibility(View.VISIBLE);
  }

  public void setLeftDrawable(int resId) {
    setLeftDrawable(getResources().getDrawable(resId));
  }

  public void setLeftDrawable(Drawable drawable) {
    leftView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    leftView.setVisibility(VISIBLE);
  }

  public void setLeftDrawablePadding(int padding) {
    Drawable[] drawables = leftView.getCompoundDrawables();
    if (drawables != null && drawables[0] != null) {
      leftView.setCompoundDrawablePadding(padding);
    }
  }

  /**
   * A color of 0 is skipped; any other ARGB value, opaque ones included, is applied.
   */
  public void setLeftTextColor(int color) {
    if (color != 0) {
      leftView.setTextColor(color);
    }
  }

  public void setLeftTextColor(ColorStateList colorList) {
    leftView.setTextColor(colorList);
  }

  public void setTitleText(int resId) {
    setTitleText(getResources().getString(resId));
  }

  /**
   * The title view is likewise forced VISIBLE whenever text is set.
   */
  public void setTitleText(CharSequence text) {
    titleView.setText(text);
    titleView.setVisibility(View.VISIBLE);
  }

  public void setTitleDrawable(int resId) {
    setTitleDrawable(getResources().getDrawable(resId));
  }

  /**
   * The icon goes into the left slot of the title; the call replaces all four slots, so any other
   * compound drawable on the title is cleared.
   */
  public void setTitleDrawable(Drawable drawable) {
    titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    titleView.setVisibility(VISIBLE);
  }

  /**
   * Skips 0, fully transparent; any other ARGB int is applied.
   */
  public void setTitleTextColor(int color) {
    if (color != 0) {
      titleView.setTextColor(color);
    }
  }

  public void setTitleTextColor(ColorStateList colorList) {
    titleView.setTextColor(colorList);
  }

  /**
   * Takes pixels and applies them only when the title has a left-slot drawable. For example,
   * setTitleDrawablePadding(dpToPx(4)) on a 2.0 density screen passes 8.
   */
  public void setTitleDrawablePadding(int padding) {
    Drawable[] drawables = titleView.getCompoundDrawables();
    if (drawables != null && drawables[0] != null) {
      titleView.setCompoundDrawablePadding(padding);
    }
  }

  public void setRightText(int resId) {
    setRightText(getResources().getString(resId));
  }

  public void setRightText(CharSequence text) {
    rightView.setText(text);
    rightView.setVisibility(View.VISIBLE);
  }

  public void setRightDrawable(int resId) {
    setRightDrawable(getResources().getDrawable(resId));
  }

  public void setRightTextColor(int color) {
    if (color != 0) {
      rightView.setTextColor(color);
    }
  }

  public void setRightTextColor(ColorStateList colorList) {
    rightView.setTextColor(colorList);
  }

  /**
   * Places the icon in the left slot of rightView, the slot that setRightDrawablePadding checks.
   */
  public void setRightDrawable(Drawable drawable) {
    rightView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    rightView.setVisibility(VISIBLE);
  }

  /**
   * Like the other padding setters, this one takes pixels; convert dp with dpToPx first.
   */
  public void setRightDrawablePadding(int padding) {
    Drawable[] drawables = rightView.getCompoundDrawables();
    if (drawables != null && drawables[0] != null) {
      rightView.setCompoundDrawablePadding(padding);
    }
  }

  /**
   * Converts with the display density and truncates the result. For example, at density 1.5, 5dp
   * gives 7.5, which is returned as 7; at density 2.0, 8dp gives 16.
   */
  public int dpToPx(float dp) {
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
        getContext().getResources().getDisplayMetrics());
  }
}
