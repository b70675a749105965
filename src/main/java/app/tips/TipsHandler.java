/*
 * Handles each incoming message by starting three independent GET requests: latest matches, all
 * matches, and home statistics. The message contents are ignored, so any message triggers a full
 * reload. Each response writes its parsed data into fields of the main activity and passes it to a
 * fragment. Each fragment is created the first time its response arrives and is reused on later
 * reloads. Setting dataLoaded on the activity is what lengthens the RefreshThread cycle.
 */
package app.tips;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import melsavia.melsavia.MainActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class TipsHandler extends Handler {
    public final MainActivity context;

    @SuppressLint("HandlerLeak")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String data = "";
        SharedPreferences preferences = context.getSharedPreferences("LoginPreference", Context.MODE_PRIVATE);
        // The status defaults to 5 when no login status has been saved.
        int userStatus = preferences.getInt("user_status",5);
        try {
            // With status 5, this builds latest_matches=1&keyword=5; these ASCII names and digits
            // pass through URLEncoder unchanged.
            data = URLEncoder.encode("latest_matches", "UTF-8") + "=" + URLEncoder.encode("1", "UTF-8");
            data += "&" + URLEncoder.encode("keyword", "UTF-8") + "=" + URLEncoder.encode(""+userStatus, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not reached
            // in practice.
            e.printStackTrace();
        }
        String text = "https://match-feed.example/get_tips.php?" + data;
        TipsRequest tipsRequest = new TipsRequest(context, text);
        tipsRequest.listener = new TipsRequest.ResponseListener() {
            @Override
            public void onResponse(JSONObject response) {
                // Either match request sets dataLoaded, so whichever returns first switches the
                // refresh interval.
                context.dataLoaded = true;
                context.allTips = MainActivity.parseTips(context,response);
                // The fragment is built only on the first response; later refreshes just call
                // showMatches with the new tips.
                if(context.upcomingMatchesFragment == null) {
                    context.upcomingMatchesFragment = new UpcomingMatchesFragment();
                    // Inside the anonymous class, this is the ResponseListener, not the handler.
                    context.upcomingMatchesFragment.readyListener = new UpcomingMatchesReadyListener(this);
                }
                context.upcomingMatchesFragment.showMatches(context.allTips);
            }
        };
        // Requests run asynchronously, so the three callbacks can complete in any order.
        tipsRequest.execute();
        //Start request for visible tips
        data = "";
        try {
            data = URLEncoder.encode("all_matches", "UTF-8") + "=" + URLEncoder.encode("1", "UTF-8");
            data += "&" + URLEncoder.encode("keyword", "UTF-8") + "=" + URLEncoder.encode(""+userStatus, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        text = "https://match-feed.example/get_tips.php?" + data;
        TipsRequest visibleTipsRequest = new TipsRequest(context, text);
        visibleTipsRequest.listener = new TipsRequest.ResponseListener() {
            @Override
            public void onResponse(JSONObject response) {
                context.visibleTips = MainActivity.parseTips(context,response);
                context.dataLoaded = true;
                if(context.latestMatchesFragment == null) {
                    context.latestMatchesFragment = new LatestMatchesFragment();
                    context.latestMatchesFragment.readyListener = new MatchesFragmentReadyListener(this);
                }
                context.latestMatchesFragment.showMatches(context.visibleTips);
            }
        };
        visibleTipsRequest.execute();
        /*Start fetching data used by stats fragment*/
        TipsRequest request = new TipsRequest(context,"https://match-feed.example/home_details.php?get_details");
        request.listener = new TipsRequest.ResponseListener() {
            @Override
            public void onResponse(JSONObject object) throws JSONException {
                if(context.statsFragment == null) {
                    // The stats fragment is created lazily in the same way as the match fragments.
                    context.statsFragment = new StatsFragment();
                }
                StatsFragment stats = context.statsFragment;
                // All four getInt calls come before any assignment, so a missing or non-integer
                // key leaves every stats field unchanged; TipsRequest only prints the resulting
                // JSONException.
                int upcomingMatches = object.getInt("upcoming_matches");
                int allMatches = object.getInt("all_matches");
                int correctTips = object.getInt("correct_tips");
                int allMembers = object.getInt("all_members");
                stats.allMatches = allMatches;
                stats.upcomingMatches = upcomingMatches;
                stats.correctTips = correctTips;
                stats.allMembers = allMembers;
                // A count of 120 displays as "120" on one line and "Matches" on the next.
                stats.matchesText.setText(allMatches + "\nMatches");
                stats.upcomingMatchesText.setText(upcomingMatches + "\nUpcoming Matches");
                stats.correctTipsText.setText(correctTips + "\nCorrect Tips");
                stats.membersText.setText(allMembers + "\nHappy Members");
            }
        };
        request.execute();
    }

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so handleMessage
     * runs on that thread.
     */
    public TipsHandler(MainActivity context) {
        super();
        this.context = context;
    }
}
