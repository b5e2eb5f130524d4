/*
 * Keeps one screen at a time in R.id.content_frame and swaps it from the options menu, while
 * search and registration open as separate activities on top. Both broadcast receivers are fields
 * so that the same instances registered in onCreate can be unregistered in onDestroy. A fresh
 * launch starts on NewsFragment; a recreated activity keeps whatever fragment the fragment manager
 * restores.
 */
package com.example.mako.tv1rwanda.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.example.mako.tv1rwanda.R;
import com.example.mako.tv1rwanda.fragments.AboutFragment;
import com.example.mako.tv1rwanda.fragments.FragmentCategories;
import com.example.mako.tv1rwanda.fragments.MissionFragment;
import com.example.mako.tv1rwanda.fragments.NewsFragment;
import com.example.mako.tv1rwanda.fragments.Send_news_fragment;
import com.example.mako.tv1rwanda.fragments.VideosFragment;
import com.example.mako.tv1rwanda.fragments.VisionFragment;
import com.example.mako.tv1rwanda.helpers.DbContract;
import com.example.mako.tv1rwanda.services.NetworkChangeReceiver;
import com.example.mako.tv1rwanda.worker.NotificationWorker;

/**
 * Home screen. It shows NewsFragment first; the action bar's menu switches to the other screens
 * and opens the search and the registration. While it lives, connectivity changes are checked and
 * UPDATE_UI fetches new posts for the notifications.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Listens for CONNECTIVITY_ACTION for as long as the activity exists.
     */
    NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver();
    /**
     * Each UPDATE_UI broadcast builds a new NotificationWorker, because an AsyncTask instance can
     * be executed only once.
     */
    BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            new NotificationWorker(MainActivity.this).execute();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On recreation, for example after rotation, the restored fragment is already in
        // content_frame, and replacing it would send the user back to the news.
        if (savedInstanceState == null) {
            showFragment(new NewsFragment());
        }
        // Registered here and unregistered in onDestroy, so the two stay paired; unregistering a
        // receiver that was never registered throws IllegalArgumentException.
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registerReceiver(updateReceiver, new IntentFilter(DbContract.UPDATE_UI_FILTER));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(networkChangeReceiver);
        unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu show.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each fragment case builds a new instance, so going back to a screen loads it from
        // scratch. Handled ids return true, and any other id goes to the superclass.
        switch (item.getItemId()) {
            case R.id.nav_news:
                showFragment(new NewsFragment());
                return true;
            case R.id.nav_videos:
                showFragment(new VideosFragment());
                return true;
            case R.id.nav_categories:
                showFragment(new FragmentCategories());
                return true;
            case R.id.nav_send_news:
                showFragment(new Send_news_fragment());
                return true;
            case R.id.nav_about:
                showFragment(new AboutFragment());
                return true;
            case R.id.nav_mission:
                showFragment(new MissionFragment());
                return true;
            case R.id.nav_vision:
                showFragment(new VisionFragment());
                return true;
            // Search and registration are activities stacked over this one, so Back returns here.
            case R.id.nav_search:
                startActivity(new Intent(this, SearchList.class));
                return true;
            case R.id.nav_register:
                startActivity(new Intent(this, StartActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * No back stack entry is added, so Back leaves the activity instead of restoring the previous
     * fragment. commit() is applied on a later main-looper pass, and calling it after the state is
     * saved throws IllegalStateException.
     */
    public void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }
}
