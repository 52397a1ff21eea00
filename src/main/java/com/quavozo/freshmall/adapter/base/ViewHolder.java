package com.quavozo.freshmall.adapter.base;

import android.util.SparseArray;
import android.view.View;

/**
 * Holds one row view of a BaseListAdapter and caches the child views looked up in it.
 */
public class ViewHolder {
    private final View rootView;
    private final SparseArray<View> views = new SparseArray<View>();

    ViewHolder(View rootView) {
        this.rootView = rootView;
    }

    /**
     * Looks each id up once, then serves it from the cache. The cast is unchecked, so a wrong
     * target type throws ClassCastException at the caller.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = rootView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public View getRootView() {
        return rootView;
    }
}
