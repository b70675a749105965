/*
 * Only the chosen list differs from MatchesFragmentReadyListener; onReady and the stored
 * responseListener are inherited unchanged.
 */
package app.tips;

import melsavia.melsavia.MainActivity;

import java.util.ArrayList;

/** The soccer page's ready listener: it shows MainActivity's allTips. */
public class UpcomingMatchesReadyListener extends MatchesFragmentReadyListener {
    public UpcomingMatchesReadyListener(TipsRequest.ResponseListener responseListener) {
        super(responseListener);
    }

    @Override
    public ArrayList<MatchTip> tips(MainActivity activity) {
        return activity.allTips;
    }
}
