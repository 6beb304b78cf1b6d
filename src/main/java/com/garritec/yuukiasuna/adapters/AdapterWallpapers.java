/*
 * Binds Wallpaper records to grid cells. Each cell loads the record's URL with Glide, opens
 * ActivityFullScreenWallpaper on tap, and toggles the record's favorite state through DbHelper
 * when its icon is tapped. The isFavoriteFrag flag chosen at construction picks the "mode" extra:
 * 2 for the favorites grid and 1 otherwise. FragHome passes DbHelper.getAllWallpapers() and
 * FragFavorites passes DbHelper.getFavoriteWallPapers(), so the records here are the same objects
 * DbHelper caches.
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
import com.garritec.yuukiasuna.database.DbHelper;
import com.garritec.yuukiasuna.models.Wallpaper;

import java.util.List;

public class AdapterWallpapers extends RecyclerView.Adapter<AdapterWallpapers.MyHolder> {

    List<Wallpaper> wallPaperList;
    Context context;
    /**
     * This flag is fixed for the adapter's life, and only decides which mode extra a tap sends.
     */
    boolean isFavoriteFrag;

    public AdapterWallpapers(Context context, List<Wallpaper> wallPaperList, boolean isFavoriteFrag) {
        this.wallPaperList = wallPaperList;
        this.context = context;
        this.isFavoriteFrag = isFavoriteFrag;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallpaper, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        // The record is final so that both click handlers act on the record bound at this moment.
        final Wallpaper wallpaper = wallPaperList.get(position);
        Glide.with(context).load(wallpaper.getUrl()).into(holder.ivWallPaper);
        holder.cardView.setOnClickListener(view -> {
            Intent intent = new Intent(context, ActivityFullScreenWallpaper.class);
            // For example, tapping the third cell of the favorites grid sends position 2 with mode
            // 2, and that 2 indexes the filtered favorites list, not the full list.
            intent.putExtra("position", position);
            if (isFavoriteFrag) {
                intent.putExtra("mode", 2);
            } else {
                intent.putExtra("mode", 1);
            }
            context.startActivity(intent);
        });

        holder.ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This flips the shared record's favorite flag in memory and in the table. The
                // listener does not rebind the cell or notify the adapter.
                DbHelper.updateLike(wallpaper);
            }
        });
    }

    @Override
    public int getItemCount() {
        return wallPaperList.size();
    }

    /**
     * Holds the same view lookups as the downloads adapter's holder, done once per inflated cell.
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
