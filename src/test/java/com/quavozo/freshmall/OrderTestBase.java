package com.quavozo.freshmall;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.quavozo.freshmall.fragments.OrderFragment;
import com.quavozo.freshmall.ui.OrderManageActivity;

/** Orders: screens reached from the person tab, list rows, buttons and dialogs as a user sees them. */
public abstract class OrderTestBase extends ServerTestBase {

    /** Signs in, starts the app, opens the person tab, taps the entry showing this text: the screen it opens. */
    public static <T extends Activity> T fromPerson(String entry) {
        // Signs in before the app starts, so the person tab opens signed in.
        signIn(MOBILE);
        // With a null type, any screen is accepted, and the cast to T is unchecked.
        return fromPerson(entry, null);
    }

    /** The list of the order tab on show. */
    public static ListView page(OrderManageActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Null slots in the fragment list are skipped. The tab on show is assumed to be an
            // OrderFragment.
            if (f != null && f.getUserVisibleHint()) return ((OrderFragment) f).mListView;
        }
        throw new AssertionError("no tab on show");
    }

    /** What fills the list now (null: nothing yet). */
    public static Object fill(ListView list) {
        // The list wraps its adapter for headers or footers, so the inner adapter is returned. Its
        // identity changes when the list is filled anew.
        return list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The row showing this text once the list is filled anew after fill, as the list draws it. */
    public static View row(ListView list, Object fill, String text) {
        // Compares by identity. This waits up to 10 s without failing, and rowWith then fails if
        // no row shows the text.
        idleUntil(() -> fill(list) != fill);
        return rowWith(list, text);
    }

    /** Checks the dialog's question and taps its button. */
    public static void answer(String question, String button) {
        // The question must match a whole line of the dialog. On a mismatch, the dialog's texts
        // become the failure message.
        if (!texts(dialog()).contains(question + "\n")) throw new AssertionError(texts(dialog()));
        tap(dialog(), button);
    }

    /** Taps the add-picture cell and answers the picker with one picture. */
    public static void pickPicture(Activity screen, ViewGroup grid) throws Exception {
        // Cell 0 of the grid is the add-picture cell.
        grid.getChildAt(0).findViewById(R.id.imageview).performClick();
        pickPicture(screen, 10, "photo.png");
    }
}
