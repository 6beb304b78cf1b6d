/*
 * Sets up the database holder before any page reads it, then builds a three-page pager whose
 * fragments read through DbHelper. Selecting the Favorites page sends "FAVORITES" so that page
 * refreshes.
 */
package com.garritec.yuukiasuna.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.garritec.yuukiasuna.R;
import com.garritec.yuukiasuna.database.DatabaseManager;
import com.garritec.yuukiasuna.database.DbHelper;
import com.garritec.yuukiasuna.fragments.FragDownloads;
import com.garritec.yuukiasuna.fragments.FragFavorites;
import com.garritec.yuukiasuna.fragments.FragHome;

/**
 * Launcher screen: the Home, Favorites and Downloads pages in a ViewPager with their titles.
 */
public class ActivityMain extends FragmentActivity {
    /**
     * The order fixes the page indices 0 Home, 1 Favorites and 2 Downloads, which getItem and the
     * page listener both assume.
     */
    private static final int[] PAGE_TITLES = {R.string.home, R.string.favorites, R.string.downloads};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView creates the fragments, since DbHelper reaches the
        // database through DatabaseManager. initializeInstance keeps the first helper, so a
        // recreated activity reuses it.
        DatabaseManager.initializeInstance(new DbHelper(getApplicationContext()));
        setContentView(R.layout.activity_main);

        ViewPager viewPager = findViewById(R.id.view_pager);
        // A limit of 2 keeps all three fragments and their views alive, so their broadcast
        // receivers stay registered while the user moves between pages.
        viewPager.setOffscreenPageLimit(PAGE_TITLES.length - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return new FragHome();
                }
                // getCount is 3, so only positions 0 to 2 arrive here, and 2 gives Downloads.
                return position == 1 ? new FragFavorites() : new FragDownloads();
            }

            @Override
            public int getCount() {
                return PAGE_TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(PAGE_TITLES[position]);
            }
        });
        // FragFavorites reloads its grid on this broadcast, so it shows the hearts set on Home.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 1) {
                    LocalBroadcastManager.getInstance(ActivityMain.this).sendBroadcast(new Intent("FAVORITES"));
                }
            }
        });
    }
}
