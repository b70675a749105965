// Stand-in (see README) for AndroidX's ContextCompat.
package d.i.c;

import android.content.Context;
import android.os.Process;

public class a {
    /** Checks a permission. */
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
