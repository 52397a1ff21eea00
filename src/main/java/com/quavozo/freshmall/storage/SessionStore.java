/*
 * Keeps a single session string in session_config behind a lazily created singleton. loadSession
 * turns a missing file or empty value into "", so isSessionEmpty is true both before any save and
 * after removeSession deletes the file.
 */
package com.quavozo.freshmall.storage;

import android.text.TextUtils;
import android.util.Log;

import com.quavozo.freshmall.app.AppController;

import java.util.Properties;

/**
 * Session存储
 */
public class SessionStore extends PreferenceStore {

    private static SessionStore instance;

    private SessionStore() {
        super(AppController.getInstance());
    }

    public static SessionStore getInstance() {
        if (instance == null) {
            instance = new SessionStore();
        }
        return instance;
    }

    public void saveSession(String session) {
        Properties props = loadProperties("session_config");
        props.setProperty("session", session);
        saveProperties(props, "session_config");
    }

    public String loadSession() {
        String value = null;
        Properties props = loadProperties("session_config");
        value = getProperty(props, "session");
        // A missing key gives null from getProperty, which is mapped here to "", so callers never
        // receive null.
        return TextUtils.isEmpty(value) ? "" : value;
    }

    public void removeSession() {
        Log.e("dev", "removeSession   =============================================================");
        deleteFile("session_config");
    }

    public boolean isSessionEmpty() {
        return TextUtils.isEmpty(loadSession());
    }
}
