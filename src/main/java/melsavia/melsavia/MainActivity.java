/*
 * Main screen: a toolbar with a navigation drawer, a share menu and four icon-only tabs backed by
 * a ViewPager whose adapter creates each page's fragment once and keeps it in a field of this
 * activity. onCreate can take the first tab from a "tab" intent extra, may ask for one network
 * permission, then starts a RefreshThread with a TipsHandler. parseTips turns a JSON response with
 * a "tips" array into MatchTip objects. The public fields hold the tips lists, the fragments and
 * flags such as paused, which onPause and onResume keep up to date, so other classes can read or
 * set them.
 */
package melsavia.melsavia;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import app.tips.MatchTip;
import app.tips.RefreshThread;
import app.tips.LatestMatchesFragment;
import app.tips.ProfileFragment;
import app.tips.TabSelectionListener;
import app.tips.UpcomingMatchesFragment;
import app.tips.TipsHandler;
import app.tips.StatsFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public DrawerLayout drawerLayout;
    public ArrayList<MatchTip> allTips;
    public ArrayList<MatchTip> visibleTips;
    public LatestMatchesFragment latestMatchesFragment;
    public ProfileFragment profileFragment;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Must be 0 to 3 because only four tabs are added; getTabAt returns null for any other index,
     * and the select call in onCreate then fails.
     */
    public int selectedTab=0;//default to Home
    /**
     * dataLoaded starts false and is not changed here.
     */
    public boolean paused=false,dataLoaded=false;
    public  StatsFragment statsFragment;
    public UpcomingMatchesFragment upcomingMatchesFragment;
    /**
     * The shared text is this string followed directly by storeLink.
     */
    public String shareText="Get Gol Predicts app by clicking this link->\n";
    public String storeLink="https://play.google.com/store/apps/details?id=melsavia.melsavia";
    /**
     * Reads the "tips" array and builds one MatchTip per element; any JSONException, from a
     * missing array, key or wrong type, is caught outside the loop, so parsing stops and the tips
     * added so far are returned, and a missing array gives an empty list.
     */
    public static ArrayList<MatchTip> parseTips(MainActivity mainActivity, JSONObject response){
        ArrayList<MatchTip> tips=new ArrayList<>();
        try {
            JSONArray tipsJson=response.getJSONArray("tips");
            int length=tipsJson.length();

            for(int i=0;i<length;i++){
                MatchTip tip=new MatchTip();
                JSONObject rowData=tipsJson.getJSONObject(i);
                // getInt throws when "id" is missing or not a number, which ends the loop like any
                // other missing field.
                int id=rowData.getInt("id");
                tip.teamA=rowData.getString("teamA");
                tip.teamB=rowData.getString("teamB");
                tip.homeOdds=rowData.getDouble("home");
                tip.wlStatus=rowData.getString("wl_status");
                tip.drawOdds=rowData.getDouble("draw");
                tip.awayOdds=rowData.getDouble("away");
                // The tip string is stored without surrounding whitespace.
                tip.correctTip=rowData.getString("correct_tip").trim();
                tip.otherOdds=rowData.getDouble("other");
                try {
                    String time=rowData.getString("match_time");
                    // The pattern is parsed in the device's default time zone, and matchTime
                    // becomes epoch milliseconds; on a ParseException the tip is still added with
                    // matchTime left as it was.
                    SimpleDateFormat jsDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date=jsDateFormat.parse(time);
                    tip.matchTime=date.getTime();

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tip.vipStatus=rowData.getInt("vip_status");
                try {
                    // A missing "created_at" throws a JSONException that this inner catch does not
                    // handle, so it ends the whole parse.
                    String created=rowData.getString("created_at");
                    SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    dateFormat.parse(created);
                } catch (ParseException pe) {
                    pe.printStackTrace();
                }
                tips.add(tip);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tips;
    }
    /*pager adapter*/
    public class TabsPagerAdapter extends FragmentPagerAdapter{
        /**
         * Set from the tab count, so the pager has as many pages as there are tabs.
         */
        public int pageCount;
        public TabsPagerAdapter(Context ctx, FragmentManager fm, int count){
            super(fm);
            pageCount=count;
        }
        @Override
        public int getCount(){
            return pageCount;
        }
        /** Each page's fragment is created into its MainActivity field the first time it is asked for. */
        @Override
        public Fragment getItem(int position){
            // Positions follow the tab order: 0 home stats, 1 latest, 2 upcoming, and any other
            // position the profile.
            switch (position){
                case 0:
                    if(statsFragment==null) statsFragment=new StatsFragment();
                    return statsFragment;
                case 1:
                    if(latestMatchesFragment==null) latestMatchesFragment=new LatestMatchesFragment();
                    return latestMatchesFragment;
                case 2:
                    if(upcomingMatchesFragment==null) upcomingMatchesFragment=new UpcomingMatchesFragment();
                    return upcomingMatchesFragment;
                default:
                    if(profileFragment==null) profileFragment=new ProfileFragment();
                    return profileFragment;
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar=findViewById(R.id.toolbar);
        toolbar.setTitle(this.getResources().getString(R.string.app_name));
        setSupportActionBar(toolbar);
        drawerLayout= findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's drawer icon to the drawer, and syncState makes the icon
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle=new ActionBarDrawerToggle(this,drawerLayout,toolbar,R.string.navigation_drawer_open,R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView=findViewById(R.id.nav_view);
        // A null tint list keeps each menu icon's own colors.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);
        getSupportActionBar().setSubtitle("Accurate Predictions");

        // A "tab" extra picks the starting tab; with no extras it stays 0.
        Bundle incoming=getIntent().getExtras();
        if(incoming!=null){
            selectedTab=incoming.getInt("tab",0);
        }

        // The checks are chained with else-if, so at most one permission is requested per launch,
        // with request code 3 or 88.
        if (ContextCompat.checkSelfPermission(MainActivity.this,
                Manifest.permission.INTERNET)!=PackageManager.PERMISSION_GRANTED){

            // Request the missing internet permission.
            ActivityCompat.requestPermissions(MainActivity.this,
                    new String[]{Manifest.permission.INTERNET},
                    3);

        } else if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_NETWORK_STATE)!=PackageManager.PERMISSION_GRANTED) {
            // Request the missing network state permission.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_NETWORK_STATE},
                    88);
        }

        /*setting tabs*/
        tabLayout=findViewById(R.id.tabLayout);
        viewPager=findViewById(R.id.viewPager);

        // Each tab gets empty text and an icon, in the same order the adapter creates its pages.
        TabLayout.Tab homeTab=tabLayout.newTab();
        homeTab.setText("");
        tabLayout.addTab(homeTab);
        tabLayout.getTabAt(0).setIcon(R.drawable.home);
        TabLayout.Tab latestTab=tabLayout.newTab();
        latestTab.setText("");
        tabLayout.addTab(latestTab);
        tabLayout.getTabAt(1).setIcon(R.drawable.latest);

        TabLayout.Tab soccerTab=tabLayout.newTab();
        soccerTab.setText("");
        tabLayout.addTab(soccerTab);
        tabLayout.getTabAt(2).setIcon(R.drawable.sports_soccer);
        TabLayout.Tab profileTab=tabLayout.newTab();
        profileTab.setText("");
        tabLayout.addTab(profileTab);
        tabLayout.getTabAt(3).setIcon(R.drawable.profile);

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Passing getTabCount, which is 4 here, keeps the page count equal to the tab count.
        TabsPagerAdapter tabsPagerAdapter=new TabsPagerAdapter(this, getSupportFragmentManager(),tabLayout.getTabCount());
        viewPager.setAdapter(tabsPagerAdapter);
        // keep the tabs in step with the pager
        TabLayout.TabLayoutOnPageChangeListener pageChangeListener=new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
        // This listener moves the tab indicator when the pager is swiped; tab taps go to
        // TabSelectionListener.
        viewPager.addOnPageChangeListener(pageChangeListener);
        TabSelectionListener tabSelectionListener=new TabSelectionListener(this);
        tabLayout.addOnTabSelectedListener(tabSelectionListener);
        // Selected after the listeners are attached; the first added tab is already selected, so
        // for tab 0 this reselects rather than changes the selection.
        tabLayout.getTabAt(selectedTab).select();
        TipsHandler tipsHandler=new TipsHandler(this);
        // A new RefreshThread is started on each onCreate, paired with a TipsHandler bound to this
        // activity.
        new RefreshThread(MainActivity.this,tipsHandler).start();



    }
    @Override
    public void onBackPressed() {
        // An open drawer is closed first; only otherwise does Back ask whether to exit.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {

            new AlertDialog.Builder(this).setMessage("Do you really want to exit?").setNegativeButton("Cancel", null).setPositiveButton("OK", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    MainActivity.this.finish();
                }
            }).create().show();
        }


    }



    /** The drawer holds no menu, so no item is ever selected. */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.share, menu);

        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The share item sends plain text through a chooser; without a matching activity a toast
        // is shown, and either way the item is also passed to the superclass.
        if (id == R.id.share_button) {

            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Gol Predicts");
                String shareMessage= shareText+storeLink;
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                startActivity(Intent.createChooser(shareIntent, "Share with:"));
            } catch(ActivityNotFoundException e) {
                Toast.makeText(MainActivity.this,"Unable to share app",Toast.LENGTH_SHORT).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set on pause and cleared on resume, so it is false only while the activity is in the
        // foreground.
        paused=true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused=false;
    }
}
