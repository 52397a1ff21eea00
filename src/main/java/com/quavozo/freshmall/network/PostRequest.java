/*
 * Builds a POST to the bare url, with the parameters as a url-encoded form body. It attaches the
 * stored session cookie when no Cookie header was given.
 */
package com.quavozo.freshmall.network;

import android.content.Context;
import android.text.TextUtils;

import com.quavozo.freshmall.storage.SessionStore;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.util.Map;

public class PostRequest extends ApiRequest {
    protected PostRequest(Context context, String url, Map<String, String> params, Map<String, String> headers) {
        super(context, url, params, headers);
    }

    @Override
    protected Request buildRequest() {
        Request.Builder builder = new Request.Builder();
        builder.url(url)
                .headers(buildHeaders())
                .post(buildFormBody());
        return builder.build();
    }

    private Headers buildHeaders() {
        Headers.Builder builder = new Headers.Builder();

        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> param : headers.entrySet()) {
                // A null header value is sent as an empty string.
                builder.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
        }

        // Checked after the caller's headers are copied, so their Cookie takes precedence over the
        // stored session.
        if (TextUtils.isEmpty(builder.get("Cookie"))) {
            builder.add("Cookie", SessionStore.getInstance().loadSession());
        }
        return builder.build();
    }

    private RequestBody buildFormBody() {
        FormEncodingBuilder builder = new FormEncodingBuilder();

        // With no parameters the form body is empty, but the request is still a POST.
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // The form builder encodes keys and values, so callers pass them raw; a null value
                // becomes an empty field.
                builder.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
        }

        return builder.build();
    }
}
