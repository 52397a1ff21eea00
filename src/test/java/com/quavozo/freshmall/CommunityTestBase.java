package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quavozo.freshmall.service.ReleaseIntentService;
import com.quavozo.freshmall.standin.CircleApi;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.locks.LockSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The community: the stand-in's state, list rows, dialogs, pictures and the upload service. */
public abstract class CommunityTestBase extends MessageTestBase {

    public static CircleApi circles() {
        return server.area(CircleApi.class);
    }

    /** Scrolls the list (loading further pages) until a row shows text; returns the view showing it. */
    public static TextView scrollTo(Activity screen, ListView list, String text) {
        long deadline = System.currentTimeMillis() + 10000;
        for (int i = 0; find(list, text) == null && System.currentTimeMillis() < deadline; i++) {
            // footers are not selectable
            list.setSelection(Math.min(i, list.getCount() - 1 - list.getFooterViewsCount()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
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
        if (adapter instanceof HeaderViewListAdapter) adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    /** Waits until the app toasts text (it has the server's answer). */
    public static void toasted(String text) {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    public static void tapInDialog(String text) {
        idleUntil(() -> inDialog(text) != null);
        tap(inDialog(text));
    }

    private static TextView inDialog(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView view = dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
            if (view != null) return view;
        }
        return null;
    }

    /** Answers the picture picker the screen started last with a new picture file of this name. */
    public static void pickPicture(Activity screen, int resultCode, String name) throws Exception {
        Intent request = shadowOf(screen).getNextStartedActivity();
        File file = new File(screen.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getPath());
        shadowOf(screen).receiveResult(request, resultCode, new Intent().putStringArrayListExtra("images", paths));
    }

    /** Runs the upload service the app started last, as the system would; waits for the new post. */
    public static CircleApi.Topic upload() {
        int posts = circles().topics.size();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(ReleaseIntentService.class, intent).create().startCommand(0, 1);
        idleUntil(() -> circles().topics.size() > posts);
        return circles().topics.get(posts);
    }
}
