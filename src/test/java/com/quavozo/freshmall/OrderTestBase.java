package com.quavozo.freshmall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quavozo.freshmall.business.widget.NavigationTab;
import com.quavozo.freshmall.fragments.OrderFragment;
import com.quavozo.freshmall.ui.MainActivity;
import com.quavozo.freshmall.ui.OrderManageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Orders: screens reached from the person tab, list rows, buttons and dialogs as a user sees them. */
public abstract class OrderTestBase extends ServerTestBase {

    /** Signs in, starts the app, opens the person tab, taps the entry showing this text: the screen it opens. */
    public static <T extends Activity> T fromPerson(String entry) {
        signIn(MOBILE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mNavigationBar.getChildAt(NavigationTab.PERSONAL.index).performClick();
        shown(main, entry);
        tap(main, entry);
        return next(main);
    }

    /** The activity started last, created and shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The list of the order tab on show. */
    public static ListView page(OrderManageActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f != null && f.getUserVisibleHint()) return ((OrderFragment) f).mListView;
        }
        throw new AssertionError("no tab on show");
    }

    /** What fills the list now (null: nothing yet). */
    public static Object fill(ListView list) {
        return list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The row showing this text once the list is filled anew after fill, as the list draws it. */
    public static View row(ListView list, Object fill, String text) {
        idleUntil(() -> fill(list) != fill);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(text)) return row;
        }
        throw new AssertionError("no row " + text);
    }

    /** The dialog on show. */
    public static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Waits for a dialog offering this choice and taps it. */
    public static void choose(String choice) {
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && find(dialog(), choice) != null);
        tap(dialog(), choice);
    }

    /** Checks the dialog's question and taps its button. */
    public static void answer(String question, String button) {
        if (!texts(dialog()).contains(question + "\n")) throw new AssertionError(texts(dialog()));
        tap(dialog(), button);
    }

    public static void shown(Activity screen, String text) {
        idleUntil(() -> find(screen.getWindow().getDecorView(), text) != null);
        if (find(screen.getWindow().getDecorView(), text) == null) throw new AssertionError("not shown: " + text);
    }

    public static void tap(Activity screen, String text) {
        tap(screen.getWindow().getDecorView(), text);
    }

    /** Taps the view showing this text, or the nearest one holding it that listens, and lets the app answer. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("no " + text + " in " + texts(root));
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        idleUntil(() -> true);
    }

    /** Taps the add-picture cell and answers the picker with one picture. */
    public static void pickPicture(Activity screen, ViewGroup grid) throws Exception {
        grid.getChildAt(0).findViewById(R.id.imageview).performClick();
        File picture = File.createTempFile("photo", ".png");
        Intent picked = new Intent().putStringArrayListExtra("images", new ArrayList<>(Arrays.asList(picture.getPath())));
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), 10, picked);
    }

    /** Every visible text under the view, one a line. */
    public static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        String out = view instanceof TextView ? ((TextView) view).getText() + "\n" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out += texts(((ViewGroup) view).getChildAt(i));
        }
        return out;
    }

    public static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
