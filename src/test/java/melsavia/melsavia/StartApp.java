/*
 * Asserts nothing, so it passes whenever the launch and the wait end without an exception; its
 * output is the printed class name and texts. The ServerStandIn is stopped in finally, even when
 * launching throws.
 */
package melsavia.melsavia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ServerStandIn;

/**
 * Starts the app under Robolectric, its host here: mvn -q test -Dtest=StartApp. It runs the server
 * stand-in with its sample tips, launches the launcher activity, lets the main looper run for three
 * seconds and prints the activity's class and the texts that show.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        ServerStandIn server = new ServerStandIn("stubs/server/tips.json");
        try {
            Activity activity = TestSupport.launch();
            // Idling the main looper every 20 milliseconds runs the messages that other threads
            // post, such as server replies, as they arrive.
            for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            System.out.println(activity.getClass().getName());
            System.out.print(TestSupport.texts(activity.getWindow().getDecorView()));
        } finally {
            server.stop();
        }
    }
}
