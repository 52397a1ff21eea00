/*
 * Runs the keyword search screen. While the input is empty it shows saved history and hot
 * keywords, and as text is typed it swaps them for server suggestions. Submitting a word or
 * tapping one saves it to the local FinalDb and opens ProductListActivity with cat_id 0. onCreate
 * opens db, restyles the title bar, loads history and requests hot keywords once, and each
 * non-empty onSearch requests suggestions. The db field is shared by the editor action, the
 * history clear button and both adapters, so it must be set before any of them runs.
 */
package com.quavozo.freshmall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.base.BaseListAdapter;
import com.quavozo.freshmall.adapter.base.ViewHolder;
import com.quavozo.freshmall.db.DbHelper;
import com.quavozo.freshmall.business.titlebar.InputTitleBar;
import com.quavozo.freshmall.entity.KeyWord;
import com.quavozo.freshmall.entity.KeyWordResult;
import com.quavozo.freshmall.helper.SearchWatcher;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.ui.base.SuperActivity;
import com.quavozo.freshmall.util.ListUtils;
import com.quavozo.freshmall.widget.GridLayout;

import java.util.Collections;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 热门搜索关键字列表, 搜索页面
 */
public class ProductSearchActivity extends SuperActivity implements SearchWatcher.SearchCallback {

    @Bind(R.id.history_grid)
    public GridLayout mHistoryGrid;
    @Bind(R.id.history_layout)
    public LinearLayout mHistoryLayout;
    @Bind(R.id.hot_grid)
    public GridLayout mHotKeywordGrid;
    @Bind(R.id.search_layout)
    public ViewGroup mSearchLayout;
    @Bind(R.id.list_view)
    public ListView mListView;
    @Bind(R.id.titlebar)
    public InputTitleBar mTitleBar;
    private FinalDb db;

    /**
     * The result list is reversed in place before display. A failure is ignored and leaves the hot
     * grid without an adapter.
     */
    private final ResultCallback<KeyWordResult> hotKeywordCallback = new ResultCallback<KeyWordResult>() {

        @Override
        public void onSuccess(KeyWordResult result) {
            Collections.reverse(result.data);
            mHotKeywordGrid.setAdapter(new KeywordGridAdapter(ProductSearchActivity.this.getContext(), result.data));
        }

        @Override
        public void onFailure(String reason) {

        }
    };

    private final ResultCallback<KeyWordResult> associationCallback = new ResultCallback<KeyWordResult>() {
        @Override
        public void onSuccess(KeyWordResult result) {
            // Shows the suggestion list on each successful response while there is text; an answer
            // coming after the text was cleared is dropped. onSearch hides it when the text is empty.
            if (TextUtils.isEmpty(mTitleBar.getTitleEditText().getText())) {
                return;
            }
            mListView.setVisibility(View.VISIBLE);
            mListView.setAdapter(new KeywordListAdapter(ProductSearchActivity.this.getContext(), result.data));
        }

        @Override
        public void onFailure(String reason) {

        }
    };

    public static void start(Context context) {
        Intent i = new Intent();
        i.setClass(context, ProductSearchActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keywords_search);
        db = DbHelper.getDb(this);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The right title bar view is turned into a text cancel button: its drawables are removed
        // and it gets 14sp text and its own background and color. It closes the screen like the
        // left button.
        TextView titleBarRight = mTitleBar.getTitleBarRight();
        titleBarRight.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        titleBarRight.setText(R.string.cancel);
        titleBarRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleBarRight.setBackgroundResource(R.drawable.keywords_search_cancel_selector);
        titleBarRight.setTextColor(getResources().getColor(R.color.keywords_search_cancel_textcolor));

        titleBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final EditText titleEditText = mTitleBar.getTitleEditText();
        titleEditText.requestFocus();
        // Only the search action is handled, and whitespace-only input is dropped after trim. The
        // word is deleted and saved again before the list opens, the same pair of calls the
        // adapters use. Returning false leaves the event unconsumed.
        titleEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = titleEditText.getText().toString().trim();
                    if (!TextUtils.isEmpty(keyword)) {
                        KeyWord keyWord = new KeyWord();
                        keyWord.setWord(keyword);
                        db.delete(keyWord);
                        db.save(keyWord);
                        ProductListActivity.start(getContext(), 0, keyword);
                    }
                }
                return false;
            }
        });

        // Text changes in the title field reach onSearch through the watcher.
        SearchWatcher watcher = new SearchWatcher();
        watcher.bind(titleEditText);
        watcher.setCallback(this);

        // The history section stays hidden unless words are found. When it is shown, the list is
        // reversed before display, like the hot keywords.
        List<KeyWord> history = db.findAll(KeyWord.class);

        if (!ListUtils.isEmpty(history)) {
            mHistoryLayout.setVisibility(View.VISIBLE);
            Collections.reverse(history);
            mHistoryGrid.setAdapter(new KeywordGridAdapter(this, history));
        }

        // All KeyWord rows are removed and the section is hidden. The grid keeps its old adapter
        // items, but they are no longer visible.
        findViewById(R.id.delete_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                db.deleteAll(KeyWord.class);
                mHistoryLayout.setVisibility(View.GONE);
            }
        });

        loadHotKeywords();
    }

    /**
     * The request is a POST with no parameters, and its result goes to hotKeywordCallback.
     */
    private void loadHotKeywords() {
        new ApiRequest.Builder(this).url("http://www.grocery.example/app_activity/keyword").callback(hotKeywordCallback).post();
    }

    /**
     * Empty text hides the suggestion list and brings back the history and hot section. Other text
     * hides that section and posts the word. The list itself becomes visible only in
     * associationCallback.
     */
    @Override
    public void onSearch(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            // 显示热词和已保存的词
            mListView.setVisibility(View.GONE);
            mSearchLayout.setVisibility(View.VISIBLE);
        } else {
            mSearchLayout.setVisibility(View.GONE);

            // 请求自动关联词
            new ApiRequest.Builder(this).url("http://www.grocery.example/app_activity/search_association")
                    .param("word", keyword).callback(associationCallback).post();
        }

    }

    /**
     * Rows in the suggestion list. The item layout's root is cast to a TextView, so that layout
     * must be a single TextView. Tapping a row saves the word and opens the product list. As an
     * inner class it reaches the activity's db.
     */
    public class KeywordListAdapter extends BaseListAdapter<KeyWord> {

        public KeywordListAdapter(Context context, List<KeyWord> items) {
            super(context, items, R.layout.product_search_result_list_item);
        }

        @Override
        public void bindItemView(ViewHolder holder, int position, final KeyWord item) {

            final TextView textView = (TextView) holder.getRootView();
            textView.setText(item.word);
            holder.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    db.delete(item);
                    db.save(item);
                    ProductListActivity.start(KeywordListAdapter.this.getContext(), 0, item.word);
                }
            });

        }
    }

    /**
     * Used for both the hot and history grids. Tapping a hot keyword also saves it, so it joins
     * the history shown on the next visit.
     */
    public class KeywordGridAdapter extends BaseListAdapter<KeyWord> {

        public KeywordGridAdapter(Context context, List<KeyWord> items) {
            super(context, items, R.layout.keywords_search_gridlayout_item);
        }

        @Override
        public void bindItemView(ViewHolder holder, final int position, final KeyWord item) {

            final TextView textView = (TextView) holder.getRootView();
            textView.setText(item.word);
            holder.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    db.delete(item);
                    db.save(item);
                    ProductListActivity.start(KeywordGridAdapter.this.getContext(), 0, item.word);
                }
            });

        }
    }
}
