/*
 * Shows four counters on the home page. The int fields are read only when the view is created, and
 * each is printed as its number, a line break and a label, so allMatches 3 becomes "3\nMatches".
 * The TextView fields are kept so the counters can be rewritten after creation. Counters that were
 * never set show 0.
 */
package app.tips;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import melsavia.melsavia.R;

/** The home page: the counters that TipsHandler fills from the server's details. */
public class StatsFragment extends Fragment {
    public int allMatches, upcomingMatches, correctTips, allMembers;
    public TextView matchesText, upcomingMatchesText, correctTipsText, membersText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stats, container, false);
        matchesText = view.findViewById(R.id.matches);
        upcomingMatchesText = view.findViewById(R.id.upcoming_matches);
        correctTipsText = view.findViewById(R.id.correct_tips);
        membersText = view.findViewById(R.id.members);
        matchesText.setText(allMatches + "\nMatches");
        upcomingMatchesText.setText(upcomingMatches + "\nUpcoming Matches");
        correctTipsText.setText(correctTips + "\nCorrect Tips");
        membersText.setText(allMembers + "\nHappy Members");
        return view;
    }
}
