/*
 * FrameLayout that keeps a child per page state (content, loading, empty or retry), identified by
 * its view tag, and switches state by making the matching child visible and every other child
 * gone. Each setter tags the incoming view, removes any view already found with that tag, and adds
 * the new one at full size; the resource-id setters inflate the view first. The bind methods hand
 * an existing empty or retry view to a ViewHandler so the caller can configure it.
 */
package com.quavozo.freshmall.statelayout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MultiStateLayout extends FrameLayout {

    private LayoutInflater inflater;

    private final String loadingTag = "loading";
    private final String retryTag = "retry";
    private final String emptyTag = "empty";
    private final String contentTag = "content";

    public MultiStateLayout(Context context) {
        this(context, null);
    }

    public MultiStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
    }

    // Only children tagged with one of the known state tags are accepted
    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        // Untagged children and children with any other tag are dropped without an error.
        if (child.getTag() != null) {
            if (contentTag.equals(child.getTag()) || loadingTag.equals(child.getTag()) ||
                    emptyTag.equals(child.getTag()) || retryTag.equals(child.getTag())) {
                super.addView(child, params);
            }
        }
    }

    public void setContentLayout(View dstContentView) {
        if (dstContentView != null) {
            //移除原同tag 的view
            View srcContentView = findViewWithTag(contentTag);
            if (srcContentView != null) {
                removeView(srcContentView);
            }

            // The tag has to be set before addView, or the override above would reject the view.
            dstContentView.setTag(contentTag);
            addView(dstContentView, createFullLayoutParams());
        }
    }

    public void setLoadingLayout(int loadingResId) {
        // Inflating with this layout as root but not attached gives the view suitable params,
        // which the setter then replaces with full-size ones.
        setLoadingLayout(inflater.inflate(loadingResId, this, false));
    }

    public void setLoadingLayout(View loadingView) {
        if (loadingView != null) {
            //移除原同tag 的view
            View loadingTagView = findViewWithTag(loadingTag);
            if (loadingTagView != null) {
                removeView(loadingTagView);
            }

            loadingView.setTag(loadingTag);
            addView(loadingView, createFullLayoutParams());
        }
    }

    public void setEmptyLayout(int emptyResId) {
        setEmptyLayout(inflater.inflate(emptyResId,this,false));
    }

    public void setEmptyLayout(View emptyView) {
        if (emptyView != null) {
            //移除原同tag 的view
            View emptyTagView = findViewWithTag(emptyTag);
            if (emptyTagView != null) {
                removeView(emptyTagView);
            }

            emptyView.setTag(emptyTag);
            addView(emptyView, createFullLayoutParams());
        }
    }

    public void setRetryLayout(int retryResId) {
        setRetryLayout(inflater.inflate(retryResId, this, false));
    }

    public void setRetryLayout(View retryView) {
        if (retryView != null) {
            //移除原同tag 的view
            View retryTagView = findViewWithTag(retryTag);
            if (retryTagView != null) {
                removeView(retryTagView);
            }

            retryView.setTag(retryTag);
            addView(retryView, createFullLayoutParams());
        }
    }

    public void showContent() {
        showOnlyTag(contentTag);
    }

    public void showRetry() {
        showOnlyTag(retryTag);
    }

    public void showEmpty() {
        showOnlyTag(emptyTag);
    }

    public void showLoading() {
        showOnlyTag(loadingTag);
    }

    /**
     * Nothing is called when no retry view has been set.
     */
    public void bindRetryView(ViewHandler viewHandler) {
        View retryTagView = findViewWithTag(retryTag);
        if (retryTagView != null) {
            viewHandler.onViewReady(retryTagView);
        }
    }

    public void bindEmptyView(ViewHandler viewHandler) {
        View emptyTagView = findViewWithTag(emptyTag);
        if (emptyTagView != null) {
            viewHandler.onViewReady(emptyTagView);
        }
    }

    /**
     * Tags are compared with equals, so every untagged or non-matching child becomes GONE. If no
     * child has the tag, as with showEmpty before any empty view is set, every child is hidden,
     * content included.
     */
    private void showOnlyTag(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            final int count = getChildCount();
            for (int i = 0; i < count; i++) {
                final View child = getChildAt(i);
                final Object tagObject = child.getTag();
                if (tag.equals(tagObject)) {
                    child.setVisibility(VISIBLE);
                } else {
                    child.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * MATCH_PARENT in both directions lets each state view cover the whole layout; in a
     * FrameLayout they stack, which is why only one is left visible.
     */
    private ViewGroup.LayoutParams createFullLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
