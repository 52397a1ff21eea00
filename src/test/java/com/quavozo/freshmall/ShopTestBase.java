package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quavozo.freshmall.fragments.GoodsListFragment;
import com.quavozo.freshmall.helper.CitySelector;
import com.quavozo.freshmall.network.HttpClientManager;
import com.quavozo.freshmall.standin.CartApi;
import com.quavozo.freshmall.ui.ProductListActivity;
import com.squareup.okhttp.Dispatcher;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shopping tests: screens opened as the app opens them, and what they show. */
public abstract class ShopTestBase extends ServerTestBase {

    /** The screen started with its extras (key, value…) once the home page has set the city. */
    public static <T extends Activity> T open(Class<T> type, Object... extras) {
        new CitySelector(RuntimeEnvironment.getApplication()).ensureCity();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
            else intent.putExtra((String) extras[i], (String) extras[i + 1]);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The intent of the screen the app started last, which must be of the given type. */
    public static Intent started(Class<? extends Activity> type) {
        return checked(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), type);
    }

    /** The screen the user's screen started last, which must be of the given type, opened. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, checked(shadowOf(from).getNextStartedActivity(), type)).setup().get();
    }

    private static Intent checked(Intent next, Class<?> type) {
        assertNotNull("nothing started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The list's first row that shows the text. */
    public static View rowWith(ListView list, String text) {
        idleUntil(() -> list.getAdapter() != null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(text)) return row;
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Swipes the list up until its end shows, once it has laid out what it holds. */
    public static void scrollToEnd(ListView list) {
        idle(100);
        while (list.canScrollList(1)) list.scrollListBy(list.getHeight() / 2);
    }

    /** The goods list under the product list's sort tab (0 sales, 1 price, 2 new). */
    public static ListView goods(ProductListActivity list, int tab) {
        return ((GoodsListFragment) list.getSupportFragmentManager().getFragments().get(tab)).mListView;
    }

    /** Pieces of the goods in the seed user's cart on the server. */
    public static int inCart(int goodsId) {
        int n = 0;
        for (CartApi.Item item : server.area(CartApi.class).items(1)) {
            if (item.goods_id == goodsId) n += item.count;
        }
        return n;
    }

    /** Every shown text under the view, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Taps the shown text (the first found): the click goes to it or the nearest parent that takes clicks. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("no \"" + text + "\" shown", view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        idle(0);
    }

    /** The list's row at position (headers count), as the list draws it. */
    public static View row(ListView list, int position) {
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        return list.getAdapter().getView(position, null, list);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs the main looper until no request is on its way and nothing is left to run. */
    public static void settle() {
        Dispatcher calls = HttpClientManager.getInstance().getHttpClient().getDispatcher();
        idleUntil(() -> calls.getRunningCallCount() + calls.getQueuedCallCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Lets time pass on the main looper (debounces, frames). */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
