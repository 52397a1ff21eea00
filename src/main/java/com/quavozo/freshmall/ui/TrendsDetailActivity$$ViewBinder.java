/*
 * Binds the three views TrendsDetailActivity marks with @Bind: bind finds each id in source, casts
 * it to the field's type and assigns it to the target, and unbind sets the same three fields back
 * to null.
 */
package com.quavozo.freshmall.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.widget.MoreListView;

public class TrendsDetailActivity$$ViewBinder<T extends com.quavozo.freshmall.ui.TrendsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted field name is the description ButterKnife puts in its error when this id is
    // missing from the layout, so all three ids must be present.
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.comment_content, "field 'mCommentContent'");
    target.mCommentContent = finder.castView(view, R.id.comment_content, "field 'mCommentContent'");
    view = finder.findRequiredView(source, R.id.submit_comment, "field 'mSubmitComment'");
    target.mSubmitComment = finder.castView(view, R.id.submit_comment, "field 'mSubmitComment'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mCommentContent = null;
    target.mSubmitComment = null;
  }
}
