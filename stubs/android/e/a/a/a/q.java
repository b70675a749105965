// Stand-in (see README) for Play Billing's broadcast manager.
package e.a.a.a;

import android.content.Context;

public class q {
    public final Context a;
    /** The purchases receiver. */
    public final p b;

    public q(Context context, h listener) {
        a = context;
        b = new p(this, listener);
    }
}
