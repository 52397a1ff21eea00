/*
 * Base screen for a product detail page. It inflates a shared layout and lets subclasses supply
 * the tab titles and the info, bottom and comment views. It runs a banner pager, an HTML
 * description in a WebView, and a tab switch between that description and the comments. Two
 * NavigationBars carry the same titles: one sits in the page, and a copy appears when scrolling
 * brings the first under the title bar. Each bar's listener updates both indicators and selects
 * the matching tab on the other bar. Subclasses call setBanners and loadHtml when data arrives.
 */
package com.quavozo.freshmall.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.GoodsBannerAdapter;
import com.quavozo.freshmall.adapter.SingleTabAdapter;
import com.quavozo.freshmall.business.widget.NavigationBar;
import com.quavozo.freshmall.entity.Banner;
import com.quavozo.freshmall.looppager.AutoScrollViewPager;
import com.quavozo.freshmall.statelayout.StateLayoutHelper;
import com.quavozo.freshmall.ui.base.SuperActivity;
import com.quavozo.freshmall.util.DisplayUtils;
import com.quavozo.freshmall.util.HtmlFormatter;
import com.quavozo.freshmall.widget.CircleIndicator;
import com.quavozo.freshmall.widget.StickyScrollView;

import java.util.Arrays;
import java.util.List;

public abstract class BaseGoodsDetailActivity extends SuperActivity {

    @Bind(R.id.info_layout)
    public FrameLayout mInfoFrameLayout;

    @Bind(R.id.bottom_layout)
    public FrameLayout mBottomFrameLayout;

    @Bind(R.id.comment_layout)
    public FrameLayout mCommentFrameLayout;

    @Bind(R.id.auto_viewpager)
    public AutoScrollViewPager mAutoViewPager;

    @Bind(R.id.circle_indicator)
    public CircleIndicator mCircleIndicator;

    @Bind(R.id.banner_layout)
    public ViewGroup mBannerLayout;

    @Bind(R.id.sticky_scrollview)
    public StickyScrollView mStickyScrollView;

    @Bind(R.id.indicator)
    public View mIndicator;

    @Bind(R.id.indicator2)
    public View mIndicator2;

    @Bind(R.id.navigation_bar)
    public NavigationBar mNavigationBar;

    @Bind(R.id.navigation_bar2)
    public NavigationBar mNavigationBar2;

    @Bind(R.id.navigatin_layout)
    public FrameLayout mNavigationLayout;

    @Bind(R.id.navigatin_layout2)
    public FrameLayout mNavigationLayout2;

    @Bind(R.id.webview)
    public WebView mWebView;

    @Bind(R.id.titlebar)
    public ViewGroup mTitleBar;

    @Bind(R.id.titlebar_left)
    public TextView mTitleBarLeft;

    @Bind(R.id.collect_icon)
    public ImageView mTitleCollect;

    @Bind(R.id.share_icon)
    public ImageView mTitleShare;

    /**
     * Null until setBanners runs; onResume and onPause use it as the sign that the pager has
     * content to auto-scroll.
     */
    public GoodsBannerAdapter bannerAdapter;

    public StateLayoutHelper scrollHelper;

    /**
     * Kept from onCreate because updateIndicator divides the screen width by its length, so
     * getTabTitles must return at least one title.
     */
    private String[] tabTitles;

    /**
     * Scroll distance over which the title bar fades in. A value of 0 means not yet measured, so
     * it is measured in onScroll rather than onCreate, where views not yet laid out report height
     * 0.
     */
    private int bannerScrollRange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        scrollHelper = StateLayoutHelper.wrap(mStickyScrollView);
        // The title bar starts fully transparent over the banner; scrollListener raises the alpha
        // as the page scrolls.
        mTitleBar.getBackground().setAlpha(0);
        mTitleBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tabTitles = getTabTitles();
        List<String> titles = Arrays.asList(tabTitles);
        mNavigationBar.setAdapter(new SingleTabAdapter(BaseGoodsDetailActivity.this, titles));
        mNavigationBar.setOnTabChangeListener(topTabListener);
        mNavigationBar.setCurrentItem(0);
        mNavigationBar2.setAdapter(new SingleTabAdapter(BaseGoodsDetailActivity.this, titles));
        mNavigationBar2.setOnTabChangeListener(bottomTabListener);
        mNavigationBar2.setCurrentItem(0);
        mStickyScrollView.setOnScrollListener(scrollListener);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setSupportZoom(false);
        // A wide viewport plus overview mode lays the page out at its declared width and scales it
        // down to fit the screen, with zoom kept off.
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // TEXT_AUTOSIZING exists only from KitKat (API 19) on, so older devices fall back to
        // NORMAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        // Each subclass view is optional: a null return leaves its container empty.
        View infoView = getInfoView();
        if (infoView != null) {
            mInfoFrameLayout.addView(infoView);
        }
        View bottomView = getBottomView();
        if (bottomView != null) {
            mBottomFrameLayout.addView(bottomView);
        }
        View commentView = getCommentView();
        if (commentView != null) {
            mCommentFrameLayout.addView(commentView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAdapter != null) {
            mAutoViewPager.startAutoScroll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerAdapter != null) {
            mAutoViewPager.stopAutoScroll();
        }
    }

