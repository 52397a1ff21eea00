/*
 * Builds the same left-text, input and right-text title bar as InputTitleBar from a different
 * layout, and adds top-drawable attributes for the right view. Construction inflates the layout,
 * caches the three children and then routes each XML attribute through the public setters. Every
 * right-side drawable goes into the top slot of rightView, so setRightDrawable and setTopDrawable
 * have the same effect. Both right padding setters check that top slot.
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavozo.freshmall.R;

public class RightInputTitleBar extends FrameLayout {

  private TextView leftView;
  private EditText inputView;
  private TextView rightView;

  public RightInputTitleBar(Context context) {
    this(context, null);
  }

  public RightInputTitleBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * The children must be found before applyAttributes runs, because every setter it calls writes
   * straight into a cached child.
   */
  public RightInputTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater.from(context).inflate(R.layout.common_left_edittext_titlebar, this);
    findViews();
    applyAttributes(context, attrs);
  }

  private void findViews() {
    leftView = (TextView) findViewById(R.id.titlebar_left);
    inputView = (EditText) findViewById(R.id.titlebar_input);
    rightView = (TextView) findViewById(R.id.titlebar_right);
  }

  private void applyAttributes(Context context, AttributeSet attrs) {
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
    int count = a.getIndexCount();
    // Attributes are handled in the order getIndex returns them. A padding case takes effect only
    // if the matching drawable case has already run.
    for (int i = 0; i < count; i++) {
      int attr = a.getIndex(i);
      // indices into the TitleBar styleable
      switch (attr) {
        case R.styleable.TitleBar_leftText:
          setLeftText(a.getText(attr));
          break;
        case R.styleable.TitleBar_rightText:
          setRightText(a.getText(attr));
          break;
        case R.styleable.TitleBar_leftTextColor:
          setLeftTextColor(a.getColorStateList(attr));
          break;
        case R.styleable.TitleBar_rightTextColor:
          setRightTextColor(a.getColorStateList(attr));
          break;
        case R.styleable.TitleBar_leftTextSize:
          setLeftTextSize(a.getDimension(attr, 0));
          break;
        case R.styleable.TitleBar_rightTextSize:
          setRightTextSize(a.getDimension(attr, 0));
          break;
        case R.styleable.TitleBar_leftDrawable:
          setLeftDrawable(a.getDrawable(attr));
          break;
        case R.styleable.TitleBar_rightDrawable:
          setRightDrawable(a.getDrawable(attr));
          break;
        // topDrawable and rightDrawable both land in the top slot of rightView, so if both are
        // set, whichever case runs last decides the icon.
        case R.styleable.TitleBar_topDrawable:
          setTopDrawable(a.getDrawable(attr));
          break;
        case R.styleable.TitleBar_leftDrawablePadding:
          setLeftDrawablePadding(a.getDimensionPixelSize(attr, 0));
          break;
        case R.styleable.TitleBar_rightDrawablePadding:
          setRightDrawablePadding(a.getDimensionPixelSize(attr, 0));
          break;
        // Writes the same compound padding on rightView as rightDrawablePadding, so the later of
        // the two wins.
        case R.styleable.TitleBar_topDrawablePadding:
          setTopDrawablePadding(a.getDimensionPixelSize(attr, 0));
          break;
        case R.styleable.TitleBar_editHint:
          setEditTextHint(a.getText(attr));
          break;
        default:
          break;
      }
    }
    // The TypedArray must not be read after it is recycled.
    a.recycle();
  }

  public void setOnLeftClickListener(OnClickListener listener) {
    leftView.setOnClickListener(listener);
  }

  public void setOnRightClickListener(OnClickListener listener) {
    rightView.setOnClickListener(listener);
  }

  /**
   * Disabling both kinds of focus makes a tap reach the click listener instead of starting text
   * entry; the field stays non-editable by touch afterwards.
   */
  public void setOnInputClickListener(OnClickListener listener) {

    inputView.setFocusable(false);
    inputView.setFocusableInTouchMode(false);
    inputView.setOnClickListener(listener);
  }

  public void setLeftText(int resId) {
    setLeftText(getResources().getString(resId));
  }

  public TextView getTitleBarLeft() {
    return leftView;
  }

  public TextView getTitleBarRight() {
    return rightView;
  }

  public EditText getTitleEditText() {
    return inputView;
  }

  /**
   * Forces the view VISIBLE whatever text is passed, empty text included.
   */
  public void setLeftText(CharSequence text) {
    leftView.setText(text);
    leftView.setVisibility(View.VISIBLE);
  }

  public void setLeftDrawable(int resId) {
    setLeftDrawable(getResources().getDrawable(resId));
  }

  /**
   * Replaces all four compound slots of leftView, so a right or top icon set earlier is cleared.
   */
  public void setLeftDrawable(Drawable drawable) {
    leftView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    leftView.setVisibility(VISIBLE);
  }

  public void setLeftDrawableRight(int resId) {
    setLeftDrawableRight(getResources().getDrawable(resId));
  }

  public void setLeftDrawableRight(Drawable drawable) {
    leftView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    leftView.setVisibility(VISIBLE);
  }

  /**
   * Takes pixels and checks slot 0 only, so the padding is skipped when the left icon was placed
   * with setLeftDrawableRight or setLeftDrawableTop.
   */
  public void setLeftDrawablePadding(int padding) {
    Drawable[] drawables = leftView.getCompoundDrawables();
    if (drawables != null && drawables[0] != null) {
      leftView.setCompoundDrawablePadding(padding);
    }
  }

  /**
   * A color of 0 is skipped; any other ARGB value, fully opaque colors included, is applied.
   */
  public void setLeftTextColor(int color) {
    if (color != 0) {
      leftView.setTextColor(color);
    }
  }

  public void setLeftTextColor(ColorStateList colorList) {
    leftView.setTextColor(colorList);
  }

  public void setEditTextHint(int resId) {
    setEditTextHint(getResources().getString(resId));
  }

  public void setEditTextHint(CharSequence text) {
    inputView.setHint(text);
  }

  public void setRightText(int resId) {
    setRightText(getResources().getString(resId));
  }

  public void setRightText(CharSequence text) {
    rightView.setText(text);
    rightView.setVisibility(View.VISIBLE);
  }

  /**
   * 0, fully transparent, is ignored; any other int color is applied to rightView.
   */
  public void setRightTextColor(int color) {
    if (color != 0) {
      rightView.setTextColor(color);
    }
  }

  public void setRightTextColor(ColorStateList colorList) {
    rightView.setTextColor(colorList);
  }

  public void setRightDrawable(int resId) {
    setRightDrawable(getResources().getDrawable(resId));
  }

  /**
   * The icon goes into the top slot, above the text, the same slot setTopDrawable uses; any other
   * compound drawable on rightView is cleared.
   */
  public void setRightDrawable(Drawable drawable) {
    rightView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    rightView.setVisibility(VISIBLE);
  }

  /**
   * Has the same effect as setRightDrawable. A null drawable clears the icons of rightView but
   * leaves it visible.
   */
  public void setTopDrawable(Drawable drawable) {
    rightView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    rightView.setVisibility(VISIBLE);
  }

  public void setLeftDrawableTop(int resId) {
    setLeftDrawableTop(getResources().getDrawable(resId));
  }

  /**
   * Like the other drawable setters, this replaces all four slots of leftView, so it clears an
   * icon set by setLeftDrawable.
   */
  public void setLeftDrawableTop(Drawable drawable) {
    leftView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    leftView.setVisibility(VISIBLE);
  }

  /**
   * The check looks at the top drawable (index 1), the slot setRightDrawable and setTopDrawable
   * fill, so call this after one of them.
   */
  public void setRightDrawablePadding(int padding) {
    Drawable[] drawables = rightView.getCompoundDrawables();
    if (drawables != null && drawables[1] != null) {
      rightView.setCompoundDrawablePadding(padding);
    }
  }

  /**
   * Same check and target as setRightDrawablePadding: the value is in pixels and is applied only
   * once rightView has a top drawable.
   */
  public void setTopDrawablePadding(int padding) {
    Drawable[] drawables = rightView.getCompoundDrawables();
    if (drawables != null && drawables[1] != null) {
      rightView.setCompoundDrawablePadding(padding);
    }
  }

  /**
   * Takes pixels and applies the value without a lower bound check.
   */
  public void setLeftTextSize(float size) {
    leftView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
  }

  /**
   * Takes sp; zero or negative sizes are skipped.
   */
  public void setLeftTextSizeToSp(int size) {
    if (size > 0) {
      leftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
  }

  /**
   * Takes pixels; sizes of zero or less leave the current text size unchanged.
   */
  public void setRightTextSize(float size) {
    if (size > 0) {
      rightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
  }

}
