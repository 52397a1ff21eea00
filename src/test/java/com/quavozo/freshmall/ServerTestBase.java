package com.quavozo.freshmall;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quavozo.freshmall.entity.User;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.BaseResult;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.standin.StandInServer;
import com.quavozo.freshmall.storage.CityStore;
import com.quavozo.freshmall.storage.SessionStore;
import com.quavozo.freshmall.storage.UserStore;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the tests that talk to the stand-in server: one fresh server per test class (ports
 * 80/443).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    /** The seed user (stubs/server/seed.json); the app sends md5(PASSWORD). */
    public static final String MOBILE = "13800138000";
    public static final String PASSWORD = "abc12345";
    private static final String RUNNING = "standin.running";

    protected static StandInServer server;

    /**
     * Starts the class's server before its first test: by then Robolectric has installed Conscrypt,
     * whose SSLContext the https side must use (build.md pitfall 7). Each test starts signed out.
     */
    @Before
    public void startServerAndSignOut() throws Exception {
        if (server == null) {
            // Robolectric loads this class once per sandbox: stop a server another sandbox left running
            Object old = System.getProperties().get(RUNNING);
            if (old != null) ((Runnable) old).run();
            server = new StandInServer().start();
            final StandInServer running = server;
            System.getProperties().put(RUNNING, (Runnable) running::stop);
        }
        SessionStore.getInstance().removeSession();
        UserStore.getInstance().removeUser();
        // no city chosen yet: the home tab sets the default one (a picked city would outlive its test)
        new File(CityStore.getInstance().context.getDir("config", 0), "city_config").delete();
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) server.stop();
        server = null;
        System.getProperties().remove(RUNNING);
    }

    /** Runs the main looper until done holds or 10 s pass. */
    public static void idleUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs a seed user in as the login screen does: a session the server knows, and the user. */
    public static User signIn(String mobile) {
        SessionStore.getInstance().saveSession(server.signIn(mobile));
        StandInServer.User u = server.userByMobile(mobile);
        User user = new User();
        user.user_id = u.user_id;
        user.username = u.username;
        user.true_name = u.true_name;
        user.head_ico = u.head_ico;
        UserStore.getInstance().saveUser(user);
        return user;
    }

    /** POSTs params (key, value, …) through ApiRequest as the app does and waits for the answer. */
    public static Recorder post(String url, String... params) {
        Recorder recorder = new Recorder();
        ApiRequest.Builder builder = new ApiRequest.Builder(RuntimeEnvironment.getApplication()).url(url).callback(recorder);
        for (int i = 0; i < params.length; i += 2) builder.param(params[i], params[i + 1]);
        builder.post();
        idleUntil(() -> recorder.finished);
        return recorder;
    }

    /** Records what the app's network layer delivers; keeps a delivered session as login does. */
    public static class Recorder extends ResultCallback<BaseResult> {
        public BaseResult result;
        public String failure;
        public String message;
        public boolean finished;

        @Override
        public void onSuccess(BaseResult response) {
            result = response;
        }

        @Override
        public void onFailure(String message) {
            failure = message;
        }

        @Override
        public void onMessage(String session) {
            message = session;
            SessionStore.getInstance().saveSession(session);
        }

        @Override
        public void onFinish() {
            finished = true;
        }
    }
}
