package com.quavozo.freshmall;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.quavozo.freshmall.business.widget.NavigationTab;
import com.quavozo.freshmall.fragments.HomeFragment;
import com.quavozo.freshmall.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

/** Launcher and home tab: MainActivity started as the system starts it. */
public abstract class HomeTestBase extends ShopTestBase {

    public static MainActivity launch() {
        MainActivity main = launch(MainActivity.class);
        settle();
        return main;
    }

    public static HomeFragment home(MainActivity main) {
        // Found by the tab's tag; null until that tab's fragment has been added.
        return (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(NavigationTab.HOME.tag);
    }

    /** The fragment of the tab shown now (null if none or several are). */
    public static Fragment shownTab(MainActivity main) {
        Fragment shown = null;
        for (NavigationTab tab : NavigationTab.values()) {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(tab.tag);
            if (f != null && f.isVisible()) {
                // Two visible tab fragments count as no single tab shown.
                if (shown != null) return null;
                shown = f;
            }
        }
        return shown;
    }

    /** The home list's rows under its header, each made as the list makes it. */
    public static List<View> rows(MainActivity main) {
        ListView list = home(main).mListView;
        // The cast needs the home list to have a header, so that its adapter is wrapped.
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<View> rows = new ArrayList<>();
        // Each row is built fresh with no view to reuse, so rows off the screen are included too.
        for (int i = 0; i < adapter.getCount(); i++) rows.add(adapter.getView(i, null, list));
        return rows;
    }
}
