package com.quavozo.freshmall.db;

import android.content.Context;

import com.google.gson.Gson;

import net.tsz.afinal.FinalDb;

/**
 * The app's database (search history, course drafts) and the cache of raw JSON answers, kept
 * by request URL.
 */
public class DbHelper {

    private static final String DB_NAME = "freshmall.db";
    private static final String JSON_CACHE = "json_cache";

    public static FinalDb getDb(Context context) {
        return FinalDb.create(context, DB_NAME);
    }

    /**
     * The cached answer parsed to the given type, or null when nothing is cached for the key.
     */
    public static <T> T loadJsonCache(Context context, String key, Class<T> type) {
        // Nothing expires, so the last saved answer is returned however old. A string that doesn't
        // fit the type makes Gson throw instead of returning null.
        String json = context.getSharedPreferences(JSON_CACHE, Context.MODE_PRIVATE).getString(key, null);
        return json == null ? null : new Gson().fromJson(json, type);
    }

    public static void saveJsonCache(Context context, String key, String json) {
        // commit() writes synchronously and blocks the calling thread until the write ends.
        context.getSharedPreferences(JSON_CACHE, Context.MODE_PRIVATE).edit().putString(key, json).commit();
    }
}
