/*
 * Stacks a TitleBar above a content view in a vertical LinearLayout built in code. Nothing is
 * built until one of the setContent overloads runs. Before that, getLayout and getTitleBar return
 * null and getContentContainer throws NullPointerException. Each setContent call builds a new
 * title bar and container, so references taken earlier no longer point to the current layout.
 */
package com.quavozo.freshmall.business.titlebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public class TitleBarContainer {

  private Context context;

  private LinearLayout container;

  private TitleBar titleBar;

  private LayoutInflater inflater;

  public TitleBarContainer(Context context) {
    this.context = context;
    inflater = LayoutInflater.from(context);
  }

  public void setContent(int layoutResId) {
    // Inflated with no parent, so layout params from the root of that XML are dropped; assemble
    // supplies its own.
    View contentView = inflater.inflate(layoutResId, null);
    assemble(contentView);
  }

  public void setContent(View contentView) {
    assemble(contentView);
  }

  /**
   * The content view must not already have a parent, or addView throws IllegalStateException.
   */
  private void assemble(View contentView) {
    titleBar = new TitleBar(context);
    container = new LinearLayout(context);
    container.setOrientation(LinearLayout.VERTICAL);
    container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.MATCH_PARENT));
    // Added first so it sits at index 0, sized to its own height.
    container.addView(titleBar,
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    // A height of 0 with weight 1 gives the content all the height left under the title bar.
    container.addView(contentView,
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
  }

  public View getLayout() {
    return container;
  }

  public TitleBar getTitleBar() {
    return titleBar;
  }

  /**
   * Index 1 holds the content view because assemble adds the title bar first; the view returned is
   * the content view itself.
   */
  public View getContentContainer() {
    return container.getChildAt(1);
  }
}
