package com.quavozo.freshmall;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavozo.freshmall.helper.CitySelector;
import com.quavozo.freshmall.network.HttpClientManager;
import com.squareup.okhttp.Dispatcher;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README "Start"): the stand-in server, then MainActivity or the Activity named by
 * -Dscreen=ui.Foo (extras from -Dextras=k=v,…, strings but k:int=5 an int; -Dsignin=mobile signs a seed user in first),
 * until its requests are answered; prints the text it shows and writes target/screens/Foo.png.
 * Not a test: the pom keeps it out of the default run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLaunch extends ServerTestBase {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        String screen = System.getProperty("screen", "ui.MainActivity");
        // A name not starting with "com." is taken inside the app package: ui.Foo becomes
        // com.quavozo.freshmall.ui.Foo.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(
                screen.startsWith("com.") ? screen : "com.quavozo.freshmall." + screen);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // An empty -Dextras splits into one empty pair; it has no '=' and is skipped.
        for (String pair : System.getProperty("extras", "").split(",")) {
            // eq > 0 demands a non-empty key; a pair without '=' or starting with it is dropped.
            int eq = pair.indexOf('=');
            String key = eq > 0 ? pair.substring(0, eq).trim() : "";
            // n:int=5 puts the int 5 under "n" by cutting the 4 characters ":int"; a non-number
            // throws. Keys and int values are trimmed, string values keep their spaces.
            if (key.endsWith(":int")) intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(pair.substring(eq + 1).trim()));
            else if (eq > 0) intent.putExtra(key, pair.substring(eq + 1));
        }
        // Signs in before the screen is built, so it starts with a session.
        if (System.getProperty("signin") != null) signIn(System.getProperty("signin"));
        new CitySelector(RuntimeEnvironment.getApplication()).ensureCity(); // as the home tab does first
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settleAll();

        View root = activity.getWindow().getDecorView();
        int w = root.getWidth(), h = root.getHeight();
        // Measured and laid out again at its own size, so views filled in by the answers are
        // placed before drawing.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        System.out.println("---- " + type.getSimpleName() + (intent.getExtras() == null ? "" : " " + intent.getExtras()) + " shows:");
        print(root);
        // ARGB_8888 takes 4 bytes a pixel: 720x1280 needs 3,686,400 bytes.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + type.getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream png = new FileOutputStream(out)) {
            // PNG is lossless and ignores the quality value.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("---- picture: " + out.getAbsolutePath());
    }

    /** Runs the main looper until no request has been open for a second (images too), 20 s at most. */
    private static void settleAll() {
        // Only calls made through this OkHttp client are counted; requests made another way do not
        // hold the loop.
        Dispatcher calls = HttpClientManager.getInstance().getHttpClient().getDispatcher();
        long deadline = System.currentTimeMillis() + 20000;
        long quietSince = System.currentTimeMillis();
        // Ends after one quiet second or at 20 s, whichever comes first; a call still open at 20 s
        // is not waited for.
        while (System.currentTimeMillis() < deadline && System.currentTimeMillis() - quietSince < 1000) {
            idleUntil(() -> true);
            // Any running or queued call starts the quiet second again.
            if (calls.getRunningCallCount() + calls.getQueuedCallCount() > 0) quietSince = System.currentTimeMillis();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt fails the run instead of being swallowed.
                throw new IllegalStateException(e);
            }
        }
        // One last run for work posted by the final answers.
        idleUntil(() -> true);
    }

    /** The visible TextViews (buttons and edit boxes too), in drawing order. */
    private static void print(View view) {
        // A hidden or gone view hides its whole subtree, so its children are not visited.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts, such as unfilled edit boxes, print nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
