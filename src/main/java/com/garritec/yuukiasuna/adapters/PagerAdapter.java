/*
 * Supplies full-screen pages for a ViewPager, one per image location string, each shown in a
 * zoomable PhotoView loaded by Glide. Each page's root view is both added to the container and
 * returned as its key. That is why isViewFromObject compares by identity and why destroyItem
 * removes the key itself.
 */
package com.garritec.yuukiasuna.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.garritec.yuukiasuna.R;

import java.util.List;

public class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    Context context;
    List<String> wallpaperList;

    public PagerAdapter(Context context, List<String> wallpaperList) {
        this.context = context;
        this.wallpaperList = wallpaperList;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_full_screen_image, container, false);
        PhotoView photoView = view.findViewById(R.id.iv_wallpaper);
        // Pages are created only as the pager approaches them, so images are loaded page by page
        // rather than all at once.
        Glide.with(context).load(wallpaperList.get(position)).into(photoView);
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return wallpaperList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key returned by instantiateItem is the page view, so casting it back to View is
        // valid.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
