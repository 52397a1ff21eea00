/*
 * Shows the shopping cart to a logged-in user and a login prompt otherwise. onResume chooses
 * between the two from the session store and, while the fragment is visible, loads the cart for
 * the stored city. cartCallback publishes the item count on the EventBus, fills a new
 * CartListAdapter and seeds the totals. The adapter then reports edits back through
 * onSelectionChanged, onSummaryChanged and onEmpty, which rebuild the selected products, the price
 * and count labels, and the promotion hints in the list footer. onActivityCreated sets up the
 * state helper, footer and listeners, and it must run before any load.
 */
package com.quavozo.freshmall.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.CartListAdapter;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.entity.CartListResult;
import com.quavozo.freshmall.entity.City;
import com.quavozo.freshmall.entity.Product;
import com.quavozo.freshmall.fragments.base.SuperFragment;
import com.quavozo.freshmall.holder.IntHolder;
import com.quavozo.freshmall.holder.SessionOverdueEvent;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.statelayout.LayoutConfig;
import com.quavozo.freshmall.statelayout.StateLayoutHelper;
import com.quavozo.freshmall.statelayout.ViewHandler;
import com.quavozo.freshmall.storage.CityStore;
import com.quavozo.freshmall.storage.SessionStore;
import com.quavozo.freshmall.ui.LoginActivity;
import com.quavozo.freshmall.ui.MainActivity;
import com.quavozo.freshmall.ui.SubmitOrderActivity;
import com.quavozo.freshmall.util.ListUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class CartFragment extends SuperFragment implements CartListAdapter.CartChangeListener {

    @Bind(R.id.titlebar)
    public TitleBar mTitleBar;
    @Bind(R.id.list_view)
    public ListView mListView;
    @Bind(R.id.cart_root)
    public View mCartRoot;
    @Bind(R.id.cart_price)
    public TextView mCartPrice;
    @Bind(R.id.cart_number)
    public TextView mCartNumber;
    @Bind(R.id.cart_settle)
    public Button mCartSettle;
    @Bind(R.id.unlogin_layout)
    public View mUnloginLayout;
    @Bind(R.id.login_button)
    public View mLoginButton;
    @Bind(R.id.layout_all_select)
    public LinearLayout layout_all_select;
    @Bind(R.id.img_all_select)
    public ImageView img_all_select;

    /**
     * Footer container for promotion hints; updatePromotions empties and refills it, and it exists
     * only after onActivityCreated adds the footer.
     */
    private LinearLayout promotionLayout;
    // 购物车状态视图
    private StateLayoutHelper cartStatusView;
    // 优惠信息
    private List<CartListResult.Promotion> promotions;
    // 选中的商品
    private List<Product> selectedProducts = new ArrayList<Product>();

    /**
     * Mirrors onHiddenChanged so that onResume can skip the network load while the fragment is
     * hidden and still show the right login state.
     */
    private boolean hidden = false;
    /**
     * Read only in onActivityCreated, so setShowTitleBar must be called before the fragment's
     * activity is created to have any effect.
     */
    private boolean showTitleBar = true;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cart, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister in onDestroy; the registration lets sessionOverdue receive
        // SessionOverdueEvent posts.
        EventBus.getDefault().register(this);
        if (!showTitleBar) {
            mTitleBar.setVisibility(View.GONE);
        }
        // 购物车状态视图
        LayoutConfig config = new LayoutConfig();
        config.setEmptyRes(R.layout.cart_empty_layout);
        // Wraps the cart content so the helper can swap it for loading, empty and retry views; the
        // empty layout comes from config.
        cartStatusView = StateLayoutHelper.wrap(mCartRoot, config);
        // 购物车状态绑定
        cartStatusView.bindEmptyView(new ViewHandler() {
            @Override
            public void onViewReady(View emptyView) {
                // 设置文本
                String text = getString(R.string.cart_null_hint);
                SpannableString ss = new SpannableString(text);
                ClickableSpan span = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        MainActivity.start(getActivity(), 0);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // 去除下划线
                        ds.setUnderlineText(false);
                        ds.clearShadowLayer();
                    }
                };
                // The clickable span covers characters at indices 10 to 12 of the hint text, so
                // cart_null_hint must be at least 13 characters long or setSpan throws. Tapping
                // the span opens MainActivity with argument 0.
                ss.setSpan(span, 10, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextView textView = (TextView) emptyView.findViewById(R.id.textview);
                textView.setText(ss);
                textView.setHighlightColor(Color.TRANSPARENT);
                // LinkMovementMethod is what lets the ClickableSpan receive taps; the transparent
                // highlight hides the press color.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        });
        cartStatusView.showContent();
        // 去结算
        mCartSettle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settling does nothing until at least one product is selected; the list passed on
                // is the one onSelectionChanged rebuilds.
                if (!ListUtils.isEmpty(selectedProducts)) {
                    SubmitOrderActivity.start(getActivity(), selectedProducts);
                }
            }
        });

        View footView = inflateLayout(R.layout.cart_listview_foot_layout);
        promotionLayout = (LinearLayout) footView.findViewById(R.id.promotion);
        // The footer is added here, before cartCallback sets any adapter, as ListView on older
        // Android versions requires; with footer dividers off, no line appears above the promotion
        // area.
        mListView.addFooterView(footView);
        mListView.setFooterDividersEnabled(false);
    }

    /**
     * Hides the cart and shows the login prompt. onResume calls it when no session is stored and
     * sessionOverdue calls it when the session expires; the login button starts LoginActivity for
     * a result.
     */
    private void showLoggedOut() {
        mUnloginLayout.setVisibility(View.VISIBLE);
        mCartRoot.setVisibility(View.GONE);
        // 登录 按钮响应
        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.startForResult(getActivity());
            }
        });
    }

    /**
     * Shows the loading view, then posts the stored city's id. A city must already be saved in
     * CityStore, because its id is read directly.
     */
    private void loadCart() {
        cartStatusView.showLoading();
        City city = CityStore.getInstance().loadCity();
        new ApiRequest.Builder(getActivity())
                .url("http://www.shop.example/app/cart")
                .param("city_id", city.id)
                .callback(cartCallback)
                .post();
    }

    public void setShowTitleBar(boolean showTitleBar) {
        this.showTitleBar = showTitleBar;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged calls onResume itself, so showing the fragment again re-checks the
        // session and reloads; the flag is stored first so that onResume sees the new value.
        this.hidden = hidden;
        // 刷新购物车状态（登录、未登录状态）
        onResume();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 刷新购物车状态（登录、未登录状态）
        if (SessionStore.getInstance().isSessionEmpty()) {
            showLoggedOut();
        } else {
            mUnloginLayout.setVisibility(View.GONE);
            mCartRoot.setVisibility(View.VISIBLE);
            // A logged-in but hidden fragment only switches layouts; the load waits until the
            // fragment is shown again.
            if (!hidden) {
                loadCart();
            }
        }
    }

    /**
     * Handles the cart response; each success builds a new adapter from goods_list instead of
     * updating the old one.
     */
    private final ResultCallback<CartListResult> cartCallback = new ResultCallback<CartListResult>() {
        @Override
        public void onSuccess(CartListResult cartListResult) {
            CartListResult.CartListDetail data = cartListResult.data;
            // The count is posted before the empty check, so subscribers receive it whether or not
            // the list is empty.
            EventBus.getDefault().post(new IntHolder(data.count));
            if (ListUtils.isEmpty(data.goods_list)) {
                cartStatusView.showEmpty();
            } else {
                cartStatusView.showContent();
                promotions = data.promotion;
                CartListAdapter adapter = new CartListAdapter(getActivity(), data.goods_list);
                // Setting the fragment as listener makes later edits in the list flow back into
                // the CartChangeListener methods below.
                adapter.setListener(CartFragment.this);
                mListView.setAdapter(adapter);
                // 更新选中的金额和数量
                onSummaryChanged(data.final_sum, data.count);
                // 更新选中的商品和优惠提示
                onSelectionChanged(data.goods_list, data.final_sum);
            }
        }

        @Override
        public void onFailure(String e) {
            // On failure the count is reset to 0 for subscribers and the retry view is shown. Its
            // button is bound again on every failure and calls loadCart.
            EventBus.getDefault().post(new IntHolder(0));
            cartStatusView.showRetry();

            // 购物车状态绑定
            cartStatusView.bindRetryView(new ViewHandler() {
                @Override
                public void onViewReady(View retryView) {
                    retryView.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadCart();
                        }
                    });
                }
            });
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so it can switch straight to the login prompt when the session
     * expires.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void sessionOverdue(SessionOverdueEvent event) {
        showLoggedOut();
    }

    // 更新选中的商品和优惠提示
    @Override
    public void onSelectionChanged(List<Product> products, double finalSum) {
        // selectedProducts is cleared and rebuilt on each call, and only products with selected ==
        // 1 count. Example: selected items priced 12.5 × 2 and 5 × 1 give selectedSum 30.0.
        selectedProducts.clear();
        double selectedSum = 0.00d;
        for (int i = 0, size = products.size(); i < size; i++) {
            Product product = products.get(i);
            if (product.selected == 1) {
                selectedProducts.add(product);
                selectedSum += (product.sell_price * product.count);
            }
        }
        updatePromotions(selectedSum, finalSum);
    }

    // 当优惠不满足时，提示用户
    private void updatePromotions(double selectedSum, double finalSum) {
        // 优惠信息
        // 根据选中的商品刷新优惠信息
        promotionLayout.removeAllViews();
        // Hints are rebuilt from scratch after removeAllViews, so no old hint survives a call;
        // with no promotions the footer stays empty.
        if (!ListUtils.isEmpty(promotions)) {
            for (int i = 0, size = promotions.size(); i < size; i++) {
                final CartListResult.Promotion promotion = promotions.get(i);
                // Award type 6 is tested against finalSum and every other type against
                // selectedSum. A hint row appears only while its condition is not yet reached; for
                // example, condition 50 with selectedSum 30 shows the hint.
                if (promotion.award_type == 6) {
                    // 当总金额满足condition时，可享受
                    if (finalSum < promotion.condition) {
                        View promotionView = inflateLayout(R.layout.cart_promotion_layout);
                        // 设置名称
                        ((TextView) promotionView.findViewById(R.id.name)).setText(promotion.plan);
                        // 去购物
                        ((TextView) promotionView.findViewById(R.id.shopping)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MainActivity.start(getActivity(), 1);
                            }
                        });
                        promotionLayout.addView(promotionView);
                    }
                } else {
                    // 当选中金额满足condition时，可享受
                    if (selectedSum < promotion.condition) {
                        View promotionView = inflateLayout(R.layout.cart_promotion_layout);
                        // 设置名称
                        ((TextView) promotionView.findViewById(R.id.name)).setText(promotion.plan);
                        // 去购物
                        ((TextView) promotionView.findViewById(R.id.shopping)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MainActivity.start(getActivity(), 1);
                            }
                        });
                        promotionLayout.addView(promotionView);
                    }
                }
            }
        }
    }

    // 处理数量为0的情况，显示空视图
    @Override
    public void onEmpty() {
        // Called by the adapter when its list runs empty; it replaces the content with the empty
        // view whose link is bound above.
        cartStatusView.showEmpty();
    }

    // 更新金额和数量
    @Override
    public void onSummaryChanged(double finalSum, int count) {
        // Each of the three string resources must hold a format specifier that matches its
        // argument, a double for goods_price and an int for the two counts, or String.format
        // throws.
        mCartPrice.setText(String.format(getString(R.string.goods_price), finalSum));
        mCartNumber.setText(String.format(getString(R.string.cart_number), count));
        mCartSettle.setText(String.format(getString(R.string.settle_number), count));
    }
}
