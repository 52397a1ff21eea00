/*
 * Builds a multipart form POST to the bare url. Parameters are sent as text fields, followed by
 * each file as a binary part. The header and session cookie rules are the same as in the other
 * requests.
 */
package com.quavozo.freshmall.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.quavozo.freshmall.storage.SessionStore;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.util.List;
import java.util.Map;

public class MultipartRequest extends ApiRequest {
    /**
     * Every file part is sent with this one generic type, whatever the file's contents.
     */
    private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream;charset=utf-8");
    private List<Pair<String, File>> files;

    protected MultipartRequest(Context context, String url, Map<String, String> params, Map<String, String> headers,
                               List<Pair<String, File>> files) {
        super(context, url, params, headers);

        this.files = files;
    }

    @Override
    protected Request buildRequest() {
        Request.Builder builder = new Request.Builder();
        builder.url(url)
                .headers(buildHeaders())
                .post(buildMultipartBody());
        return builder.build();
    }

    private Headers buildHeaders() {
        Headers.Builder builder = new Headers.Builder();

        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> param : headers.entrySet()) {
                builder.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
        }

        if (TextUtils.isEmpty(builder.get("Cookie"))) {
            builder.add("Cookie", SessionStore.getInstance().loadSession());
        }
        return builder.build();
    }

    private RequestBody buildMultipartBody() {
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);

        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // A null value becomes an empty field; fields come before files in the body.
                builder.addFormDataPart(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
        }

        // With no files, the body holds only the text fields.
        if (files == null || files.isEmpty()) {
            return builder.build();
        }
        // Files are read only when the body is sent, so each file must still exist then; a pair
        // with a null file fails here at getName.
        for (Pair<String, File> pair : files) {
            String key = pair.first;
            File file = pair.second;

            // The part header is written by hand to carry the file name. For example, ("avatar", a
            // file named a.jpg) gives form-data; name="avatar"; filename="a.jpg".
            builder.addPart(
                    Headers.of("Content-Disposition", "form-data; name=\"" + key + "\"; filename=\"" + file.getName() + "\""),
                    RequestBody.create(MEDIA_TYPE_STREAM, file));
        }
        return builder.build();

    }
}
