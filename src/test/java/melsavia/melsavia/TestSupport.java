/*
 * Helps Robolectric tests drive the app as a user would. startServer hands the given tips JSON to
 * a ServerStandIn through a temporary file. launch creates whichever activity the manifest marks
 * as launcher. waitUntil advances the main looper while background threads finish, and texts
 * flattens a view tree into lines a test can compare. The methods share no state.
 */
package melsavia.melsavia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.ServerStandIn;

/** What the tests share: the server stand-in, the launcher start and waiting on the main looper. */
public final class TestSupport {
    /**
     * ServerStandIn reads tips only from a path, so the JSON goes through a file that deleteOnExit
     * removes when the JVM ends; the returned server keeps running until its stop is called.
     */
    public static ServerStandIn startServer(String tipsJson) throws Exception {
        File tips = File.createTempFile("tips", ".json");
        tips.deleteOnExit();
        Files.write(tips.toPath(), tipsJson.getBytes(StandardCharsets.UTF_8));
        return new ServerStandIn(tips.getPath());
    }

    /** Starts the activity that the package manager names as launcher, as the device does. */
    public static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolving through the package manager follows whichever activity carries the launcher
        // filter instead of a fixed class.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the returned activity
        // already has its views laid out.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until done holds; fails after 20 s. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        // The check comes before any idling, so a condition that already holds returns at once;
        // the deadline is wall-clock time, not looper time.
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // idleFor moves the paused main looper's clock 20 ms on and runs what falls due, so
            // posted and delayed callbacks fire; the real sleep gives executor and server threads
            // time between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** The texts of the shown views under view, a line each; an empty field shows its hint in brackets. */
    public static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        // isShown also needs every ancestor to be visible, so text inside a hidden parent is left
        // out.
        if (view instanceof TextView && view.isShown()) {
            TextView textView = (TextView) view;
            if (textView.length() > 0) {
                texts.append(textView.getText()).append('\n');
            } else if (view instanceof EditText) {
                texts.append('[').append(textView.getHint()).append("]\n");
            }
        }
        // Children are visited depth-first in child order, so lines follow layout order; for a
        // view that isn't a ViewGroup the condition ends the loop at once.
        for (int index = 0; view instanceof ViewGroup && index < ((ViewGroup) view).getChildCount(); index++) {
            texts.append(texts(((ViewGroup) view).getChildAt(index)));
        }
        return texts.toString();
    }
}
