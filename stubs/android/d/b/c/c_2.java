// Stand-in (see README) for AppCompat's ActionBarDrawerToggle.
package d.b.c;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Toolbar;

import androidx.drawerlayout.widget.DrawerLayout;

import d.b.e.a.d_2;

public class c_2 implements DrawerLayout.DrawerListener {
    public final ToolbarSide a;
    public final DrawerLayout b;
    public final d_2 c;
    /** The open (d) and close (e) descriptions' string ids. */
    public final int d, e;
    /** Whether the missing navigation icon was warned of. */
    public boolean f;

    public c_2(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDescription,
               int closeDescription) {
        a = new ToolbarSide(toolbar);
        b = drawerLayout;
        c = new d_2(activity);
        d = openDescription;
        e = closeDescription;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (b.n(Gravity.START)) {
                    b.b(Gravity.START);
                } else {
                    b.openDrawer(Gravity.START);
                }
            }
        });
    }

    /** Sets the icon's progress, 0 closed to 1 open. */
    public void e(float progress) {
        c.setProgress(progress);
    }

    @Override
    public void onDrawerOpened(View drawer) {
        e(1);
    }

    @Override
    public void onDrawerClosed(View drawer) {
        e(0);
    }

    public static class ToolbarSide {
        public final Toolbar toolbar;

        public ToolbarSide(Toolbar toolbar) {
            this.toolbar = toolbar;
        }

        /** Tells whether the navigation button shows. */
        public boolean d() {
            return toolbar.getNavigationIcon() != null;
        }

        /** Sets the navigation icon and its description. */
        public void b(Drawable icon, int description) {
            toolbar.setNavigationIcon(icon);
            toolbar.setNavigationContentDescription(description);
        }
    }
}
