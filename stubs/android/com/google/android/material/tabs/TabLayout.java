// Stand-in (see README) for Material's TabLayout: icon tabs, selected on a tap; the selected one opaque.
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class TabLayout extends LinearLayout {
    /** The tabs. */
    public final ArrayList<Tab> b_3 = new ArrayList<>();
    /** The tab selection listeners. */
    public final ArrayList<OnTabSelectedListener> H = new ArrayList<>();
    public Tab selected;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A new tab. */
    public Tab h() {
        return new Tab();
    }

    /** Adds the tab, and selects it when asked. */
    public void a(Tab tab, boolean select) {
        tab.position = b_3.size();
        b_3.add(tab);
        addView(tab.view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tab.view.setAlpha(0.4f);
        if (select) {
            tab.a();
        }
    }

    /** The tab at the index. */
    public Tab g(int index) {
        return b_3.get(index);
    }

    public int getTabCount() {
        return b_3.size();
    }

    /** 0 fills the width with the tabs, anything else centres them. */
    public void setTabGravity(int gravity) {
        setGravity(Gravity.CENTER_HORIZONTAL);
        for (Tab tab : b_3) {
            ((LayoutParams) tab.view.getLayoutParams()).weight = gravity == 0 ? 1 : 0;
        }
        requestLayout();
    }

    public class Tab {
        public final TextView view = new TextView(getContext());
        public int position;

        public Tab() {
            view.setGravity(Gravity.CENTER);
            view.setPadding(24, 16, 24, 16);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    a();
                }
            });
        }

        /** Sets the text. */
        public Tab d(CharSequence text) {
            view.setText(text);
            return this;
        }

        /** Sets the icon. */
        public Tab b(int icon) {
            view.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
            return this;
        }

        /** Selects this tab. */
        public void a() {
            Tab previous = selected;
            selected = this;
            for (Tab tab : b_3) {
                tab.view.setAlpha(tab == this ? 1f : 0.4f);
                tab.view.setSelected(tab == this);
            }
            for (OnTabSelectedListener listener : new ArrayList<>(H)) {
                if (previous == this) {
                    listener.onTabReselected(this);
                } else {
                    listener.onTabSelected(this);
                }
            }
        }

        public int getPosition() {
            return position;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /** Selects the tab of the page selected. */
    public static class TabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {
        public final TabLayout tabLayout;

        public TabLayoutOnPageChangeListener(TabLayout tabLayout) {
            this.tabLayout = tabLayout;
        }

        @Override
        public void onPageSelected(int position) {
            tabLayout.g(position).a();
        }
    }
}
