// Stand-in (see README) for AppCompat's AlertDialog and its Builder i.a: a framework AlertDialog.
package d.b.c;

import android.app.AlertDialog;
import android.content.Context;

import androidx.appcompat.app.AlertController;

public class i {
    public static class a {
        public final Context context;
        public final AlertController.b a = new AlertController.b();

        public a(Context context) {
            this.context = context;
        }

        /** Builds the dialog from the params and shows it. */
        public AlertDialog b() {
            return new AlertDialog.Builder(context).setMessage(a.f).setNegativeButton(a.g, a.h)
                    .setPositiveButton(a.i, a.j).setCancelable(a.k).show();
        }
    }
}
