package com.quavozo.freshmall.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.BaseResult;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.util.PathUtils;
import com.quavozo.freshmall.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Publishes a topic or a course in the background: one multipart upload of the text fields and
 * the pictures, so the screen can close at once. The answer is shown as a toast.
 */
public class ReleaseIntentService extends IntentService {

    /**
     * The name labels the IntentService worker thread. Intents are handled one at a time on it.
     */
    public ReleaseIntentService() {
        super("ReleaseIntentService");
    }

    /**
     * @param files form field name to the local paths sent under it, e.g. "pic[]"
     */
    public static void start(Context context, String url, HashMap<String, String> params,
                             HashMap<String, List<String>> files) {
        // The maps travel as Serializable extras, so the lists inside them must be serializable
        // too (an ArrayList, for example).
        Intent intent = new Intent(context, ReleaseIntentService.class);
        intent.putExtra("url", url);
        intent.putExtra("params", params);
        intent.putExtra("files", files);
        context.startService(intent);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onHandleIntent(Intent intent) {
        Map<String, String> params = (Map<String, String>) intent.getSerializableExtra("params");
        Map<String, List<String>> fileMap = (Map<String, List<String>>) intent.getSerializableExtra("files");
        List<Pair<String, File>> files = new ArrayList<>();
        // Every path keeps the field name of its list, so several pictures under "pic[]" go as
        // repeated parts in one upload.
        for (Map.Entry<String, List<String>> entry : fileMap.entrySet()) {
            for (String path : entry.getValue()) {
                // The add-image cell ("drawable://...") and a step without a picture send nothing.
                if (path != null && !path.startsWith("drawable")) {
                    // Any file prefix is stripped, leaving a plain path for File.
                    files.add(Pair.create(entry.getKey(), new File(PathUtils.stripFilePrefix(path))));
                }
            }
        }
        new ApiRequest.Builder(getApplicationContext())
                .url(intent.getStringExtra("url"))
                .params(params)
                .files(files)
                .callback(callback)
                .upload();
    }

    /**
     * Toasts use the application context because the screen that started the upload may already be
     * closed.
     */
    private final ResultCallback<BaseResult> callback = new ResultCallback<BaseResult>() {
        @Override
        public void onSuccess(BaseResult result) {
            ToastUtils.show(getApplicationContext(), result.getMsg());
        }

        @Override
        public void onFailure(String message) {
            ToastUtils.show(getApplicationContext(), message);
        }
    };
}
