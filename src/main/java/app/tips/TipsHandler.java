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

/**
 * Handler that refreshes everything on any message it receives: latest tips, visible tips and the
 * stats counters, as three independent requests whose replies can arrive in any order.
 */
public class TipsHandler extends Handler {
    public final MainActivity context;

    @SuppressLint("HandlerLeak")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String data = "";
        SharedPreferences preferences = context.getSharedPreferences("LoginPreference", Context.MODE_PRIVATE);
        // Falls back to 5 when no status has been stored, and is sent as the keyword parameter,
        // e.g. latest_matches=1&keyword=5.
        int userStatus = preferences.getInt("user_status",5);
        try {
            data = URLEncoder.encode("latest_matches", "UTF-8") + "=" + URLEncoder.encode("1", "UTF-8");
            data += "&" + URLEncoder.encode("keyword", "UTF-8") + "=" + URLEncoder.encode(""+userStatus, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String text = "https://match-feed.example/get_tips.php?" + data;
        TipsRequest tipsRequest = new TipsRequest(context, text);
        tipsRequest.listener = new TipsRequest.ResponseListener() {
            @Override
            public void onResponse(JSONObject response) {
                // Either tips reply sets dataLoaded, which RefreshThread reads to switch to its
                // longer wait.
                context.dataLoaded = true;
                context.allTips = MainActivity.parseTips(context,response);
                // Created once and reused on later refreshes, so the ready listener is attached
                // only the first time.
                if(context.tipsFetchTask == null) {
                    context.tipsFetchTask = new TipsCache();
                    // Here this is the anonymous ResponseListener, not the TipsHandler.
                    context.tipsFetchTask.readyListener = new TipsCacheReadyListener(this);
                }
                context.tipsFetchTask.showMatches(context.allTips);
            }
        };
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
                if(context.tipsAdapter == null) {
                    context.tipsAdapter = new LatestMatchesFragment();
                    context.tipsAdapter.readyListener = new MatchesFragmentReadyListener(this);
                }
                context.tipsAdapter.showMatches(context.visibleTips);
            }
        };
        visibleTipsRequest.execute();
        /*Start fetching data used by stats fragment*/
        TipsRequest request = new TipsRequest(context,"https://match-feed.example/home_details.php?get_details");
        request.listener = new TipsRequest.ResponseListener() {
            @Override
            public void onResponse(JSONObject object) throws JSONException {
                if(context.tipsLoader == null) {
                    context.tipsLoader = new StatsFragment();
                }
                StatsFragment loader = context.tipsLoader;
                // All four getInt calls come before any assignment, so a missing or non-integer
                // key leaves every loader field unchanged; TipsRequest only prints the resulting
                // JSONException.
                int upcomingMatches = object.getInt("upcoming_matches");
                int allMatches = object.getInt("all_matches");
                int correctTips = object.getInt("correct_tips");
                int allMembers = object.getInt("all_members");
                loader.allMatches = allMatches;
                loader.upcomingMatches = upcomingMatches;
                loader.correctTips = correctTips;
                loader.allMembers = allMembers;
                // The newline puts the count above its label, e.g. "12\nMatches".
                loader.matchesText.setText(allMatches + "\nMatches");
                loader.upcomingMatchesText.setText(upcomingMatches + "\nUpcoming Matches");
                loader.correctTipsText.setText(correctTips + "\nCorrect Tips");
                loader.membersText.setText(allMembers + "\nHappy Members");
            }
        };
        request.execute();
    }

    public TipsHandler(MainActivity context) {
        super();
        this.context = context;
    }
}
