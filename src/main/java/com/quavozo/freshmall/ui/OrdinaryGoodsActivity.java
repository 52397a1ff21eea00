/*
 * Shows one product's detail page. loadGoodsDetail posts the goods id from the launching intent
 * and the stored city id; detailCallback either renders the reply through showGoodsDetail or shows
 * the error and closes. showGoodsDetail fills the banner, two tabs, product text, cart badge and
 * favorite icon, stores the reply in goodsDetail and only then attaches the click listeners.
 * onClick routes to the favorite-toggle and add-to-cart requests behind a login check, and their
 * callbacks update goodsDetail.favorite, the icon and the cart badge. Scrolling of the sticky
 * layout fades the title bar background in.
 */
package com.quavozo.freshmall.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.storage.CityStore;
import com.quavozo.freshmall.adapter.GoodsBannerAdapter;
import com.quavozo.freshmall.app.AppController;
import com.quavozo.freshmall.business.widget.NumberSubAdd2;
import com.quavozo.freshmall.common.ViewPageFragmentAdapter;
import com.quavozo.freshmall.holder.IntHolder;
import com.quavozo.freshmall.entity.CartNumberResult;
import com.quavozo.freshmall.entity.City;
import com.quavozo.freshmall.entity.FavoriteResult;
import com.quavozo.freshmall.entity.GoodsDetailResult;
import com.quavozo.freshmall.entity.Product;
import com.quavozo.freshmall.helper.LoginChecker;
import com.quavozo.freshmall.fragments.CommentFragment;
import com.quavozo.freshmall.fragments.WebViewFragment;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.share.ShareContent;
import com.quavozo.freshmall.share.ShareDialog;
import com.quavozo.freshmall.looppager.AutoScrollViewPager;
import com.quavozo.freshmall.util.ToastUtils;
import com.quavozo.freshmall.ui.base.SuperActivity;
import com.quavozo.freshmall.widget.CartNumberView;
import com.quavozo.freshmall.widget.CircleIndicator;
import com.quavozo.freshmall.widget.PagerIndicator;
import com.quavozo.freshmall.widget.StickyNavLayout;
import com.umeng.socialize.media.UMImage;

import de.greenrobot.event.EventBus;

