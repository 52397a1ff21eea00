package com.quavozo.freshmall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quavozo.freshmall.service.ReleaseIntentService;
import com.quavozo.freshmall.standin.CircleApi;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The community: the stand-in's state, list rows, dialogs, pictures and the upload service. */
public abstract class CommunityTestBase extends ServerTestBase {

    public static CircleApi circles() {
        return server.area(CircleApi.class);
    }

    /** Scrolls the list (loading further pages) until a row shows text; returns the view showing it. */
    public static TextView scrollTo(Activity screen, ListView list, String text) {
        long deadline = System.currentTimeMillis() + 10000;
        // Each round moves one row further and gives the looper 100 ms to load a page, for 10
        // seconds at most.
        for (int i = 0; find(list, text) == null && System.currentTimeMillis() < deadline; i++) {
            // footers are not selectable
            list.setSelection(Math.min(i, list.getCount() - 1 - list.getFooterViewsCount()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Past the last row the list waits for the next page; a real 10 ms pause gives the
            // request thread time.
            if (i >= list.getCount()) LockSupport.parkNanos(10_000_000);
        }
        return shown(screen, text);
    }

    /** The view with this id in the row of the list showing text. */
    @SuppressWarnings("unchecked")
    public static <V extends View> V inRow(Activity screen, ListView list, String text, int id) {
        View view = scrollTo(screen, list, text);
        while (view.findViewById(id) == null) view = (View) view.getParent();
        return (V) view.findViewById(id);
    }

    public static String label(Activity screen, ListView list, String text, int id) {
        return ((TextView) inRow(screen, list, text, id)).getText().toString();
    }

    /** The rows of the list without its headers and footers. */
    public static int rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // A ListView with headers or footers wraps its adapter; unwrapped, they are not counted.
        if (adapter instanceof HeaderViewListAdapter) adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        // A list with no adapter yet counts as zero rows.
        return adapter == null ? 0 : adapter.getCount();
    }

    /** Runs the upload service the app started last, as the system would; waits for the new post. */
    public static CircleApi.Topic upload() {
        // Counted before the service runs, so the new post is the one at index posts.
        int posts = circles().topics.size();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The start is only recorded, so the service is run by hand: flags 0, start id 1.
        Robolectric.buildService(ReleaseIntentService.class, intent).create().startCommand(0, 1);
        idleUntil(() -> circles().topics.size() > posts);
        return circles().topics.get(posts);
    }
}
