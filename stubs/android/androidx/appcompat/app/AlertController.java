// Stand-in (see README) for AppCompat's AlertController and its params b.
package androidx.appcompat.app;

import android.content.DialogInterface;

public class AlertController {
    public static class b {
        /** The message. */
        public CharSequence f;
        /** The negative button's text (g) and listener (h). */
        public CharSequence g;
        public DialogInterface.OnClickListener h;
        /** The positive button's text (i) and listener (j). */
        public CharSequence i;
        public DialogInterface.OnClickListener j;
        /** Whether the dialog can be cancelled. */
        public boolean k;
    }
}
