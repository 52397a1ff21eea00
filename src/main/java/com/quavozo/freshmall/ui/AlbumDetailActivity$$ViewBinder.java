/*
 * Wires AlbumDetailActivity's three bound fields to views found in the source by ID, and clears
 * them again on unbind. bind looks each view up with findRequiredView and casts it to the field's
 * type, and the quoted string names the field in the finder's error messages.
 */
package com.quavozo.freshmall.ui;

import android.view.View;

import com.quavozo.freshmall.R;

public class AlbumDetailActivity$$ViewBinder<T extends com.quavozo.freshmall.ui.AlbumDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.comment_content, "field 'mCommentContent'");
    target.mCommentContent = finder.castView(view, R.id.comment_content, "field 'mCommentContent'");
    view = finder.findRequiredView(source, R.id.submit_comment, "field 'mSubmitComment'");
    target.mSubmitComment = finder.castView(view, R.id.submit_comment, "field 'mSubmitComment'");
  }

  /**
   * Nulls each field that bind set, so the activity holds no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.mCommentContent = null;
    target.mSubmitComment = null;
  }
}
