/*
 * Binds EvaluateActivity's rating view, image grid, submit button and comment box to its fields by
 * id, and unbind nulls all four. The activity inflates the same layout as EatReportActivity, so
 * that layout must hold the submit button and comment box for bind to succeed.
 */
package com.quavozo.freshmall.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.business.widget.RatingView;
import com.quavozo.freshmall.widget.GridLayout;

public class EvaluateActivity$$ViewBinder<T extends EvaluateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rating_view, "field 'mRatingView'");
    target.mRatingView = finder.castView(view, R.id.rating_view, "field 'mRatingView'");
    view = finder.findRequiredView(source, R.id.grid_layout, "field 'mGridLayout'");
    target.mGridLayout = finder.castView(view, R.id.grid_layout, "field 'mGridLayout'");
    // A missing id or a view of another type makes bind fail, naming the field in the message.
    view = finder.findRequiredView(source, R.id.submit_evaluate, "field 'mSubmitEvaluate'");
    target.mSubmitEvaluate = finder.castView(view, R.id.submit_evaluate, "field 'mSubmitEvaluate'");
    view = finder.findRequiredView(source, R.id.publish_content, "field 'mPublishContent'");
    target.mPublishContent = finder.castView(view, R.id.publish_content, "field 'mPublishContent'");
  }

  @Override public void unbind(T target) {
    target.mRatingView = null;
    target.mGridLayout = null;
    target.mSubmitEvaluate = null;
    target.mPublishContent = null;
  }
}
