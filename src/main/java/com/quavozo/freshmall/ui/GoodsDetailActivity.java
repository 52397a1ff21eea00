/*
 * Shows one product's details, fetched by a POST with the goods_id extra and the stored city. The
 * success callback passes the data to bindDetail. bindDetail fills in the text views, the detail
 * and comment tabs, the auto-scrolling image banner, the cart badge and the favorite icon, then
 * attaches the click handlers and builds the share dialog. Cart and favorite clicks first pass a
 * login check, then post their own requests; their callbacks update the badge, or the icon and
 * favorite state. The detail field is set by bindDetail and read by every later action, and the
 * title bar's alpha follows the sticky layout's scroll.
 */
package com.quavozo.freshmall.ui;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.GoodsBannerAdapter;
import com.quavozo.freshmall.app.AppController;
import com.quavozo.freshmall.helper.LoginChecker;
import com.quavozo.freshmall.business.widget.NumberSubAdd2;
import com.quavozo.freshmall.common.ViewPageFragmentAdapter;
import com.quavozo.freshmall.entity.CartNumberResult;
import com.quavozo.freshmall.entity.City;
import com.quavozo.freshmall.entity.FavoriteResult;
import com.quavozo.freshmall.entity.GoodsDetailResult;
import com.quavozo.freshmall.entity.Product;
import com.quavozo.freshmall.fragments.CommentFragment;
import com.quavozo.freshmall.fragments.WebViewFragment;
import com.quavozo.freshmall.holder.IntHolder;
import com.quavozo.freshmall.looppager.AutoScrollViewPager;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.share.ShareContent;
import com.quavozo.freshmall.share.ShareDialog;
import com.quavozo.freshmall.storage.CityStore;
import com.quavozo.freshmall.ui.base.SuperActivity;
import com.quavozo.freshmall.util.ToastUtils;
import com.quavozo.freshmall.widget.CartNumberView;
import com.quavozo.freshmall.widget.CircleIndicator;
import com.quavozo.freshmall.widget.PagerIndicator;
import com.quavozo.freshmall.widget.StickyNavLayout;
import com.umeng.socialize.media.UMImage;

import de.greenrobot.event.EventBus;

