// Stand-in (see README) for AndroidX's Fragment: the framework's android.app.Fragment.
package androidx.fragment.app;

public class Fragment extends android.app.Fragment {
}
