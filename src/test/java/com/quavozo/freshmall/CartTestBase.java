package com.quavozo.freshmall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quavozo.freshmall.business.widget.NavigationTab;
import com.quavozo.freshmall.fragments.CartFragment;
import com.quavozo.freshmall.standin.CartApi;
import com.quavozo.freshmall.standin.OrderApi;
import com.quavozo.freshmall.ui.MainActivity;
import com.quavozo.freshmall.ui.OrderPayActivity;
import com.quavozo.freshmall.ui.SubmitOrderActivity;
import com.quavozo.freshmall.widget.BadgeView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Cart and checkout: the app started, the cart tab opened as a user does. */
public abstract class CartTestBase extends ServerTestBase {

    public static MainActivity main() {
        return launch(MainActivity.class);
    }

    /** Taps the cart tab and waits until the cart shows its totals or its empty state. */
    public static CartFragment cart(MainActivity main) {
        // Clicks the tab view as a user does, so the app's own tab switching runs.
        main.mNavigationBar.getChildAt(NavigationTab.CART.index).performClick();
        // The tab has no fragment, or a fragment without a view, until the switch has run.
        idleUntil(() -> NavigationTab.CART.fragment != null && NavigationTab.CART.fragment.getView() != null);
        CartFragment cart = (CartFragment) NavigationTab.CART.fragment;
        // Done once the total has text or the empty-cart message shows.
        idleUntil(() -> cart.mCartPrice.length() > 0 || find(main.getWindow().getDecorView(), "购物车里什么都没有，去首页逛逛吧") != null);
        return cart;
    }

    /** The screen from started last, created and resumed. */
    public static <T extends Activity> ActivityController<T> open(Class<T> screen) {
        // Built with the intent the app started, so its extras are those the app set.
        return Robolectric.buildActivity(screen, started(screen)).setup();
    }

    /** Signed in as the seed user: the checkout of the whole cart, loaded. */
    public static ActivityController<SubmitOrderActivity> checkout() {
        return checkout(MOBILE);
    }

    public static ActivityController<SubmitOrderActivity> checkout(String mobile) {
        // Signs in before main starts, so the cart shown is this user's.
        signIn(mobile);
        MainActivity main = main();
        cart(main).mCartSettle.performClick();
        ActivityController<SubmitOrderActivity> checkout = open(SubmitOrderActivity.class);
        // The payment sum stays empty until checkout's data is loaded.
        idleUntil(() -> checkout.get().mOrderPayment.length() > 0);
        return checkout;
    }

    /** The screen comes back to the front after the one it opened closed. */
    public static void backTo(ActivityController<?> screen) {
        // Pausing and resuming replays onResume, as when the screen comes back to the front.
        screen.pause().resume();
        settle();
    }

    /** Hands the result the finished screen set back to the one that started it, which resumes. */
    public static void giveBack(ActivityController<?> to, Activity screen) {
        // Paused first, because the system delivers a result before onResume.
        to.pause();
        shadowOf(to.get()).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        to.resume();
        idleUntil(() -> true);
    }

    /** A new order of one piece of this goods for the signed-in seed user; its order_no. */
    public static String newOrder(int goodsId) {
        post("http://www.mall.example/app_scanbuy/scan_order", "goods_id", String.valueOf(goodsId), "product_id", "0",
                "buy_num", "1", "address_id", "1");
        // User 1 is the seed user; the first of their orders is taken.
        return server.area(OrderApi.class).orders(1).get(0).order_no;
    }

    /** Waits until the screen opened the pay screen and closed; the order it is for. */
    public static OrderApi.Order paying(Activity screen) {
        idleUntil(screen::isFinishing);
        // The order is looked up by the order_no extra the pay screen was started with.
        return server.area(OrderApi.class).find(started(OrderPayActivity.class).getStringExtra("order_no"));
    }

    /** The pay screen of this order, as checkout opens it, its pay info loaded. */
    public static OrderPayActivity payScreen(String orderNo) {
        // Started directly, without the checkout before it, with only order_no set.
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderPayActivity.class).putExtra("order_no", orderNo)).setup().get();
        settle();
        return pay;
    }

    /** The list row showing this text. */
    public static View row(View inside, String text) {
        // Climbs until the parent is the ListView, which makes the view the row itself; the text
        // must be inside a list.
        View view = shown(inside, text);
        while (!(view.getParent() instanceof ListView)) view = (View) view.getParent();
        return view;
    }

    /** The number on the cart tab's badge ("" when hidden). */
    public static String badge(MainActivity main) {
        // The bar has to hold a BadgeView, since its visibility is read at once.
        BadgeView badge = badgeIn(main.mNavigationBar);
        // A hidden badge reads as "" whatever text it still holds.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    private static BadgeView badgeIn(View view) {
        // Depth-first; the first BadgeView found wins, and null when there is none.
        if (view instanceof BadgeView) return (BadgeView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            BadgeView found = badgeIn(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The server's cart line of this goods for the seed user. */
    public static CartApi.Item line(int goodsId) {
        // Null when the seed user has no line for this goods.
        for (CartApi.Item item : server.area(CartApi.class).items(1)) {
            if (item.goods_id == goodsId) return item;
        }
        return null;
    }
}
