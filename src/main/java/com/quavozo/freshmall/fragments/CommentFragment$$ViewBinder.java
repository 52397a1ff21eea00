/*
 * Binds CommentFragment's rating view and comment list to the views with those ids in the given
 * source, failing on a missing view. unbind clears both fields.
 */
package com.quavozo.freshmall.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;

public class CommentFragment$$ViewBinder<T extends CommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rating_view, "field 'mRatingView'");
    target.mRatingView = finder.castView(view, R.id.rating_view, "field 'mRatingView'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
  }

  /**
   * Both fields go back to null, so no views are held after unbind.
   */
  @Override public void unbind(T target) {
    target.mRatingView = null;
    target.mListView = null;
  }
}
