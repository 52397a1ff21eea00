/*
 * Copies views from the inflated layout into the fields of a BaseGoodsDetailActivity or subclass,
 * and clears them again, under ButterKnife's ViewBinder contract. bind looks up each view by
 * resource id in source through the finder, casts it to the field's type and assigns it. unbind
 * sets the same eighteen fields back to null. The two methods must name the same fields, or a view
 * reference outlives unbind. Every lookup is required, so bind only succeeds once a layout holding
 * all these ids has been set.
 */
package com.quavozo.freshmall.ui;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.business.widget.NavigationBar;
import com.quavozo.freshmall.looppager.AutoScrollViewPager;
import com.quavozo.freshmall.widget.CircleIndicator;
import com.quavozo.freshmall.widget.StickyScrollView;

public class BaseGoodsDetailActivity$$ViewBinder<T extends BaseGoodsDetailActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView throws if the id is absent from source, and castView throws if the view has
     * the wrong type; both quote the given "field ..." text. So a layout that lacks any one of
     * these ids, or holds a view of another type there, fails the whole bind.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mInfoFrameLayout = finder.castView(finder.findRequiredView(source, R.id.info_layout, "field 'mInfoFrameLayout'"), R.id.info_layout, "field 'mInfoFrameLayout'");
        target.mBottomFrameLayout = finder.castView(finder.findRequiredView(source, R.id.bottom_layout, "field 'mBottomFrameLayout'"), R.id.bottom_layout, "field 'mBottomFrameLayout'");
        target.mCommentFrameLayout = finder.castView(finder.findRequiredView(source, R.id.comment_layout, "field 'mCommentFrameLayout'"), R.id.comment_layout, "field 'mCommentFrameLayout'");
        target.mAutoViewPager = finder.castView(finder.findRequiredView(source, R.id.auto_viewpager, "field 'mAutoViewPager'"), R.id.auto_viewpager, "field 'mAutoViewPager'");
        target.mCircleIndicator = finder.castView(finder.findRequiredView(source, R.id.circle_indicator, "field 'mCircleIndicator'"), R.id.circle_indicator, "field 'mCircleIndicator'");
        target.mBannerLayout = finder.castView(finder.findRequiredView(source, R.id.banner_layout, "field 'mBannerLayout'"), R.id.banner_layout, "field 'mBannerLayout'");
        target.mStickyScrollView = finder.castView(finder.findRequiredView(source, R.id.sticky_scrollview, "field 'mStickyScrollView'"), R.id.sticky_scrollview, "field 'mStickyScrollView'");
        // mIndicator and mIndicator2 are declared as plain View, so the found view is assigned
        // without a cast.
        target.mIndicator = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
        target.mIndicator2 = finder.findRequiredView(source, R.id.indicator2, "field 'mIndicator2'");
        target.mNavigationBar = finder.castView(finder.findRequiredView(source, R.id.navigation_bar, "field 'mNavigationBar'"), R.id.navigation_bar, "field 'mNavigationBar'");
        target.mNavigationBar2 = finder.castView(finder.findRequiredView(source, R.id.navigation_bar2, "field 'mNavigationBar2'"), R.id.navigation_bar2, "field 'mNavigationBar2'");
        // The ids must match the layout as spelled here. The field names inside the message
        // strings only feed the error text.
        target.mNavigationLayout = finder.castView(finder.findRequiredView(source, R.id.navigatin_layout, "field 'mNavigationLayout'"), R.id.navigatin_layout, "field 'mNavigationLayout'");
        target.mNavigationLayout2 = finder.castView(finder.findRequiredView(source, R.id.navigatin_layout2, "field 'mNavigationLayout2'"), R.id.navigatin_layout2, "field 'mNavigationLayout2'");
        target.mWebView = finder.castView(finder.findRequiredView(source, R.id.webview, "field 'mWebView'"), R.id.webview, "field 'mWebView'");
        target.mTitleBar = finder.castView(finder.findRequiredView(source, R.id.titlebar, "field 'mTitleBar'"), R.id.titlebar, "field 'mTitleBar'");
        target.mTitleBarLeft = finder.castView(finder.findRequiredView(source, R.id.titlebar_left, "field 'mTitleBarLeft'"), R.id.titlebar_left, "field 'mTitleBarLeft'");
        target.mTitleCollect = finder.castView(finder.findRequiredView(source, R.id.collect_icon, "field 'mTitleCollect'"), R.id.collect_icon, "field 'mTitleCollect'");
        target.mTitleShare = finder.castView(finder.findRequiredView(source, R.id.share_icon, "field 'mTitleShare'"), R.id.share_icon, "field 'mTitleShare'");
    }

    /**
     * Drops every view reference, so any later access to these fields sees null.
     */
    @Override
    public void unbind(T target) {
        target.mInfoFrameLayout = null;
        target.mBottomFrameLayout = null;
        target.mCommentFrameLayout = null;
        target.mAutoViewPager = null;
        target.mCircleIndicator = null;
        target.mBannerLayout = null;
        target.mStickyScrollView = null;
        target.mIndicator = null;
        target.mIndicator2 = null;
        target.mNavigationBar = null;
        target.mNavigationBar2 = null;
        target.mNavigationLayout = null;
        target.mNavigationLayout2 = null;
        target.mWebView = null;
        target.mTitleBar = null;
        target.mTitleBarLeft = null;
        target.mTitleCollect = null;
        target.mTitleShare = null;
    }
}
