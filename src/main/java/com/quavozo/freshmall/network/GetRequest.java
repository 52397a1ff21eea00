/*
 * Builds a GET request whose parameters are appended to the url. Its headers carry the stored
 * session cookie when the caller set none.
 */
package com.quavozo.freshmall.network;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.quavozo.freshmall.storage.SessionStore;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.Request;

import java.util.Map;

public class GetRequest extends ApiRequest {
    protected GetRequest(Context context, String url, Map<String, String> params, Map<String, String> headers) {
        super(context, url, params, headers);
    }

    @Override
    protected Request buildRequest() {
        Request.Builder builder = new Request.Builder();
        builder.url(buildUrl())
                .headers(buildHeaders());
        return builder.build();
    }

    private Headers buildHeaders() {
        Headers.Builder builder = new Headers.Builder();

        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> param : headers.entrySet()) {
                // A null value is sent as an empty header value.
                builder.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
        }

        // A Cookie header supplied by the caller wins; otherwise the stored session is sent.
        if (TextUtils.isEmpty(builder.get("Cookie"))) {
            builder.add("Cookie", SessionStore.getInstance().loadSession());
        }
        return builder.build();
    }

    private String buildUrl() {
        if (params == null || params.isEmpty()) {
            return url;
        }

        StringBuilder builder = new StringBuilder();


        // Each pair is written as key=value followed by an ampersand, and the last ampersand is
        // removed. For example, params {page=2} on url u give u + "&page=2", with the suffix
        // joined straight onto url.
        builder.append('&');
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.append(param.getKey());
            builder.append('=');
            // Values are URL-encoded; keys are appended as they are.
            builder.append(param.getValue() == null ? "" : Uri.encode(param.getValue()));
            builder.append('&');
        }

        String uri = builder.deleteCharAt(builder.length() - 1).toString();
        return url + uri;
    }
}
