/*
 * Defines five navigation tabs. Each one pairs a position, a title string, an icon selector and
 * the fragment class shown for it. The fields are public and mutable, and since they sit on enum
 * constants they are shared across the whole app. fragment starts null and is left for callers to
 * set.
 */
package com.quavozo.freshmall.business.widget;

import android.support.v4.app.Fragment;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.fragments.CartFragment;
import com.quavozo.freshmall.fragments.CircleFragment;
import com.quavozo.freshmall.fragments.ClassifyFragment;
import com.quavozo.freshmall.fragments.HomeFragment;
import com.quavozo.freshmall.fragments.PersonFragment;

public enum NavigationTab {
    HOME(0, R.string.navigation_tab_home, R.drawable.main_icon_home_selector, HomeFragment.class),
    CLASSIFY(1, R.string.navigation_tab_classify, R.drawable.main_icon_shopping_selector, ClassifyFragment.class),
    NULL(2, R.string.navigation_tab_circle, R.drawable.main_icon_circle_selector, CircleFragment.class),
    CART(3, R.string.navigation_tab_cart, R.drawable.main_icon_car_selector, CartFragment.class),
    PERSONAL(4, R.string.navigation_tab_personal, R.drawable.main_icon_person_selector, PersonFragment.class);

    public int index;
    public int titleRes;
    public int iconRes;
    public String tag;
    public Class<?> fragmentClass;
    public Fragment fragment;

    NavigationTab(int index, int titleRes, int iconRes, Class<?> fragmentClass) {
        this.index = index;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.fragmentClass = fragmentClass;
        // The tag joins the fragment's simple class name and the index, so HOME gives
        // "HomeFragment0"; distinct indices keep each tag unique.
        this.tag = fragmentClass.getSimpleName() + index;
    }
}
