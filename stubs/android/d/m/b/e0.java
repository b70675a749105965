// Stand-in (see README) for AndroidX's FragmentPagerAdapter.
package d.m.b;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public abstract class e0 {
    public final FragmentManager fragmentManager;

    public e0(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();

    public void addPage(ViewGroup container, int position) {
        fragmentManager.frameworkManager.beginTransaction().add(container.getId(), getItem(position)).commit();
    }
}
