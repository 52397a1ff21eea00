/*
 * Describes one HTTP call to the server and starts it through the shared HttpClientManager. The
 * Builder collects the url, parameters, headers, files, tag, callback and loading-dialog flag.
 * Then get, post or upload picks the subclass that turns these into an OkHttp request. The manager
 * shows the dialog before sending and hides it when a result or failure reaches the main thread.
 */
package com.quavozo.freshmall.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.quavozo.freshmall.widget.LoadingDialog;
import com.squareup.okhttp.Request;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ApiRequest {
    protected String url;
    protected Context context;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    protected Object tag;
    protected LoadingDialog loadingDialog;
    /**
     * Off by default; while false, neither showLoading nor hideLoading touches a dialog.
     */
    protected boolean showLoading;

    protected ApiRequest(Context context, String url,
                         Map<String, String> params, Map<String, String> headers) {
        this.url = url;
        this.params = params;
        this.headers = headers;
        this.context = context;
    }

    protected abstract Request buildRequest();

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public void showLoading() {
        if (showLoading) {
            // The dialog is made on first use with this request's context and is reused on later
            // calls.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(context);
            }
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (showLoading && loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public Context getContext() {
        return context;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    protected void execute(ResultCallback callback) {
        // An empty or null url sends nothing, and the callback gets no call at all, not even
        // onStart.
        if (!TextUtils.isEmpty(url)) {
            HttpClientManager.getInstance().request(this, callback);
        }
    }

    public static class Builder {
        private Context context;
        private String url;
        private Map<String, String> params;
        private Map<String, String> headers;
        private List<Pair<String, File>> files;
        private ResultCallback callback;
        private Object tag;
        private boolean showLoading;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * Replaces any map built by earlier param calls; later param calls add into the passed map
         * itself.
         */
        public Builder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder param(String key, String value) {
            // The map is made on first use; a repeated key keeps only the last value.
            if (params == null) {
                params = new HashMap<>();
            }
            params.put(key, value);
            return this;
        }

        public Builder showLoading(boolean showLoading) {
            this.showLoading = showLoading;
            return this;
        }

        public Builder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Numbers are sent as text, for example 20 becomes "20".
         */
        public Builder param(String key, int number) {
            return param(key, String.valueOf(number));
        }

        public Builder header(String key, String value) {
            if (headers == null) {
                headers = new HashMap<>();
            }
            headers.put(key, value);
            return this;
        }

        public Builder files(List<Pair<String, File>> files) {
            this.files = files;
            return this;
        }

        public Builder callback(ResultCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Each call makes a fresh request from the current settings, so one builder can send
         * several requests.
         */
        public void get() {
            GetRequest request = new GetRequest(context, url, params, headers);
            request.setShowLoading(showLoading);
            request.setTag(tag);
            request.execute(callback);
        }

        public void post() {
            PostRequest request = new PostRequest(context, url, params, headers);
            request.setShowLoading(showLoading);
            request.setTag(tag);
            request.execute(callback);
        }

        public void upload() {
            // Only upload reads the files list; get and post ignore it.
            MultipartRequest request = new MultipartRequest(context, url, params, headers, files);
            request.setShowLoading(showLoading);
            request.setTag(tag);
            request.execute(callback);
        }
    }
}
