/*
 * Connects CartFragment's view fields to the views in its inflated layout and releases them again.
 * bind looks up each of the ten ids in source and casts the view where the field type is narrower
 * than View. unbind sets the same fields back to null, so the fragment stops holding the view
 * tree.
 */
package com.quavozo.freshmall.fragments;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;

/**
 * 购物车
 */
public class CartFragment$$ViewBinder<T extends CartFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the id is absent from source and puts the quoted field
        // description in the message, so every id here must exist in the cart layout. castView
        // fails when the view's class does not match the field type.
        target.mTitleBar = finder.castView(finder.findRequiredView(source, R.id.titlebar, "field 'mTitleBar'"), R.id.titlebar, "field 'mTitleBar'");
        target.mListView = finder.castView(finder.findRequiredView(source, R.id.list_view, "field 'mListView'"), R.id.list_view, "field 'mListView'");
        target.mCartRoot = finder.findRequiredView(source, R.id.cart_root, "field 'mCartRoot'");
        target.mCartPrice = finder.castView(finder.findRequiredView(source, R.id.cart_price, "field 'mCartPrice'"), R.id.cart_price, "field 'mCartPrice'");
        target.mCartNumber = finder.castView(finder.findRequiredView(source, R.id.cart_number, "field 'mCartNumber'"), R.id.cart_number, "field 'mCartNumber'");
        target.mCartSettle = finder.castView(finder.findRequiredView(source, R.id.cart_settle, "field 'mCartSettle'"), R.id.cart_settle, "field 'mCartSettle'");
        target.mUnloginLayout = finder.findRequiredView(source, R.id.unlogin_layout, "field 'mUnloginLayout'");
        target.mLoginButton = finder.findRequiredView(source, R.id.login_button, "field 'mLoginButton'");
        target.layout_all_select = finder.castView(finder.findRequiredView(source, R.id.layout_all_select, "field 'layout_all_select'"), R.id.layout_all_select, "field 'layout_all_select'");
        target.img_all_select = finder.castView(finder.findRequiredView(source, R.id.img_all_select, "field 'img_all_select'"), R.id.img_all_select, "field 'img_all_select'");
    }

    @Override
    public void unbind(T target) {
        // Every field assigned in bind is cleared here as well, or the fragment would keep a stale
        // view after unbinding.
        target.mTitleBar = null;
        target.mListView = null;
        target.mCartRoot = null;
        target.mCartPrice = null;
        target.mCartNumber = null;
        target.mCartSettle = null;
        target.mUnloginLayout = null;
        target.mLoginButton = null;
        target.layout_all_select = null;
        target.img_all_select = null;
    }

}
