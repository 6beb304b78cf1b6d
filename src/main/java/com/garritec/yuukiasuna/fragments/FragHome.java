/*
 * Shows every wallpaper from DbHelper's cached list in a two-column grid, and uses scrolling of
 * that grid to trigger Unity Ads interstitials. init builds the grid, initializes Unity Ads with
 * the game id from resources, then attaches the scroll listener. AdUtils.isAdShown is a shared
 * static flag that this listener reads and sets, so once it is true no further ad is attempted
 * here until it is cleared.
 */
package com.garritec.yuukiasuna.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.yuukiasuna.R;
import com.garritec.yuukiasuna.adapters.AdapterWallpapers;
import com.garritec.yuukiasuna.database.DbHelper;
import com.garritec.yuukiasuna.util.AdUtils;
import com.unity3d.ads.UnityAds;

public class FragHome extends Fragment {
    View view;
    RecyclerView recyclerView;
    AdapterWallpapers adapterWallpaper;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_home, container, false);
        init();
        return view;
    }

    private void init() {
        recyclerView = view.findViewById(R.id.recycler_view);

        // The adapter receives the cached list itself, in its shuffled order, and false makes taps
        // send mode 1.
        adapterWallpaper = new AdapterWallpapers(getActivity(), DbHelper.getAllWallpapers(), false);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapterWallpaper);

        // init unity ads
        UnityAds.initialize(getActivity(), getResources().getString(R.string.unity_game_id), false);
        setListeners();
    }

    private void setListeners() {
        // add scroll listener to recycler view
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // check if ad already shown
                if (!AdUtils.isAdShown) {
                    // show unity ad if ready
                    if (UnityAds.isReady(getResources().getString(R.string.unity_interstitial_ad_unit_id))) {
                        UnityAds.show(getActivity(), getResources().getString(R.string.unity_interstitial_ad_unit_id));
                        // The flag is set only when show was called, so an ad that is not ready
                        // leaves it false and the next scroll state change tries again. The timer
                        // reset below runs whenever the flag was false on entry, whether or not an
                        // ad was shown.
                        AdUtils.isAdShown = true;
                    }
                    // reset ads timer
                    AdUtils.resetAdsTimer();
                }
            }
        });
    }
}
