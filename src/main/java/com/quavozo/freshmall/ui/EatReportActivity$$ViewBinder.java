/*
 * Binds EatReportActivity's rating view and image grid by id. bind fails if either view is missing
 * or of another type, and unbind nulls both fields.
 */
package com.quavozo.freshmall.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.business.widget.RatingView;
import com.quavozo.freshmall.widget.GridLayout;

public class EatReportActivity$$ViewBinder<T extends EatReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rating_view, "field 'mRatingView'");
    target.mRatingView = finder.castView(view, R.id.rating_view, "field 'mRatingView'");
    view = finder.findRequiredView(source, R.id.grid_layout, "field 'mGridLayout'");
    target.mGridLayout = finder.castView(view, R.id.grid_layout, "field 'mGridLayout'");
  }

  /**
   * Once unbound, the two fields stay null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mRatingView = null;
    target.mGridLayout = null;
  }
}
