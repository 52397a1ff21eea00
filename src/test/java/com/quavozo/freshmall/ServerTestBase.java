package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quavozo.freshmall.business.widget.NavigationTab;
import com.quavozo.freshmall.entity.User;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.BaseResult;
import com.quavozo.freshmall.network.HttpClientManager;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.standin.StandInServer;
import com.quavozo.freshmall.storage.CityStore;
import com.quavozo.freshmall.storage.SessionStore;
import com.quavozo.freshmall.storage.UserStore;
import com.quavozo.freshmall.ui.MainActivity;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.Interceptor;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the tests that talk to the stand-in server: one fresh server per test class (ports
 * 80/443).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    /** The seed user (stubs/server/seed.json); the app sends md5(PASSWORD). */
    public static final String MOBILE = "13800138000";
    public static final String PASSWORD = "abc12345";
    /**
     * A system property key. System properties are shared by all Robolectric sandboxes, while this
     * class's static fields are not.
     */
    private static final String RUNNING = "standin.running";

    /**
     * One per sandbox's copy of this class. It is set back to null after the class.
     */
    protected static StandInServer server;

    /** The URLs the app requested since the last call of watchRequests. */
    static final List<String> requested = new CopyOnWriteArrayList<>();
    private static final Interceptor WATCH = chain -> {
        // Interceptors run on network threads while tests read on the main thread, hence the
        // copy-on-write list.
        requested.add(chain.request().urlString());
        return chain.proceed(chain.request());
    };

    static void watchRequests() {
        requested.clear();
        List<Interceptor> all = HttpClientManager.getInstance().getHttpClient().interceptors();
        // The client is shared, so the interceptor is added once; a second add would record every
        // URL twice.
        if (!all.contains(WATCH)) all.add(WATCH);
    }

    /**
     * Starts the class's server before its first test: by then Robolectric has installed Conscrypt,
     * whose SSLContext the https side must use (build.md pitfall 7). Each test starts signed out.
     */
    @Before
    public void startServerAndSignOut() throws Exception {
        if (server == null) {
            // Robolectric loads this class once per sandbox: stop a server another sandbox left running
            Object old = System.getProperties().get(RUNNING);
            // Stops the server another sandbox left running, which frees ports 80/443 before this
            // one binds.
            if (old != null) ((Runnable) old).run();
            server = new StandInServer().start();
            final StandInServer running = server;
            // A Runnable is stored rather than the server, because each sandbox loads its own
            // StandInServer class, but Runnable is shared, so the cast above works.
            System.getProperties().put(RUNNING, (Runnable) running::stop);
        }
        // Clears any sign-in a previous test left behind.
        SessionStore.getInstance().removeSession();
        UserStore.getInstance().removeUser();
        // no city chosen yet: the home tab sets the default one (a picked city would outlive its test)
        new File(CityStore.getInstance().context.getDir("config", 0), "city_config").delete();
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) server.stop();
        server = null;
        // The property is removed, so the next class does not stop a server already stopped.
        System.getProperties().remove(RUNNING);
    }

    /** Runs the main looper until done holds or 10 s pass. */
    public static void idleUntil(BooleanSupplier done) {
        // The deadline is wall-clock time, because answers come from network threads. On timeout
        // this returns without failing, and callers assert afterwards.
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives network threads time to post their results.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // A last idle runs whatever was posted, even when done held at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen started with its extras (key, value…). */
    public static <T extends Activity> T launch(Class<T> type, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            // Extras come in key, value pairs. Integers go in as int extras, and anything else
            // must be a String or the cast throws.
            if (extras[i + 1] instanceof Integer) intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
            else intent.putExtra((String) extras[i], (String) extras[i + 1]);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The app from its start, on the person tab. */
    public static MainActivity personTab() {
        MainActivity main = launch(MainActivity.class);
        main.mNavigationBar.getChildAt(NavigationTab.PERSONAL.index).performClick();
        // With a condition that always holds, this runs the looper once.
        idleUntil(() -> true);
        return main;
    }

    /** Taps the person tab's entry showing this text: the screen it opens (of this type; null: any). */
    public static <T extends Activity> T fromPerson(String entry, Class<T> type) {
        tap(shown(personTab(), entry));
        return next(type);
    }

    /** The intent of the screen the app started last (waited for), which must be of this type (null: any). */
    public static Intent started(Class<?> type) {
        // Waits only when nothing has been started yet. getNextStartedActivity then takes the
        // intent off the queue, so each start is read once.
        if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null) {
            idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", next);
        // Compared by class name, because the intent holds only the component.
        if (type != null) assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The screen the app started last (of this type; null: any), created and shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = started(type);
        try {
            // Builds the class the intent names, so with a null type the real screen is built.
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the view shows this text and returns the TextView showing it. */
    public static TextView shown(View inside, String text) {
        // Waits up to 10 s, then looks once more, so the failure lists every shown text.
        idleUntil(() -> find(inside, text) != null);
        TextView view = find(inside, text);
        if (view == null) throw new AssertionError("not shown: " + text + " in " + texts(inside));
        return view;
    }

    public static TextView shown(Activity screen, String text) {
        return shown(screen.getWindow().getDecorView(), text);
    }

    /** The shown TextView whose text is this, or null. */
    public static TextView find(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree from the search.
        if (view.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares the characters of styled and plain text alike.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Every shown text under the view, one a line. */
    public static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        // Each TextView adds its text and a newline, parents before children, so callers can match
        // "text\n" as a whole line.
        String out = view instanceof TextView ? ((TextView) view).getText() + "\n" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out += texts(((ViewGroup) view).getChildAt(i));
        }
        return out;
    }

    /** Taps the view, or the nearest parent that takes clicks, and lets the app answer. */
    public static void tap(View view) {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        // The loop above climbs to the nearest ancestor that has a click listener. If there is
        // none, the topmost view gets the click.
        view.performClick();
        // Runs the looper once so the app can react to the click.
        idleUntil(() -> true);
    }

    /** Taps the view showing this text (the first found). */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("no " + text + " in " + texts(root));
        tap(view);
    }

    public static void tap(Activity screen, String text) {
        tap(screen.getWindow().getDecorView(), text);
    }

    /** The dialog shown last. */
    public static View dialog() {
        // Throws a NullPointerException if no dialog has been shown yet.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps what shows this text in a dialog on show, once there is one showing it. */
    public static void tapInDialog(String text) {
        idleUntil(() -> inDialog(text) != null);
        tap(inDialog(text));
    }

    private static TextView inDialog(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialogs shown earlier and since closed are skipped. The first showing dialog that
            // has the text wins.
            TextView view = dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
            if (view != null) return view;
        }
        return null;
    }

    /** The list's first row that shows the text, as the list draws it. */
    public static View rowWith(ListView list, String text) {
        idleUntil(() -> list.getAdapter() != null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built fresh with no recycled view, so rows off screen are searched too.
            // Positions count any header rows.
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(text)) return row;
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Answers the picture picker the screen started last with a new picture file of this name. */
    public static void pickPicture(Activity screen, int resultCode, String name) throws Exception {
        Intent request = shadowOf(screen).getNextStartedActivity();
        File file = new File(screen.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Only the first four bytes of the PNG signature are written. The screen gets a path,
            // not a whole image.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getPath());
        // Returns the file's path under "images", as the answer to the request the screen started.
        shadowOf(screen).receiveResult(request, resultCode, new Intent().putStringArrayListExtra("images", paths));
    }

    /** Waits for the toast saying text, which must come. */
    public static void expectToast(String text) {
        // Matches only the latest toast. An earlier toast with the same text also passes.
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Runs the main looper until no request is on its way, no (loading) dialog shows and nothing is left to run. */
    public static void settle() {
        Dispatcher calls = HttpClientManager.getInstance().getHttpClient().getDispatcher();
        // Needs no call running or queued, no latest dialog showing, and an idle main looper, all
        // within 10 s.
        idleUntil(() -> calls.getRunningCallCount() + calls.getQueuedCallCount() == 0
                && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing())
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Signs a seed user in as the login screen does: a session the server knows, and the user. */
    public static User signIn(String mobile) {
        // The server makes the session directly, so no login request goes over the network.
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
        // Waits up to 10 s for onFinish. On timeout, the recorder's fields stay as they were.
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
            // Keeps the session as login does, so later requests carry it.
            SessionStore.getInstance().saveSession(session);
        }

        @Override
        public void onFinish() {
            finished = true;
        }
    }
}
