/*
 * Application subclass that records itself in a static field when created, installs the crash
 * handler and initialises the shared image loader with the app's default display options.
 * getUserId reads the stored user on every call and does not cache it.
 */
package com.quavozo.freshmall.app;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quavozo.freshmall.entity.User;
import com.quavozo.freshmall.helper.CrashHandler;
import com.quavozo.freshmall.storage.ImageOptions;
import com.quavozo.freshmall.storage.UserStore;

/**
 * The application: starts the crash handler and the image loader.
 */
public class AppController extends Application {

    private static AppController instance;

    public static AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance returns this object from here on; before onCreate it returns
        // null.
        instance = this;
        CrashHandler.getInstance().init(this);
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(ImageOptions.getDefault())
                .build());
    }

    /**
     * The signed-in user's id, 0 when no user is stored.
     */
    public int getUserId() {
        User user = UserStore.getInstance().loadUser();
        return user == null ? 0 : user.user_id;
    }
}
