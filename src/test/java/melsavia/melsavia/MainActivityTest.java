/*
 * Robolectric tests of MainActivity's tabbed screen against a ServerStandIn serving
 * stubs/server/tips.json. Before each activity starts, one logged-in user with user_status 1 is
 * saved in "LoginPreference". The tests check the tabs and pages, the refresh that fills the stats
 * and both tip lists, parseTips on a malformed row, the share chooser, the drawer and exit dialog,
 * and the profile page. After each test the activity is torn down and the shared Volley queue is
 * stopped and cleared.
 */
package melsavia.melsavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import app.tips.MatchTip;
import app.tips.TipsRequest;

import com.android.volley.NetworkDispatcher;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import standin.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ServerStandIn server;
    private ActivityController<MainActivity> controller;

    @Before
    public void startServer() throws Exception {
        server = TestSupport.startServer(new String(Files.readAllBytes(Paths.get("stubs/server/tips.json"))));
        // The server holds one user; the refresh test waits for the members counter to reach 1.
        server.users.add(new JSONObject().put("username", "tipster").put("user_status", 1));
        // Written before any activity is built, so the activity opens logged in with user_status
        // 1.
        RuntimeEnvironment.getApplication().getSharedPreferences("LoginPreference", Context.MODE_PRIVATE).edit()
                .putString("username", "tipster").putInt("user_status", 1).putBoolean("logged", true).apply();
    }

    @After
    public void stop() {
        server.stop();
        if (controller != null) {
            controller.pause().stop().destroy(); // pausing ends RefreshThread's loop
        }
        if (TipsRequest.requestQueue != null) { // Robolectric drops undelivered responses, so each test gets its own queue
            TipsRequest.requestQueue.stop();
            TipsRequest.requestQueue = null;
        }
    }

    /**
     * Passes the tab to open through the "tab" extra; setup takes the activity through create,
     * start, resume and the visible state before returning it.
     */
    private MainActivity open(int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", tab);
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void theScreenShowsFourTabsOnTheExtrasPageAndATapShowsItsPage() {
        // Opening on tab 1 shows the latest page first.
        MainActivity activity = open(1);
        assertEquals("Gol Predicts", activity.getSupportActionBar().getTitle().toString());
        assertEquals("Accurate Predictions", activity.getSupportActionBar().getSubtitle().toString());
        assertEquals(4, activity.tabLayout.getTabCount());
        assertEquals(1, activity.viewPager.getCurrentItem());
        // isShown is true only when the view and all its parents are visible, so it tells which
        // page the pager is showing.
        assertTrue(activity.latestMatchesFragment.getView().isShown());
        ((View) activity.tabLayout.getTabAt(0).view).performClick(); // a tap on the tab
        // TabSelectionListener stored the tapped position and moved the pager.
        assertEquals(0, activity.selectedTab);
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertTrue(activity.statsFragment.getView().isShown());
    }

    @Test
    public void aRefreshFillsTheStatsAndListsTheTipsForTheSavedStatus() throws Exception {
        final MainActivity activity = open(0);
        // Waits for every part of the refresh: the stats details and both tip lists.
        TestSupport.waitUntil(() -> activity.statsFragment.allMembers == 1 && activity.allTips != null && activity.visibleTips != null);
        // The refresh's three requests share one queue and its four network dispatchers.
        assertTrue(Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count() <= 4);
        // Each counter prints as its number, a line break and its label, and texts adds a line
        // break after each view's text.
        assertEquals("3\nMatches\n2\nUpcoming Matches\n1\nCorrect Tips\n1\nHappy Members\n", TestSupport.texts(activity.statsFragment.getView()));
        // The latest page lists every tip, the soccer page those to come; user_status 1 sees the VIP tip.
        activity.tabLayout.getTabAt(1).select();
        String latest = TestSupport.texts(activity.latestMatchesFragment.getView());
        assertTrue(latest.contains("Milan vs Inter") && latest.contains("Ajax vs PSV"));
        // All three tips from the file become rows on the latest page.
        assertEquals(3, activity.latestMatchesFragment.matchesList.getChildCount());
        activity.tabLayout.getTabAt(2).select();
        // The soccer page's first row shows the row format: teams, then date and time, then the
        // four odds, then the tip and result.
        assertTrue(TestSupport.texts(activity.upcomingMatchesFragment.getView()).startsWith("Arsenal vs Chelsea\n2099-05-16 18:30\n"
                + "1: 2.1  X: 3.3  2: 3.6  Other: 1.8\nTip: Home win  Result: pending\nMilan vs Inter"));
        assertEquals(2, activity.upcomingMatchesFragment.matchesList.getChildCount());
    }

    @Test
    public void parseTipsKeepsTheRowsBeforeABadRowAndDropsTheRest() throws Exception {
        // A row with every field set, where match_time cannot be parsed and correct_tip has spaces
        // around it.
        JSONObject row = new JSONObject().put("id", 1).put("teamA", "A").put("teamB", "B").put("home", 1.5)
                .put("draw", 3).put("away", 4).put("other", 2).put("wl_status", "won").put("correct_tip", " Home ")
                .put("match_time", "not a time").put("vip_status", 0).put("created_at", "2026-01-01 10:00:00");
        // A copy of the row whose draw is not a number, so reading this row fails.
        JSONObject bad = new JSONObject(row.toString()).put("draw", "none");
        ArrayList<MatchTip> tips = MainActivity.parseTips(null, new JSONObject().put("tips", new JSONArray().put(row).put(bad).put(row)));
        // Only the first row remains: the bad second row ends the parsing, and the valid third row
        // is dropped along with it.
        assertEquals(1, tips.size());
        assertEquals("Home", tips.get(0).correctTip);
        // A match_time that cannot be parsed gives 0 instead of failing the row.
        assertEquals(0, tips.get(0).matchTime);
        // With no tips key the result is an empty list, not an error.
        assertTrue(MainActivity.parseTips(null, new JSONObject()).isEmpty());
    }

    @Test
    public void theShareItemStartsAChooserWithTheShareTextAndStoreLink() {
        MainActivity activity = open(0);
        // Clicking the share menu item starts a chooser that wraps the share intent.
        shadowOf(activity).clickMenuItem(R.id.share_button);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is shareText followed directly by storeLink, with nothing in between.
        assertEquals(activity.shareText + activity.storeLink, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Moves the drawer's slide on, as each drawn frame does (nothing is drawn here), and tells whether it is open. */
    private static boolean drawerOpen(MainActivity activity) {
        activity.drawerLayout.computeScroll();
        return activity.drawerLayout.isDrawerOpen(Gravity.START);
    }

    @Test
    public void backClosesAnOpenDrawerThenAsksToExit() throws Exception {
        final MainActivity activity = open(0);
        ViewGroup toolbar = (ViewGroup) activity.findViewById(R.id.toolbar);
        // The toolbar's ImageButton child is the navigation button, which opens the drawer.
        for (int index = 0; index < toolbar.getChildCount(); index++) {
            if (toolbar.getChildAt(index) instanceof ImageButton) {
                toolbar.getChildAt(index).performClick(); // the navigation button
            }
        }
        // The drawer slides open over several polls, and each call to drawerOpen moves the slide
        // on.
        TestSupport.waitUntil(() -> drawerOpen(activity));
        // The first back press only closes the drawer.
        activity.onBackPressed();
        TestSupport.waitUntil(() -> !drawerOpen(activity));
        // With the drawer closed, the second back press asks whether to exit.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // This prompt ends with a question mark, unlike EntryActivity's exit prompt.
        assertEquals("Do you really want to exit?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(activity::isFinishing);
    }

    @Test
    public void theProfilePageShowsTheUserAndOpensTheSubscription() {
        MainActivity activity = open(0);
        // Tab 3 is the profile page.
        activity.tabLayout.getTabAt(3).select();
        View profile = activity.profileFragment.getView();
        // The username comes from the preferences saved in startServer.
        assertEquals("tipster", ((TextView) profile.findViewById(R.id.username)).getText().toString());
        profile.findViewById(R.id.subscribe).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), intent.getComponent().getClassName());
        // The product id passed in the extra is the subscription_id string resource.
        assertEquals("vip_subscription", intent.getStringExtra("package"));
    }
}
