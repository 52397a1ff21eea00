/*
 * Immutable pair of a tab title and the PagerFragment shown under it, as consumed by
 * ViewPageFragmentAdapter.
 */
package com.quavozo.freshmall.common;

import com.quavozo.freshmall.fragments.base.PagerFragment;

public final class TabItem {
    public final String title;
    public final PagerFragment fragment;

    public TabItem(String title, PagerFragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }
}
