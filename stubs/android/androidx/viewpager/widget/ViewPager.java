// Stand-in (see README) for AndroidX's ViewPager: each page in its own container, the current one shown.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import d.m.b.e0;

import java.util.List;

public class ViewPager extends FrameLayout {
    /** The page change listeners, null until the first is added. */
    public List<OnPageChangeListener> S;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(e0 adapter) {
        for (int position = 0; position < adapter.getCount(); position++) {
            FrameLayout page = new FrameLayout(getContext());
            page.setId(generateViewId());
            addView(page);
            adapter.addPage(page, position);
        }
        show(0);
    }

    public void setCurrentItem(int item) {
        show(item);
        if (S != null) {
            for (OnPageChangeListener listener : S) {
                listener.onPageSelected(item);
            }
        }
    }

    public void show(int item) {
        for (int index = 0; index < getChildCount(); index++) {
            getChildAt(index).setVisibility(index == item ? VISIBLE : GONE);
        }
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }
}
