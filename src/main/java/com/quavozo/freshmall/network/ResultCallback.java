/*
 * Receives the stages of one request: onStart, the raw json, the cookie, success or failure, then
 * onFinish. Its constructor records the type argument of the concrete subclass so the response can
 * be parsed into that type.
 */
package com.quavozo.freshmall.network;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ResultCallback<T> {
    /**
     * Used when no callback is given; it parses into BaseResult and ignores the outcome.
     */
    public static ResultCallback<BaseResult> EMPTY = new ResultCallback<BaseResult>() {
        @Override
        public void onSuccess(BaseResult response) {
        }

        @Override
        public void onFailure(String message) {
        }
    };
    public Type type;

    public ResultCallback() {
        type = resolveType(getClass());
    }

    // Reads the type argument given by the subclass
    private static Type resolveType(Class<?> clz) {
        Type superClass = clz.getGenericSuperclass();
        // A subclass that names no type argument, or that extends a raw ResultCallback, has no
        // parameterized superclass and fails at construction.
        if (superClass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }

        ParameterizedType parameterized = (ParameterizedType) superClass;
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    public void onStart() {

    }

    public void onParsed(String json) {

    }

    public void onRawResponse(String json) {

    }

    public void onFinish() {

    }

    public void onMessage(String cookie) {

    }

    public abstract void onSuccess(T response);

    public abstract void onFailure(String message);
}
