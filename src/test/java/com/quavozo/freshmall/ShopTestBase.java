package com.quavozo.freshmall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.quavozo.freshmall.fragments.GoodsListFragment;
import com.quavozo.freshmall.helper.CitySelector;
import com.quavozo.freshmall.standin.CartApi;
import com.quavozo.freshmall.ui.ProductListActivity;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;

/** Shopping tests: screens opened as the app opens them, and what they show. */
public abstract class ShopTestBase extends ServerTestBase {

    /** The screen started with its extras (key, value…) once the home page has set the city. */
    public static <T extends Activity> T open(Class<T> type, Object... extras) {
        // Sets the city first, as the home page does, so the screen starts with one.
        new CitySelector(RuntimeEnvironment.getApplication()).ensureCity();
        return launch(type, extras);
    }

    /** Swipes the list up until its end shows, once it has laid out what it holds. */
    public static void scrollToEnd(ListView list) {
        // Lets the list lay out first, since canScrollList answers from the laid-out rows.
        idle(100);
        while (list.canScrollList(1)) list.scrollListBy(list.getHeight() / 2);
    }

    /** The goods list under the product list's sort tab (0 sales, 1 price, 2 new). */
    public static ListView goods(ProductListActivity list, int tab) {
        // The tab is the fragment's position in the manager's list, so fragments must be added in
        // tab order.
        return ((GoodsListFragment) list.getSupportFragmentManager().getFragments().get(tab)).mListView;
    }

    /** Pieces of the goods in the seed user's cart on the server. */
    public static int inCart(int goodsId) {
        int n = 0;
        // Rows of the same goods add up: counts 2 and 3 give 5, and no row gives 0.
        for (CartApi.Item item : server.area(CartApi.class).items(1)) {
            if (item.goods_id == goodsId) n += item.count;
        }
        return n;
    }

    /** The list's row at position (headers count), as the list draws it. */
    public static View row(ListView list, int position) {
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        // A null convertView makes the adapter build a fresh row rather than reuse one.
        return list.getAdapter().getView(position, null, list);
    }

    /** Lets time pass on the main looper (debounces, frames). */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
