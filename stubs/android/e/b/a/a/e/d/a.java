// Stand-in (see README) for Play Billing's logger.
package e.b.a.a.e.d;

import android.util.Log;

public class a {
    /** Logs a verbose line. */
    public static void e(String tag, String message) {
        Log.v(tag, message);
    }

    /** Logs a warning. */
    public static void f(String tag, String message) {
        Log.w(tag, message);
    }
}
