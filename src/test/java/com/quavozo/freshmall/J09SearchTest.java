/*
 * Exercises ProductSearchActivity. Hot keywords load from the server, and typing shows suggestions
 * after a pause. Each route to a search (tapping a suggestion, the keyboard's search action, or a
 * hot word) starts ProductListActivity with a "keyword" extra. A new instance then shows the
 * history newest first, with a repeated word kept only once, and clearing it hides the history
 * both at once and on the next open.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.quavozo.freshmall.ui.MainActivity;
import com.quavozo.freshmall.ui.ProductListActivity;
import com.quavozo.freshmall.ui.ProductSearchActivity;

import org.junit.Test;

/** J09: search with hot words, suggestions while typing, and a history kept once per word. */
public class J09SearchTest extends HomeTestBase {
    @Test
    public void searches() {
        MainActivity main = launch();
        main.mSearchIcon.performClick();
        ProductSearchActivity search = next(ProductSearchActivity.class);
        settle();
        assertEquals("芒果\n苹果\n土豆\n", texts(search.mHotKeywordGrid));
        EditText box = search.mTitleBar.getTitleEditText();
        box.setText("芒");
        // Letting 300 ms pass allows the typing delay to run out, so the suggestion request goes
        // out.
        idle(300);
        settle();
        tap(search.mListView, "台农芒果");
        assertEquals("台农芒果", started(ProductListActivity.class).getStringExtra("keyword"));
        box.setText("台农芒果");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("台农芒果", started(ProductListActivity.class).getStringExtra("keyword"));
        tap(search.mHotKeywordGrid, "苹果");
        assertEquals("苹果", started(ProductListActivity.class).getStringExtra("keyword"));

        ProductSearchActivity again = open(ProductSearchActivity.class);
        // "台农芒果" was searched twice but is listed once, and "苹果", searched last, comes first.
        assertEquals("苹果\n台农芒果\n", texts(again.mHistoryGrid));
        again.findViewById(R.id.delete_history).performClick();
        assertEquals(View.GONE, again.mHistoryLayout.getVisibility());
        // A fresh open also hides the history, so the clearing is stored and not only shown.
        assertEquals(View.GONE, open(ProductSearchActivity.class).mHistoryLayout.getVisibility());
    }
}
