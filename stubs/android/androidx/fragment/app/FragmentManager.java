// Stand-in (see README) for AndroidX's FragmentManager: it holds the framework's one.
package androidx.fragment.app;

public class FragmentManager {
    public final android.app.FragmentManager frameworkManager;

    public FragmentManager(android.app.FragmentManager frameworkManager) {
        this.frameworkManager = frameworkManager;
    }
}
