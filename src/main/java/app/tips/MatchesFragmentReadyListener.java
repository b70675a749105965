/*
 * Connects a page that is created late with the tips the activity already holds. The page calls
 * onReady after building its list, and tips chooses which MainActivity list to show; subclasses
 * override that choice.
 */
package app.tips;

import melsavia.melsavia.MainActivity;

import java.util.ArrayList;

/**
 * Attached by the tips reply that came before the page's list existed: once the list exists it
 * shows MainActivity's current tips in it.
 */
public class MatchesFragmentReadyListener {
    public final TipsRequest.ResponseListener responseListener;

    public MatchesFragmentReadyListener(TipsRequest.ResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    /**
     * Casts the fragment's activity to MainActivity, so the page must be hosted there.
     */
    public void onReady(LatestMatchesFragment fragment) {
        fragment.showMatches(tips((MainActivity) fragment.getActivity()));
    }

    public ArrayList<MatchTip> tips(MainActivity activity) {
        return activity.visibleTips;
    }
}
