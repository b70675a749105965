// Stand-in (see README) for AndroidX's ActivityCompat.
package d.i.b;

import android.app.Activity;

public class a {
    /** Requests permissions. */
    public static void e(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
