/*
 * Wraps an existing screen area in a MultiStateLayout so callers can switch between content,
 * loading, empty and retry states. wrap takes an Activity, either Fragment type or a View, and
 * finds the parent and position of the view to wrap. It removes that view and puts it inside a new
 * MultiStateLayout as the content. It then adds state views from the given config, or else from
 * the default one. Finally it inserts the wrapper back at the same index with the original layout
 * params, and the remaining methods forward to that layout.
 */
package com.quavozo.freshmall.statelayout;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

public class StateLayoutHelper {

    private MultiStateLayout layout;

    public static StateLayoutHelper wrap(Object targetObj) {
        return new StateLayoutHelper(targetObj, LayoutConfig.getDefault());
    }

    public static StateLayoutHelper wrap(Object targetObj, LayoutConfig layoutConfig) {
        return new StateLayoutHelper(targetObj, layoutConfig);
    }

    private StateLayoutHelper() {

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private StateLayoutHelper(Object targetObj, LayoutConfig config) {

        // A null or unsupported target returns before layout is assigned.
        if (targetObj == null) {
            return;
        }

        if (!(targetObj instanceof Activity || targetObj instanceof Fragment ||
                targetObj instanceof android.app.Fragment ||
                targetObj instanceof View)) {
            return;
        }

        ViewGroup decorView = null;
        Activity activity = null;
        Context context = null;
        int targetViewIndex = 0;

        // For an Activity the index stays 0, so the first child of the android.R.id.content
        // container is the one wrapped.
        if (targetObj instanceof Activity) {
            activity = (Activity) targetObj;
            decorView = (ViewGroup) activity.findViewById(android.R.id.content);
            context = activity;
        }

        if (targetObj instanceof android.app.Fragment) {
            android.app.Fragment fragment = (android.app.Fragment) targetObj;
            context = fragment.getActivity();

            // The fragment's root view must already exist and be attached to its container, so
            // wrap has to run after that point in the fragment's lifecycle.
            decorView = (ViewGroup) fragment.getView().getParent();
            targetViewIndex = decorView.indexOfChild(fragment.getView());
        }

        if (targetObj instanceof Fragment) {
            Fragment fragment = (Fragment) targetObj;
            context = fragment.getActivity();

            decorView = (ViewGroup) fragment.getView().getParent();
            targetViewIndex = decorView.indexOfChild(fragment.getView());
        }

        if (targetObj instanceof View) {
            View view = (View) targetObj;
            context = view.getContext();

            decorView = (ViewGroup) view.getParent();

            int count = decorView.getChildCount();

            for (int i = 0; i < count; i++) {
                if (decorView.getChildAt(i) == view) {
                    targetViewIndex = i;
                    break;
                }
            }
        }

        final View targetView = decorView.getChildAt(targetViewIndex);
        // Kept before setContentLayout gives the view full-size params inside the wrapper.
        final ViewGroup.LayoutParams targetParams = targetView.getLayoutParams();
        // The target must leave its old parent first, because a view with a parent cannot be added
        // to another one.
        decorView.removeView(targetView);
        layout = new MultiStateLayout(context);
        layout.setContentLayout(targetView);

        final LayoutConfig defaultConfig = LayoutConfig.getDefault();
        // For example, if the config has no loading id (-1) but the default has one, the default's
        // layout is used; when wrap was called without a config, both are the same instance and
        // the fallback adds nothing.
        if (config.getLoadingRes() != -1) {
            layout.setLoadingLayout(config.getLoadingRes());
        } else if (defaultConfig.getLoadingRes() != -1){
            layout.setLoadingLayout(defaultConfig.getLoadingRes());
        }

        if (config.getEmptyRes() != -1) {
            layout.setEmptyLayout(config.getEmptyRes());
        } else if (defaultConfig.getEmptyRes() != -1){
            layout.setEmptyLayout(defaultConfig.getEmptyRes());
        }

        if (config.getRetryRes() != -1) {
            layout.setRetryLayout(config.getRetryRes());
        } else if (defaultConfig.getRetryRes() != -1){
            layout.setRetryLayout(defaultConfig.getRetryRes());
        }

        // Reusing the found index and the saved params puts the wrapper in the same slot and size
        // the target had.
        decorView.addView(layout, targetViewIndex, targetParams);
    }

    /**
     * Replaces any current empty view with a ready view rather than a resource id.
     */
    public void setEmptyView(View emptyView) {
        layout.setEmptyLayout(emptyView);
    }

    public void showContent() {
        layout.showContent();
    }

    // Back to the state right after wrap: the content shown
    public void reset() {
        layout.showContent();
    }

    public void showRetry() {
        layout.showRetry();
    }

    public void showEmpty() {
        layout.showEmpty();
    }

    public void showLoading() {
        layout.showLoading();
    }

    public void bindRetryView(ViewHandler viewHandler) {
        layout.bindRetryView(viewHandler);
    }

    public void bindEmptyView(ViewHandler viewHandler) {
        layout.bindEmptyView(viewHandler);
    }
}
