/*
 * Shows one of three wallpaper lists full screen and saves the page in view. onCreate fills
 * wallpaperList once and hands it to PagerAdapter. For modes 1 and 2 the list holds image
 * addresses, and for mode 3 it holds file paths. The pager then turns to the "position" extra, so
 * the caller must count positions in the same order as this list. download reads the same list at
 * the pager's current index. When the storage permission is missing, download only asks for it,
 * and onRequestPermissionsResult calls download again once it is granted. A saved file is
 * announced with a local "DOWNLOADS" broadcast.
 */
package com.garritec.yuukiasuna.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garritec.yuukiasuna.R;
import com.garritec.yuukiasuna.adapters.PagerAdapter;
import com.garritec.yuukiasuna.database.DbHelper;
import com.garritec.yuukiasuna.models.Wallpaper;
import com.garritec.yuukiasuna.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through one list of wallpapers full screen, opened at "position". "mode" names the list:
 * 1 all wallpapers, 2 the favorites, 3 the downloaded files.
 */
public class ActivityFullScreenWallpaper extends FragmentActivity {
    /**
     * Package-private and read directly by the test; for mode 3 this empty list is replaced by the
     * one ImageUtils returns.
     */
    List<String> wallpaperList = new ArrayList<>();
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_wallpaper);
        // Any other value, a missing extra included, falls to mode 1 and lists all wallpapers.
        int mode = getIntent().getIntExtra("mode", 1);
        if (mode == 3) {
            wallpaperList = ImageUtils.getDownloadedFiles();
        } else {
            // The list keeps DbHelper's order, which is the order the caller's position counts in.
            for (Wallpaper wallpaper : mode == 2 ? DbHelper.getFavoriteWallPapers() : DbHelper.getAllWallpapers()) {
                wallpaperList.add(wallpaper.getUrl());
            }
        }
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new PagerAdapter(this, wallpaperList));
        // When the adapter has pages, ViewPager shows the last page for a position past the end.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));

        View btnDownload = findViewById(R.id.btn_download);
        // A downloaded file is already saved.
        if (mode == 3) {
            btnDownload.setVisibility(View.GONE);
        }
        btnDownload.setOnClickListener(view -> download());
    }

    private void download() {
        // Before Android 10 writing to the public Pictures directory takes a run-time permission.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The request code is not checked on return, so any granted first result retries the
            // download.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return;
        }
        // Read at tap time, so it is whatever page is showing then, not the one opened at.
        String url = wallpaperList.get(viewPager.getCurrentItem());
        Glide.with(this).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                // The file takes the address's last path segment as its name: an address ending in
                // /w/a.jpg is saved as a.jpg, with PNG data inside. No broadcast follows a failed
                // save.
                if (ImageUtils.saveImage(bitmap, Uri.parse(url).getLastPathSegment())) {
                    LocalBroadcastManager.getInstance(ActivityFullScreenWallpaper.this)
                            .sendBroadcast(new Intent("DOWNLOADS"));
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as from a cancelled request, leaves the download undone until the next
        // tap.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            download();
        }
    }
}