    protected void setBanners(List<Banner> banners) {
        // Calling this again replaces the adapter. Auto-scroll starts here directly because
        // onResume may already have passed while bannerAdapter was still null.
        bannerAdapter = new GoodsBannerAdapter(BaseGoodsDetailActivity.this, banners);
        mAutoViewPager.setAdapter(bannerAdapter);
        mCircleIndicator.setViewPager(mAutoViewPager);
        mAutoViewPager.startAutoScroll(8000);
    }

    /**
     * Runs the text through HtmlFormatter.format before handing it to the WebView.
     */
    protected void loadHtml(String htmlText) {
        // Loaded as a page, not a data URL, so a '#' or '%' in the text stays text; the encoding
        // argument names utf-8, so non-ASCII product text is not read as the WebView default charset.
        mWebView.loadDataWithBaseURL(null, HtmlFormatter.format(htmlText), "text/html", "utf-8", null);
    }

    /**
     * Sizes the indicator to one tab's share of the screen width and offsets it to the given tab.
     * With a 1080 px screen and two tabs, the width is 540 and tab 1 gets leftMargin 540. Integer
     * division drops any remainder pixels.
     */
    private void updateIndicator(View indicator, int location) {
        int width = DisplayUtils.getScreenWidth(BaseGoodsDetailActivity.this) / tabTitles.length;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) indicator.getLayoutParams();
        params.width = width;
        params.leftMargin = location * width;
        indicator.setLayoutParams(params);
    }

    /**
     * A selection on the in-page bar is mirrored onto both indicators and the sticky bar. It then
     * shows the description for tab 0 and the comments for any other tab.
     */
    private final NavigationBar.OnTabChangeListener topTabListener = new NavigationBar.OnTabChangeListener() {
        @Override
        public void onTabChanged(View adapterView, int position) {
            updateIndicator(mIndicator, position);
            updateIndicator(mIndicator2, position);
            mNavigationBar2.selectTab(position);
            if (position == 0) {
                mWebView.setVisibility(View.VISIBLE);
                mCommentFrameLayout.setVisibility(View.GONE);
            } else {
                mWebView.setVisibility(View.GONE);
                mCommentFrameLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Does the same as topTabListener but selects the tab on the in-page bar, so both bars stay in
     * step whichever one is tapped.
     */
    private final NavigationBar.OnTabChangeListener bottomTabListener = new NavigationBar.OnTabChangeListener() {

        @Override
        public void onTabChanged(View adapterView, int position) {
            updateIndicator(mIndicator2, position);
            updateIndicator(mIndicator, position);
            mNavigationBar.selectTab(position);
            if (position == 0) {
                mWebView.setVisibility(View.VISIBLE);
                mCommentFrameLayout.setVisibility(View.GONE);
            } else {
                mWebView.setVisibility(View.GONE);
                mCommentFrameLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    private final StickyScrollView.ScrollListener scrollListener = new StickyScrollView.ScrollListener() {
        @Override
        public void onScroll(int scrollY) {
            // The sticky copy appears once the in-page bar's top reaches the bottom of the title
            // bar. With a 150 px title bar and the bar at 900 px, it shows from scrollY 750 on.
            if (mTitleBar.getHeight() + scrollY < mNavigationLayout.getTop()) {
                mNavigationLayout2.setVisibility(View.GONE);
            } else {
                mNavigationLayout2.setVisibility(View.VISIBLE);
            }
            if (bannerScrollRange == 0) {
                bannerScrollRange = mBannerLayout.getHeight() - mTitleBar.getHeight();
            }
            // Alpha scales linearly over the banner. A 600 px banner and a 150 px title bar give a
            // range of 450, so scrollY 225 yields ratio 0.5 and alpha 127. Past the range the bar
            // is fully opaque; a negative scrollY leaves the alpha unchanged.
            if (scrollY <= bannerScrollRange && scrollY >= 0) {
                float ratio = (float) scrollY / bannerScrollRange;
                mTitleBar.getBackground().setAlpha((int) (ratio * 255f));
            } else if (scrollY > bannerScrollRange) {
                mTitleBar.getBackground().setAlpha(255);
            }
        }
    };

    /**
     * Called once in onCreate; its length sets the tab count and the indicator width.
     */
    protected abstract String[] getTabTitles();

    protected abstract View getInfoView();

    protected abstract View getBottomView();

    protected abstract View getCommentView();
}
