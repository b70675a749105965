package app.tips;

import melsavia.melsavia.MainActivity;

import java.util.ArrayList;

/** The soccer page's ready listener: it shows MainActivity's allTips. */
public class TipsCacheReadyListener extends MatchesFragmentReadyListener {
    public TipsCacheReadyListener(TipsRequest.ResponseListener responseListener) {
        super(responseListener);
    }

    @Override
    public ArrayList<MatchTip> tips(MainActivity activity) {
        return activity.allTips;
    }
}
