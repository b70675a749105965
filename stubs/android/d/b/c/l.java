// Stand-in (see README) for AppCompat's AppCompatActivity: a framework Activity.
package d.b.c;

import android.app.Activity;
import android.widget.Toolbar;

import androidx.fragment.app.FragmentManager;

public class l extends Activity {
    public Delegate r() {
        return new Delegate();
    }

    public SupportActionBar s() {
        return new SupportActionBar();
    }

    public FragmentManager n() {
        return new FragmentManager(getFragmentManager());
    }

    public class Delegate {
        /** Makes the toolbar the action bar. */
        public void x(Toolbar toolbar) {
            setActionBar(toolbar);
        }
    }

    public class SupportActionBar {
        /** Sets the action bar's subtitle. */
        public void n(CharSequence subtitle) {
            getActionBar().setSubtitle(subtitle);
        }
    }
}
