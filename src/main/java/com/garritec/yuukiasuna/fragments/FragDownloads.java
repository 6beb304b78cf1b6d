/*
 * Shows the downloaded images in a two-column grid with an empty-state message, and rebuilds the
 * grid whenever a local broadcast with action "DOWNLOADS" arrives. onCreateView inflates the
 * layout, builds the grid through init, then registers the receiver; onDestroyView unregisters it,
 * so reloads run only while the fragment's view exists. Each reload asks ImageUtils for a fresh
 * list and installs a new AdapterDownloads rather than updating the old one.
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
import com.garritec.yuukiasuna.adapters.AdapterDownloads;
import com.garritec.yuukiasuna.util.ImageUtils;

public class FragDownloads extends Fragment {
    View view;
    RecyclerView recyclerView;

    AdapterDownloads adapterDownloads;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_downloads, container, false);
        // init must run before the receiver is registered, because a reload uses view and
        // recyclerView, which onCreateView and init set.
        init();
        setListeners();
        return view;
    }

    private void init() {
        recyclerView = view.findViewById(R.id.recycler_view);
        loadDownloads();
    }

    private void setListeners() {
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(mUpdateUIReceiver,
                        new IntentFilter("DOWNLOADS"));
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView. Without it, the broadcast manager would
        // keep the receiver, and with it this fragment, and would reload into a view that is no
        // longer shown.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mUpdateUIReceiver);
        super.onDestroyView();
    }

    /**
     * The receiver is created with the fragment, so the same instance is both registered and
     * unregistered.
     */
    private BroadcastReceiver mUpdateUIReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("FragDownloads", "Broadcast received");
            loadDownloads();
        }
    };

    private void loadDownloads() {
        // Every call builds a new adapter and a new layout manager from a freshly read file list,
        // so any earlier scroll position is lost.
        adapterDownloads = new AdapterDownloads(getActivity(), ImageUtils.getDownloadedFiles());
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapterDownloads);
        // Zero downloaded files shows tv_empty; one or more hides it.
        if (adapterDownloads.getItemCount() > 0) {
            view.findViewById(R.id.tv_empty).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
        }
    }
}
