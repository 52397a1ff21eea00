/*
 * Debounces typing in an EditText into search calls. Each text change cancels the pending
 * SearchTask and schedules a new one 300 ms later on a main-looper Handler. A task that runs sends
 * message 10 to the same Handler, which passes the text to the callback set by setCallback.
 */
package com.quavozo.freshmall.helper;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class SearchWatcher {

    private SearchCallback callback;
    private SearchTask pendingSearch;

    @SuppressLint("HandlerLeak")
    private final Handler searchHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message 10 is the only message handled, and a search is dropped without notice when
            // no callback is set.
            if (msg.what == 10 && callback != null) {
                callback.onSearch(String.valueOf(msg.obj));
            }
        }
    };

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the last text of a burst of typing survives: typing a, then ab, within 300 ms
            // removes the task for a, so onSearch gets ab once. A task that has already run is
            // left alone.
            String keywords = s.toString();
            if (pendingSearch != null) {
                if (!pendingSearch.isDone()) {
                    searchHandler.removeCallbacks(pendingSearch);
                }
            }
            pendingSearch = new SearchTask(keywords);
            searchHandler.postDelayed(pendingSearch, 300);
        }
    };

    public void bind(EditText editText) {
        if (editText != null) {
            editText.addTextChangedListener(textWatcher);
        }
    }

    public void setCallback(SearchCallback callback) {
        this.callback = callback;
    }

    private class SearchTask implements Runnable {
        public SearchTask(String keywords) {
            query = keywords;
        }

        @Override
        public void run() {
            done = true;
            searchHandler.obtainMessage(10, query).sendToTarget();
        }

        private String query;
        private boolean done;

        public boolean isDone() {
            return done;
        }
    }

    public interface SearchCallback {
        void onSearch(String query);
    }
}