public class OrdinaryGoodsActivity extends SuperActivity implements View.OnClickListener,
        StickyNavLayout.OnStickStateChangeListener {

    /**
     * Launches this screen with the id under the "goods_id" extra, the same key loadGoodsDetail
     * reads back.
     */
    public static void start(Context context, int goodsId) {
        Intent intent = new Intent();
        intent.setClass(context, OrdinaryGoodsActivity.class);
        intent.putExtra("goods_id", goodsId);
        context.startActivity(intent);
    }

    @Bind(R.id.id_stickynavlayout_indicator)
    public PagerIndicator mPagerIndicator;
    @Bind(R.id.id_stickynavlayout_viewpager)
    public ViewPager mViewPager;
    @Bind(R.id.id_stick)
    public StickyNavLayout mStickyNavLayout;
    @Bind(R.id.auto_viewpager)
    public AutoScrollViewPager mAutoViewPager;
    @Bind(R.id.circle_indicator)
    public CircleIndicator mCircleIndicator;

    @Bind(R.id.titlebar)
    public ViewGroup mTitleBar;
    @Bind(R.id.titlebar_left)
    public TextView mTitleBarLeft;
    @Bind(R.id.collect_icon)
    public ImageView mTitleCollect;
    @Bind(R.id.share_icon)
    public ImageView mTitleShare;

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


    /**
     * Created in showGoodsDetail, so it stays null until the detail request succeeds.
     */
    public ShareDialog shareHelper;
    /**
     * Holds the last detail reply. toggleFavorite and addToCart read gid, category and favorite
     * from it, and favoriteCallback writes favorite back so the next toggle sends the new state.
     */
    public GoodsDetailResult.Data goodsDetail;
    public GoodsBannerAdapter bannerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticky_nav);
        // Starts the title bar background fully transparent; onScrollProgressChanged raises its
        // alpha as the sticky layout scrolls.
        mTitleBar.getBackground().setAlpha(0);
        mTitleBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The page stays without content until detailCallback answers.
        loadGoodsDetail();
    }

    private void loadGoodsDetail() {
        int goodsId = getIntExtra("goods_id");
        City city = CityStore.getInstance().loadCity();
        new ApiRequest.Builder(this)
                .url("http://www.shop.example/app_goods/goodsDetail")
                .param("goods_id", goodsId)
                .param("city_id", city.id)
                .callback(detailCallback)
                .post();
    }

    private void showGoodsDetail(GoodsDetailResult.Data detail) {
        // A null data leaves the page unfilled and attaches no listeners, so the collect, share
        // and cart controls stay inert.
        if (detail == null) return;
        this.goodsDetail = detail;

        ViewPageFragmentAdapter pageAdapter = new ViewPageFragmentAdapter(
                getSupportFragmentManager(), mPagerIndicator, mViewPager);
        pageAdapter.addTab(getString(R.string.goods_detail),
                WebViewFragment.newInstance(goodsDetail.goods.content));
        pageAdapter.addTab(getString(R.string.goods_comment),
                CommentFragment.newInstance(goodsDetail.comment_point, goodsDetail.comment));
        // Only the two tabs above are added, so a limit of 2 keeps both tab fragments retained
        // while switching between them.
        mViewPager.setOffscreenPageLimit(2); // 设置缓存的页面数

        mStickyNavLayout.setOnStickStateChangeListener(this);  // 设置悬浮监听
        bannerAdapter = new GoodsBannerAdapter(this, goodsDetail.goods.sl_img);
        mAutoViewPager.setAdapter(bannerAdapter);
        mCircleIndicator.setViewPager(mAutoViewPager);
        mAutoViewPager.startAutoScroll(8000);

        // 商品信息
        Product goods = goodsDetail.goods;
        mGoodsName.setText(goods.gname);
        mGoodsSubName.setText(goods.subtitle);
        mGoodsBrand.setText(goods.bname);
        mGoodsStorage.setText(goods.model);
        mGoodsOrgin.setText(goods.orgin);
        mGoodsPrice.setText(getString(R.string.goods_price, goods.sell_price));
        // setFlags replaces every paint flag with strike-through alone, which clears
        // anti-aliasing; that is why the next line turns anti-aliasing back on.
        mCostPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mCostPrice.getPaint().setAntiAlias(true);
        mCostPrice.setText(getString(R.string.goods_price, goods.market_price));

        // 设置购物车的数量
        EventBus.getDefault().post(new IntHolder(detail.cart_count));
        mNumberView.setBadgeCount(detail.cart_count);

        // 默认的收藏
        if (goodsDetail.favorite <= 0) {
            mTitleCollect.setImageResource(R.mipmap.goods_detail_collect_normal);
        } else {
            mTitleCollect.setImageResource(R.mipmap.goods_detail_collect_pressed);
        }

        // 事件的绑定
        mShoppingCart.setOnClickListener(this);
        mTitleCollect.setOnClickListener(this);
        mTitleShare.setOnClickListener(this);
        mTitleCollect.setOnClickListener(this);

        shareHelper = new ShareDialog(this);
        shareHelper.setShareContent(buildShareContent());
    }

    /**
     * Fills three sets of title, text and image for the share dialog, each with its own UMImage
     * built from goods.img. The short set formats the name, sell price and search_href into
     * R.string.wb_goodsdetail. The qq and primary sets both use the name as title and the
     * formatted price as text, and targetUrl is search_href.
     */
    private ShareContent buildShareContent() {
        Product goods = goodsDetail.goods;
        ShareContent shareInfo = new ShareContent();
        UMImage image = new UMImage(this, goods.img);
        shareInfo.shortTitle = getString(R.string.wb_goodsdetail, goods.gname,
                goods.sell_price, goodsDetail.search_href);
        shareInfo.shortImage = image;

        UMImage qqImage = new UMImage(this, goods.img);
        shareInfo.qqTitle = goods.gname;
        shareInfo.qqText = getString(R.string.qq_goodscontent, goods.sell_price);
        shareInfo.qqImage = qqImage;

        UMImage primaryImage = new UMImage(this, goods.img);
        shareInfo.primaryTitle = goods.gname;
        shareInfo.primaryText = getString(R.string.qq_goodscontent, goods.sell_price);
        shareInfo.primaryImage = primaryImage;
        shareInfo.targetUrl = goodsDetail.search_href;

        return shareInfo;
    }


    @Override
    public void onClick(View v) {
        // Collect and cart actions need a logged-in user, and a false result from checkLoggedIn
        // skips the request. Share needs no login.
        switch (v.getId()) {
            case R.id.collect_icon:
                if (LoginChecker.checkLoggedIn(this)) {
                    toggleFavorite();
                }
                break;

            case R.id.share_icon:
                shareHelper.show();
                break;

            case R.id.shopping_cart:
                if (LoginChecker.checkLoggedIn(this)) {
                    addToCart();
                }
                break;

            default:
                break;
        }
    }


    ///////////////////////////////////////
    // 添加到购物车，状态改变
    //////////////////////////////////////
    private void addToCart() {
        // The quantity chosen in the NumberSubAdd2 control is sent as goods_num, along with the
        // stored city id and the goods gid.
        int number = mNumberSubAdd.getCurrentNumber();
        City city = CityStore.getInstance().loadCity();
        new ApiRequest.Builder(this)
                .url("http://www.shop.example/app/add_cart")
                .param("city_id", city.id)
                .param("goods_id", goodsDetail.gid)
                .param("goods_num", number)
                .callback(cartCallback)
                .showLoading(true)
                .post();
    }
    private void toggleFavorite() {
        // status asks for the opposite of the current state: a favorite of 0 or less sends 1, and
        // a positive favorite sends 0. The current favorite also goes as fid, so favorite 42 sends
        // status 0 and fid 42.
        int status = goodsDetail.favorite <= 0 ? 1 : 0;
        int userId = AppController.getInstance().getUserId();
        new ApiRequest.Builder(this)
                .url("http://www.shop.example/app_goods/favorite")
                .param("user_id", userId)
                .param("goods_id", goodsDetail.gid)
                .param("cat_id", goodsDetail.category)
                .param("status", status)
                .param("fid", goodsDetail.favorite)
                .callback(favoriteCallback)
                .showLoading(true)
                .post();
    }

    private final ResultCallback<GoodsDetailResult> detailCallback = new ResultCallback<GoodsDetailResult>() {
        @Override
        public void onSuccess(GoodsDetailResult result) {
            showGoodsDetail(result.data);
        }
        @Override
        public void onFailure(String message) {
            ToastUtils.show(getContext(), message);
            // Without the detail the page has nothing to show, so a failed load closes the
            // activity after the message.
            finish();
        }
    };

    private final ResultCallback<CartNumberResult> cartCallback = new ResultCallback<CartNumberResult>() {
        @Override
        public void onSuccess(CartNumberResult result) {
            CartNumberResult.Data data = result.data;
            // 更新购物车数量
            EventBus.getDefault().post(new IntHolder(data.count));
            mNumberView.setBadgeCount(data.count);
        }
        @Override
        public void onFailure(String message) {
            ToastUtils.show(getContext(), message);
        }
    };

    private final ResultCallback<FavoriteResult> favoriteCallback = new ResultCallback<FavoriteResult>() {
        @Override
        public void onSuccess(FavoriteResult result) {
            // A reply without data is treated as not favorited and resets favorite to 0. Otherwise
            // the returned favorite is stored, so the next toggleFavorite sends the matching
            // status and fid.
            if (result.data == null) {
                goodsDetail.favorite = 0;
                mTitleCollect.setImageResource(R.mipmap.goods_detail_collect_normal);
            } else {
                goodsDetail.favorite = result.data.favorite;
                mTitleCollect.setImageResource(R.mipmap.goods_detail_collect_pressed);
            }
        }
        @Override
        public void onFailure(String message) {
            ToastUtils.show(getContext(), message);
        }
    };


    ///////////////////////////////////////
    // 透明度的改变及悬浮的改变
    //////////////////////////////////////
    @Override
    public void onStickStateChanged(boolean isStickNow) {

    }

    @Override
    public void onScrollProgressChanged(float progress) {
        // Scales progress by 255 and truncates it to an int alpha; for example, progress 0.5 gives
        // 127.
        mTitleBar.getBackground().setAlpha((int) (255 * progress));
    }
}
