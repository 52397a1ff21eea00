/*
 * Persists a User's id, username, head_ico and true_name in user_config, behind a lazily created
 * singleton. loadUser returns null when no file exists. removeUser deletes the file, so the next
 * load returns null again.
 */
package com.quavozo.freshmall.storage;

import com.quavozo.freshmall.app.AppController;
import com.quavozo.freshmall.entity.User;

import java.util.Properties;

public class UserStore extends PreferenceStore {

    private static UserStore instance;

    private UserStore() {
        super(AppController.getInstance());
    }

    public static UserStore getInstance() {
        if (instance == null) {
            instance = new UserStore();
        }
        return instance;
    }

    public void saveUser(User user) {
        Properties props = loadProperties("user_config");
        props.setProperty("user.user_id", String.valueOf(user.user_id));
        // Null strings are stored as "", so after a round trip they load as "" rather than null;
        // user_id is written as its decimal string.
        props.setProperty("user.username", nonNull(user.username));
        props.setProperty("user.head_ico", nonNull(user.head_ico));
        props.setProperty("user.true_name", nonNull(user.true_name));
        saveProperties(props, "user_config");
    }

    public User loadUser() {
        User user = null;
        Properties props = loadProperties("user_config");
        if (!props.isEmpty()) {
            user = new User();
            user.user_id = getInt(props, "user.user_id");
            user.username = getProperty(props, "user.username");
            user.head_ico = getProperty(props, "user.head_ico");
            user.true_name = getProperty(props, "user.true_name");
        }
        return user;
    }

    public void removeUser() {
        deleteFile("user_config");
    }
}
