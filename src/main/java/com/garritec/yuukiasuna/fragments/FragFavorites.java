/*
 * Shows favorite wallpapers in a two-column grid with an empty-state message, rebuilding it
 * whenever a local broadcast with action "FAVORITES" arrives. The receiver is registered after the
 * grid is first built in onCreateView and unregistered in onDestroyView. Each rebuild asks
 * DbHelper for favorites filtered from its cached list, so a wallpaper appears here once its
 * cached flag is true. Cells open the full-screen screen in mode 2 because the adapter is built
 * with isFavoriteFrag true.
 */
package com.garritec.yuukiasuna.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.yuukiasuna.R;
import com.garritec.yuukiasuna.adapters.AdapterWallpapers;
import com.garritec.yuukiasuna.database.DbHelper;

public class FragFavorites extends Fragment {
    View view;
    RecyclerView recyclerView;
    AdapterWallpapers adapterWallpaper;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_favorites, container, false);
        init();
        // Registration follows init, so a broadcast can reach loadFavorites only after view and
        // recyclerView are set.
        setListeners();
        return view;
    }

    private void init() {
        recyclerView = view.findViewById(R.id.recycler_view);
        loadFavorites();
    }

    private void setListeners() {
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(mUpdateUIReceiver,
                        new IntentFilter("FAVORITES"));
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView, so the receiver does not outlive the view
        // it reloads into.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mUpdateUIReceiver);
        super.onDestroyView();
    }

    /**
     * The receiver is created with the fragment, so the same instance is registered and later
     * unregistered.
     */
    private BroadcastReceiver mUpdateUIReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("FragFavorites", "Broadcast received");
            loadFavorites();
        }
    };

    private void loadFavorites() {
        // The list is recomputed from the cached flags on each rebuild, so a wallpaper unliked
        // through updateLike drops out at the next rebuild. Passing true makes taps send mode 2.
        adapterWallpaper = new AdapterWallpapers(getActivity(), DbHelper.getFavoriteWallPapers(), true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapterWallpaper);
        // No favorites shows tv_empty; one or more hides it.
        if (adapterWallpaper.getItemCount() > 0) {
            view.findViewById(R.id.tv_empty).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
        }
    }
}