public class GoodsDetailActivity extends SuperActivity implements View.OnClickListener,
        StickyNavLayout.OnStickStateChangeListener {

    @Bind(R.id.titlebar)
    public ViewGroup mTitleBar;
    @Bind(R.id.titlebar_left)
    public TextView mTitleBarLeft;
    @Bind(R.id.share_icon)
    public ImageView mTitleShare;
    @Bind(R.id.collect_icon)
    public ImageView mTitleCollect;
    @Bind(R.id.goods_name)
    public TextView mGoodsName;
    @Bind(R.id.goods_subname)
    public TextView mGoodsSubName;
    @Bind(R.id.goods_price)
    public TextView mGoodsPrice;
    @Bind(R.id.cost_price)
    public TextView mCostPrice;
    @Bind(R.id.goods_orgin)
    public TextView mGoodsOrgin;
    @Bind(R.id.goods_storage)
    public TextView mGoodsStorage;
    @Bind(R.id.goods_brand)
    public TextView mGoodsBrand;
    @Bind(R.id.number_subadd)
    public NumberSubAdd2 mNumberSubAdd;
    @Bind(R.id.shopping_cart)
    public Button mShoppingCart;
    @Bind(R.id.cart_view)
    public CartNumberView mNumberView;
    @Bind(R.id.auto_viewpager)
    public AutoScrollViewPager mAutoViewPager;
    @Bind(R.id.circle_indicator)
    public CircleIndicator mCircleIndicator;

    public GoodsBannerAdapter bannerAdapter;

    public GoodsDetailResult.Data detail;

    @Bind(R.id.id_stick)
    public StickyNavLayout mStickyNavLayout;
    @Bind(R.id.id_stickynavlayout_indicator)
    public PagerIndicator mPagerIndicator;
    @Bind(R.id.id_stickynavlayout_viewpager)
    public ViewPager mViewPager;

    public ShareDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticky_nav);

        // The title bar starts fully transparent; onScrollProgressChanged raises its alpha as the sticky
        // layout scrolls.
        Drawable background = mTitleBar.getBackground();
        background.setAlpha(0);

        mTitleBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Everything beyond the back button waits for this request. Until it succeeds the views
        // keep their layout defaults and have no click handlers.
        loadDetail();
    }

    private void loadDetail() {
        // The city comes from CityStore, so both ids are sent. The response reaches bindDetail
        // through goodsDetailCallback.
        int goods_id = getIntExtra("goods_id");
        City city = CityStore.getInstance().loadCity();
        new ApiRequest.Builder(this)
                .url("http://www.shop.example/app_goods/goodsDetail")
                .param("goods_id", goods_id)
                .param("city_id", city.id)
                .callback(goodsDetailCallback)
                .post();
    }

    private void bindDetail(GoodsDetailResult.Data data) {
        // A null payload leaves detail unset and attaches no listeners, so the cart, collect and
        // share actions stay inert.
        if (data != null) {
            detail = data;
            // Tab order sets the page positions: the web description is page 0 and the comments
            // are page 1.
            ViewPageFragmentAdapter fragmentAdapter = new ViewPageFragmentAdapter(getSupportFragmentManager(), mPagerIndicator, mViewPager);
            fragmentAdapter.addTab(getString(R.string.goods_detail), WebViewFragment.newInstance(detail.goods.content));
            fragmentAdapter.addTab(getString(R.string.goods_comment), CommentFragment.newInstance(detail.comment_point, detail.comment));
            // Two pages are kept alive off screen, which covers both tabs, so switching tabs does
            // not rebuild either fragment.
            mViewPager.setOffscreenPageLimit(2);

            mStickyNavLayout.setOnStickStateChangeListener(this);

            bannerAdapter = new GoodsBannerAdapter(this, detail.goods.sl_img);
            mAutoViewPager.setAdapter(bannerAdapter);
            mCircleIndicator.setViewPager(mAutoViewPager);
            mAutoViewPager.startAutoScroll(8000);

            Product product = detail.goods;
            mGoodsName.setText(product.gname);
            mGoodsSubName.setText(product.subtitle);
            mGoodsBrand.setText(product.bname);
            mGoodsStorage.setText(product.model);
            mGoodsOrgin.setText(product.orgin);
            // The same format string is used for the sell price here and the market price below,
            // so both show in one style.
            mGoodsPrice.setText(getString(R.string.goods_price, product.sell_price));

            mCostPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // setFlags replaces all paint flags with strike-through alone, which drops
            // anti-aliasing. This line turns it back on, so the crossed-out market price is not
            // drawn jagged.
            mCostPrice.getPaint().setAntiAlias(true);
            mCostPrice.setText(getString(R.string.goods_price, product.market_price));

            //update cart count
            EventBus.getDefault().post(new IntHolder(data.cart_count));
            mNumberView.setBadgeCount(data.cart_count);

            //update favorite status
            if (detail.favorite <= 0) {
                mTitleCollect.setImageResource(R.mipmap.goods_detail_collect_normal);
            } else {
                mTitleCollect.setImageResource(R.mipmap.goods_detail_collect_pressed);
            }

            // Listeners are attached only after detail is set, so addToCart, toggleFavorite and
            // the share click never run with detail still null.
            mShoppingCart.setOnClickListener(this);
            mTitleCollect.setOnClickListener(this);
            mTitleShare.setOnClickListener(this);
            mTitleCollect.setOnClickListener(this);

            // The share content is built once from the loaded product and is not rebuilt when the
            // favorite or cart state changes.
            shareDialog = new ShareDialog(this);
            shareDialog.setShareContent(buildShareContent());
        }
    }

    private ShareContent buildShareContent() {
        // Requires detail to be set, which bindDetail does just before calling this.
        Product product = detail.goods;
        ShareContent shareContent = new ShareContent();

        UMImage image = new UMImage(this, product.img);
        // The short title is formatted from the product name, sell price and search_href.
        shareContent.shortTitle = getString(R.string.wb_goodsdetail, product.gname, product.sell_price, detail.search_href);
        shareContent.shortImage = image;


        // Each share slot gets its own UMImage built from the same product image URL.
        UMImage wxImage = new UMImage(this, product.img);
        shareContent.qqTitle = product.gname;
        shareContent.primaryTitle = product.gname;
        shareContent.primaryImage = wxImage;


        UMImage circleImage = new UMImage(this, product.img);
        shareContent.secondaryTitle = product.gname;
        shareContent.secondaryImage = circleImage;

        return shareContent;
    }


    /**
     * A failure shows the server message as a toast, and the screen stays unbound.
     */
    private final ResultCallback<GoodsDetailResult> goodsDetailCallback = new ResultCallback<GoodsDetailResult>() {
        @Override
        public void onSuccess(GoodsDetailResult result) {
            bindDetail(result.data);
        }

        @Override
        public void onFailure(String message) {
            ToastUtils.show(getContext(), message);
        }
    };

    @Override
    public void onClick(View v) {
        // Cart and collect actions run only when LoginChecker reports a logged-in user. Share
        // needs no login.
        switch (v.getId()) {
            case R.id.shopping_cart:
                if (LoginChecker.checkLoggedIn(this)) {
                    addToCart();
                }
                break;
            case R.id.collect_icon:
                if (LoginChecker.checkLoggedIn(this)) {
                    toggleFavorite();
                }
                break;
            case R.id.share_icon:
                shareDialog.show();
                break;
        }
    }

    private void addToCart() {
        // The amount chosen in the quantity widget is sent as goods_num, and the goods id comes
        // from the loaded detail.
        int goods_num = mNumberSubAdd.getCurrentNumber();

        City city = CityStore.getInstance().loadCity();
        new ApiRequest.Builder(this)
                .url("http://www.shop.example/app/add_cart")
                .param("city_id", city.id)
                .param("goods_id", detail.gid)
                .param("goods_num", goods_num)
                .callback(cartCallback)
                .showLoading(true)
                .post();

    }

    private final ResultCallback<CartNumberResult> cartCallback = new ResultCallback<CartNumberResult>() {
        @Override
        public void onSuccess(CartNumberResult result) {
            // The server returns the updated cart total, which is broadcast and shown on the badge
            // the same way bindDetail does.
            CartNumberResult.Data data = result.data;
            EventBus.getDefault().post(new IntHolder(data.count));

            mNumberView.setBadgeCount(data.count);
        }

        @Override
        public void onFailure(String message) {
            ToastUtils.show(getContext(), message);
        }
    };

    private void toggleFavorite() {
        // Requests the opposite of the current state. If favorite is 0, the request sends status 1
        // with fid 0. If favorite is 17, it sends status 0 with fid 17.
        int status = detail.favorite <= 0 ? 1 : 0;
        int userId = AppController.getInstance().getUserId();
        new ApiRequest.Builder(this)
                .url("http://www.shop.example/app_goods/favorite")
                .param("user_id", userId)
                .param("goods_id", detail.gid)
                .param("cat_id", detail.category)
                .param("status", status)
                .param("fid", detail.favorite)
                .callback(favoriteCallback)
                .showLoading(true)
                .post();
    }

    private final ResultCallback<FavoriteResult> favoriteCallback = new ResultCallback<FavoriteResult>() {
        @Override
        public void onSuccess(FavoriteResult result) {
            // A null payload is taken as not collected, and favorite is reset to 0. Otherwise the
            // returned value is stored, so the next toggle sends it as fid and requests status 0.
            if (result.data == null) {
                detail.favorite = 0;
                mTitleCollect.setImageResource(R.mipmap.goods_detail_collect_normal);
            } else {
                detail.favorite = result.data.favorite;
                mTitleCollect.setImageResource(R.mipmap.goods_detail_collect_pressed);
            }
        }

        @Override
        public void onFailure(String message) {
            ToastUtils.show(getContext(), message);
        }
    };

    @Override
    public void onStickStateChanged(boolean stick) {

    }

    @Override
    public void onScrollProgressChanged(float progress) {
        //alpha start from 0 -> 255
        Drawable background = mTitleBar.getBackground();
        // Progress scales alpha, and the int cast truncates: a progress of 0.5 gives 127.5, which
        // becomes alpha 127.
        background.setAlpha((int) (255 * progress));
    }
}
