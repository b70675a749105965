/*
 * Keeps the tab bar and the pager in step when a tab is tapped. The selected position is stored in
 * MainActivity first and then used to move the ViewPager, so both always agree.
 */
package app.tips;

import com.google.android.material.tabs.TabLayout;

import melsavia.melsavia.MainActivity;

/** Shows the page of the selected tab and keeps that tab in MainActivity.selectedTab. */
public class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final MainActivity activity;

    public TabSelectionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.selectedTab = tab.getPosition();
        activity.viewPager.setCurrentItem(activity.selectedTab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
