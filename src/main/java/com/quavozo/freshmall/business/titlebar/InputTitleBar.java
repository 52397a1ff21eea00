/*
 * Builds a title bar from a layout holding a left TextView, an EditText and a right TextView, then
 * styles those three children from the TitleBar attribute set. The constructor inflates the layout
 * into this FrameLayout, caches the children, and only then applies the XML attributes. Each
 * attribute goes through the same public setters that callers use later, so XML and code follow
 * one set of rules. Text and drawable setters force their view visible, int colors of 0 are
 * skipped, and drawable padding takes effect only once the left slot of that view holds a
 * drawable.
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

public class InputTitleBar extends FrameLayout {

  private TextView leftView;
  private EditText inputView;
  private TextView rightView;

  public InputTitleBar(Context context) {
    this(context, null);
  }

  public InputTitleBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Order matters: the layout must be inflated and the children looked up before applyAttributes
   * runs, because every setter it calls dereferences leftView, inputView or rightView.
   */
  public InputTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater.from(context).inflate(R.layout.common_have_edittext_titlebar, this);
    findViews();
    applyAttributes(context, attrs);
  }

  /**
   * The casts assume the inflated layout holds these ids with these view types. A missing id
   * leaves the field null, and a wrong view type throws ClassCastException here.
   */
  private void findViews() {
    leftView = (TextView) findViewById(R.id.titlebar_left);
    inputView = (EditText) findViewById(R.id.titlebar_input);
    rightView = (TextView) findViewById(R.id.titlebar_right);
  }

  private void applyAttributes(Context context, AttributeSet attrs) {
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
    // Only attributes that carry a value from XML or a style are visited, so unset ones keep
    // whatever the layout defined instead of being overwritten with zero or null.
    int count = a.getIndexCount();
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
        // The color is read as a ColorStateList, so selector colors such as pressed states carry
        // over; this overload does not go through the zero check of the int overload.
        case R.styleable.TitleBar_leftTextColor:
          setLeftTextColor(a.getColorStateList(attr));
          break;
        case R.styleable.TitleBar_rightTextColor:
          setRightTextColor(a.getColorStateList(attr));
          break;
        // getDimension has already converted sp or dp into pixels, which is why setLeftTextSize
        // and setRightTextSize use COMPLEX_UNIT_PX.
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
        // The padding setters apply only when a drawable already sits in the slot they check. If
        // this case is handled before leftDrawable, the padding is dropped.
        case R.styleable.TitleBar_leftDrawablePadding:
          setLeftDrawablePadding(a.getDimensionPixelSize(attr, 0));
          break;
        case R.styleable.TitleBar_rightDrawablePadding:
          setRightDrawablePadding(a.getDimensionPixelSize(attr, 0));
          break;
        case R.styleable.TitleBar_editHint:
          setEditTextHint(a.getText(attr));
          break;
        default:
          break;
      }
    }
    // Returns the TypedArray to the framework, so it must not be read after this call.
    a.recycle();
  }

  public void setOnLeftClickListener(OnClickListener listener) {
    leftView.setOnClickListener(listener);
  }

  public void setOnRightClickListener(OnClickListener listener) {
    rightView.setOnClickListener(listener);
  }

  /**
   * With focus turned off, a tap fires the listener instead of placing a cursor, so the field
   * behaves like a button. The keyboard no longer opens for this view, and nothing in this class
   * turns focus back on.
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
   * Always forces the view VISIBLE, so setting any text, empty text included, reveals the left
   * view.
   */
  public void setLeftText(CharSequence text) {
    leftView.setText(text);
    leftView.setVisibility(View.VISIBLE);
  }

  public void setLeftDrawable(int resId) {
    setLeftDrawable(getResources().getDrawable(resId));
  }

  /**
   * setCompoundDrawablesWithIntrinsicBounds replaces all four slots, so this clears a drawable set
   * by setLeftDrawableRight or setLeftDrawableTop. Passing null clears the icon but still leaves
   * the view visible.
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
   * Takes pixels and checks only slot 0, the left slot. After setLeftDrawableRight or
   * setLeftDrawableTop that slot is empty, so the padding is skipped.
   */
  public void setLeftDrawablePadding(int padding) {
    Drawable[] drawables = leftView.getCompoundDrawables();
    if (drawables != null && drawables[0] != null) {
      leftView.setCompoundDrawablePadding(padding);
    }
  }

  /**
   * A color of 0 is skipped; any other ARGB value, opaque ones such as 0xFF000000 included, is
   * applied.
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
   * Same rule as setLeftTextColor: 0, a fully transparent color, is ignored, and any other int is
   * applied.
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
   * Puts the icon in the left slot of rightView, the slot that setRightDrawablePadding checks; any
   * other compound drawable on rightView is cleared.
   */
  public void setRightDrawable(Drawable drawable) {
    rightView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    rightView.setVisibility(VISIBLE);
  }

  public void setLeftDrawableTop(int resId) {
    setLeftDrawableTop(getResources().getDrawable(resId));
  }

  public void setLeftDrawableTop(Drawable drawable) {
    leftView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    leftView.setVisibility(VISIBLE);
  }

  public void setRightDrawablePadding(int padding) {
    Drawable[] drawables = rightView.getCompoundDrawables();
    if (drawables != null && drawables[0] != null) {
      rightView.setCompoundDrawablePadding(padding);
    }
  }

  /**
   * Takes pixels and applies the value as given, with no lower bound checked here.
   */
  public void setLeftTextSize(float size) {
    leftView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
  }

  /**
   * Takes sp and ignores zero or negative sizes. For example, 16 becomes 16sp, which the system
   * then scales by the user's font size setting.
   */
  public void setLeftTextSizeToSp(int size) {
    if (size > 0) {
      leftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
  }

  /**
   * Takes pixels; sizes of zero or less are skipped, so the current text size stays.
   */
  public void setRightTextSize(float size) {
    if (size > 0) {
      rightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
  }
}
