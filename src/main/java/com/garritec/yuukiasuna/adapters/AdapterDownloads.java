/*
 * Binds a list of image location strings to grid cells, loading each with Glide, and opens
 * ActivityFullScreenWallpaper when a cell is tapped. The tapped index travels as the "position"
 * extra with a fixed "mode" of 3, so the full-screen screen gets an index into the list it loads
 * for that mode, not the string itself. The caller owns the list; the adapter keeps only a
 * reference and reads its size and items on every bind.
 */
package com.garritec.yuukiasuna.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garritec.yuukiasuna.R;
import com.garritec.yuukiasuna.activities.ActivityFullScreenWallpaper;

import java.util.List;

public class AdapterDownloads extends RecyclerView.Adapter<AdapterDownloads.MyHolder> {

    List<String> wallPaperList;
    Context context;

    public AdapterDownloads(Context context, List<String> wallPaperList) {
        this.wallPaperList = wallPaperList;
        this.context = context;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallpaper, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {

        // Each rebind starts a new Glide load into the same ImageView, which replaces any earlier
        // request still pending for that view.
        Glide.with(context).load(wallPaperList.get(position)).into(holder.ivWallPaper);
        holder.cardView.setOnClickListener(view -> {
            Intent intent = new Intent(context, ActivityFullScreenWallpaper.class);
            // The lambda captures the index the cell had when it was last bound, and sends that
            // index on tap.
            intent.putExtra("position", position);
            intent.putExtra("mode", 3);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // An empty list yields zero cells; FragDownloads uses this count to decide whether to show
        // its empty-state text.
        return wallPaperList.size();
    }

    /**
     * Looks up the card, the image and the favorite icon once per inflated cell, so each bind
     * reuses them instead of searching the layout again.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

        ImageView ivWallPaper, ivLike;
        CardView cardView;

        public MyHolder(View itemView) {
            super(itemView);

            ivWallPaper = itemView.findViewById(R.id.iv_wallpaper);
            ivLike = itemView.findViewById(R.id.iv_favorite);
            cardView = itemView.findViewById(R.id.cardView);
        }
    }
}
