package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavozo.freshmall.business.widget.NavigationTab;
import com.quavozo.freshmall.ui.MainActivity;

import org.robolectric.Robolectric;

/** Messages and coupons: reaching the screens as a user does and reading what they show. */
public abstract class MessageTestBase extends ServerTestBase {

    /** Opens MainActivity's person tab, taps the menu entry showing this text and opens what it starts. */
    public static <T extends Activity> T fromPersonMenu(String entry, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mNavigationBar.getChildAt(NavigationTab.PERSONAL.index).performClick();
        idleUntil(() -> find(main.getWindow().getDecorView(), entry) != null);
        tap(find(main.getWindow().getDecorView(), entry));
        return next(main, screen);
    }

    /** The intent from started last, checked to open this screen. */
    public static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The activity that from started last, created and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    /** Waits until the screen shows this text and returns the view showing it. */
    public static TextView shown(Activity screen, String text) {
        idleUntil(() -> find(screen.getWindow().getDecorView(), text) != null);
        TextView view = find(screen.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError(screen.getClass().getSimpleName() + " does not show " + text);
        return view;
    }

    /** The shown TextView whose text is this, or null. */
    public static TextView find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view, or the nearest clickable view holding it. */
    public static void tap(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        idleUntil(() -> true);
    }
}
