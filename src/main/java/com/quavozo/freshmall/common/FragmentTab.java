/*
 * Describes one tab's fragment by id, class and arguments. The tag joins the class's simple name
 * and the id, so class HomeFragment with id 2 gives "HomeFragment2"; fragment starts null.
 */
package com.quavozo.freshmall.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class FragmentTab {

    public Fragment fragment;

    public int id;
    public String tag;
    public Class<?> fragmentClass;
    public Bundle args;

    public FragmentTab(int id, Bundle args, Class<?> fragmentClass) {
        this.id = id;
        this.fragmentClass = fragmentClass;
        this.args = args;
        tag = fragmentClass.getSimpleName() + id;
    }
}
