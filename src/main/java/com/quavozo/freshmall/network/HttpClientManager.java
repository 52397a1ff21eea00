/*
 * Owns the single OkHttp client and sends each ApiRequest asynchronously, delivering the outcome
 * to a ResultCallback on the main thread. request shows the dialog and calls onStart on the
 * caller's thread. The worker thread then reads the body, passes the raw json and any session
 * cookie to the callback, and checks the App-Overdue header. It parses the json twice: once as
 * BaseResult to read the server's success flag, then as the callback's type. deliverSuccess and
 * deliverError post to the main thread, hide the dialog, and end with onFinish.
 */
package com.quavozo.freshmall.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.quavozo.freshmall.app.AppController;
import com.quavozo.freshmall.holder.IntHolder;
import com.quavozo.freshmall.holder.SessionOverdueEvent;
import com.quavozo.freshmall.push.PushUtils;
import com.quavozo.freshmall.storage.SessionStore;
import com.quavozo.freshmall.storage.UserStore;
import com.quavozo.freshmall.util.LogUtils;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.io.IOException;

public class HttpClientManager {
    private static HttpClientManager instance;  // 单例
    /**
     * Shared by every request, so cancel(tag) reaches calls from any screen.
     */
    private final OkHttpClient httpClient;
    private final Handler mainHandler; // 主线程的Handler
    private final Gson gson;

    private HttpClientManager() {
        httpClient = new OkHttpClient();
        mainHandler = new Handler(Looper.getMainLooper());
        gson = new Gson();
    }

    public static HttpClientManager getInstance() {
        if (instance == null) {
            synchronized (HttpClientManager.class) {
                if (instance == null) {
                    instance = new HttpClientManager();
                }
            }
        }
        return instance;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    public void cancel(Object tag) {
        // Stops queued and running calls whose OkHttp tag equals the given object.
        httpClient.cancel(tag);
    }

    /**
     * Request and handle response.
     * <p/>
     * The response json is parsed to the callback's type.
     */
    public void request(final ApiRequest apiRequest, ResultCallback callback) {
        // If the callback is null, use the empty callback to avoid NPE.
        final ResultCallback resultCallback = callback != null ? callback : ResultCallback.EMPTY;

        // Runs on the caller's thread before enqueueing, so when a dialog is shown the caller must
        // be on the main thread.
        apiRequest.showLoading();
        resultCallback.onStart();

        // make a request and enqueue it
        httpClient.newCall(apiRequest.buildRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(Request req, IOException e) {
                // Connection errors and timeouts end here and reach the callback as an empty
                // message, since only ServiceException carries text.
                e.printStackTrace();
                deliverError(e, resultCallback, apiRequest);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // responses for Http status code in [200..300)
                    if (response.isSuccessful()) {
                        // string() reads the whole body and closes it, so this path does not close
                        // the body again.
                        String json = response.body().string();
                        if (TextUtils.isEmpty(json)) {
                            deliverError(new HttpStatusException(), resultCallback, apiRequest);
                            return;
                        }

                        // onRawResponse, onMessage and onParsed run on this worker thread, not on
                        // the main thread.
                        resultCallback.onRawResponse(json);
                        LogUtils.log("Request Json ", json);
                        saveCookies(resultCallback, response);
                        // The logout check runs before parsing, so a success result is still
                        // delivered after an App-Overdue of 0.
                        handleOverdue(apiRequest.context,response);
                        Log.e("dev",json+"::::::结果");
                        // The first parse reads only the envelope. A failed envelope turns its
                        // message into a ServiceException, so the callback gets the server's text.
                        BaseResult baseResult = gson.fromJson(json, BaseResult.class);
                        if (baseResult.isSuccessful()) {
                            Object result = gson.fromJson(json, resultCallback.type);
                            deliverSuccess(result, resultCallback, apiRequest);
                            // Called right after the success is posted, so it can run before
                            // onSuccess runs on the main thread.
                            resultCallback.onParsed(json);
                        } else {
                            deliverError(new ServiceException(baseResult.getMsg()), resultCallback, apiRequest);
                        }
                    } else {
                        // A non-2xx body is closed unread to free the connection.
                        response.body().close();
                        deliverError(new HttpStatusException(), resultCallback, apiRequest);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    deliverError(e, resultCallback, apiRequest);
                } catch (JsonParseException e) {
                    // Malformed json fails like a network error, with an empty message.
                    e.printStackTrace();
                    deliverError(e, resultCallback, apiRequest);
                }
            }
        });
    }

    // Passes the session cookie of the response to the callback
    private void saveCookies( ResultCallback callback,Response response) {
        if (response != null) {
            String cookies = response.header("Set-Cookie", "No-Cookie");
            if (!"No-Cookie".equals(cookies)) {

                // For example, "PHPSESSID=ab12; path=/" splits into "PHPSESSID=ab12" and "
                // path=/", and only the first is passed on.
                String[] array = cookies.split(";");
                for (int i = 0; i < array.length; i++) {
                    if (array[i].contains("PHPSESSID")) {
                        callback.onMessage(array[i]);
                    }
                }
            }
        }
    }

    private void handleOverdue(Context context,Response response) {
        // With no stored session there is nobody to log out, so the header is ignored.
        if (TextUtils.isEmpty(SessionStore.getInstance().loadSession())) {
            return;
        }
        if (response != null) {
            // A missing header says nothing of the session, so only an explicit "0" logs out.
            String result=response.header("App-Overdue");
            if (!TextUtils.isEmpty(result)) {
                if (result.equals("0")) {
                    // The clearing runs on the main thread: push tag, session and user, then the
                    // events for listeners.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            PushUtils.deleteUserTag(AppController.getInstance().getApplicationContext());
                            SessionStore.getInstance().removeSession();
                            UserStore.getInstance().removeUser();
                            EventBus.getDefault().post(new IntHolder(0));
                            EventBus.getDefault().post(new SessionOverdueEvent());
                        }
                    });

                }
            }
        }

    }

    private void deliverError(final Exception exception, final ResultCallback callback,
                              final ApiRequest apiRequest) {
        // Both delivery methods hide the dialog first and call onFinish after the outcome, so
        // onFinish runs last on the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                apiRequest.hideLoading();
                callback.onFailure(ErrorMessages.getErrorMessage(apiRequest.getContext(), exception));
                callback.onFinish();
            }
        });
    }

    private void deliverSuccess(final Object result, final ResultCallback callback, final ApiRequest apiRequest) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                apiRequest.hideLoading();
                callback.onSuccess(result);
                callback.onFinish();
            }
        });
    }
}
