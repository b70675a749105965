/*
 * Inflates the matches layout, keeps its list container and then calls readyListener, so tips that
 * arrived before the view existed still get shown. showMatches rebuilds the list as one TextView
 * per MatchTip. Other code sets readyListener before the view is created and can call showMatches
 * directly once the list exists.
 */
package app.tips;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import melsavia.melsavia.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/** The latest page: a list of tips, one row each with both teams, match time, odds, tip and result. */
public class LatestMatchesFragment extends Fragment {
    /**
     * Set from outside before onCreateView; when it is null, nothing is listed until showMatches
     * is called again.
     */
    public MatchesFragmentReadyListener readyListener;
    public LinearLayout matchesList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.matches, container, false);
        // Must be assigned before the listener runs, because showMatches returns early while
        // matchesList is null.
        matchesList = view.findViewById(R.id.matches_list);
        if (readyListener != null) {
            readyListener.onReady(this);
        }
        return view;
    }

    /** Lists the tips; before the list exists the readyListener shows them once it does. */
    public void showMatches(ArrayList<MatchTip> tips) {
        if (matchesList == null) {
            return;
        }
        // Clearing first makes each call replace the rows instead of appending to them, so a
        // repeated refresh does not duplicate tips.
        matchesList.removeAllViews();
        // Uses the default locale and time zone; matchTime is in epoch milliseconds, so a
        // matchTime of 0 prints as the epoch's date and time in that zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (MatchTip tip : tips) {
            TextView row = new TextView(matchesList.getContext());
            row.setPadding(0, 0, 0, 24);
            row.setText(tip.teamA + " vs " + tip.teamB + "\n" + dateFormat.format(new Date(tip.matchTime))
                    + "\n1: " + tip.homeOdds + "  X: " + tip.drawOdds + "  2: " + tip.awayOdds
                    + "  Other: " + tip.otherOdds + "\nTip: " + tip.correctTip + "  Result: " + tip.wlStatus);
            matchesList.addView(row);
        }
    }
}
