/*
 * Base for ViewPager adapters that inflates one layout for each page as the pager asks for it. The
 * subclass's bindView fills the page, which is then added to the container and returned as its key
 * object. destroyItem removes that same view, so a page is built anew each time it comes back into
 * range.
 */
package com.quavozo.freshmall.adapter.base;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager adapter that inflates one page layout per item; subclasses fill a page in bindView.
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter {
    private final Context context;
    private final List<T> items;
    private final int layoutId;

    public BasePagerAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself, so a view matches an object
        // only when they are the same instance.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(layoutId, container, false);
        // bindView runs before addView, so the subclass fills the page while it is still detached
        // from the container.
        bindView(view, position, items.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public abstract void bindView(View itemView, int position, T item);
}
