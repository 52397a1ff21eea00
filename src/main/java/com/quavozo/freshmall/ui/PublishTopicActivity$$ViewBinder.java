/*
 * Binds the four views of the topic-publishing screen to the activity's public fields, and clears
 * them again. bind looks up each view by resource id through the finder, which requires every one
 * to be present, then casts it to the field's type. unbind sets the same fields back to null, so
 * the activity stops holding views after its layout is released.
 */
package com.quavozo.freshmall.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.widget.GridLayout;

public class PublishTopicActivity$$ViewBinder<T extends PublishTopicActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The description string passed with each lookup and cast names the target field, and it is
     * the label used if that view is absent or has the wrong type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.publish_content, "field 'mPublishContent'");
        target.mPublishContent = finder.castView(view, R.id.publish_content, "field 'mPublishContent'");
        view = finder.findRequiredView(source, R.id.grid_layout, "field 'mImageLayout'");
        target.mImageLayout = finder.castView(view, R.id.grid_layout, "field 'mImageLayout'");
        view = finder.findRequiredView(source, R.id.circle_title, "field 'mCircleTitle'");
        target.mCircleTitle = finder.castView(view, R.id.circle_title, "field 'mCircleTitle'");
        view = finder.findRequiredView(source, R.id.select_circle, "field 'mSelectCircle'");
        target.mSelectCircle = finder.castView(view, R.id.select_circle, "field 'mSelectCircle'");
    }

    /**
     * Must clear exactly the fields that bind assigned; a field added to bind but left out here
     * would keep its view referenced after unbinding.
     */
    @Override public void unbind(T target) {
        target.mPublishContent = null;
        target.mImageLayout = null;
        target.mCircleTitle = null;
        target.mSelectCircle = null;
    }
}
