/*
 * Reads and updates the bundled "wall.db" wallpapers table through static methods, which open the
 * database via DatabaseManager. getAllWallpapers loads every row once into a static cache and
 * returns that same list afterwards. getFavoriteWallPapers filters that cache, and updateLike
 * changes both a cached object's flag and its row. Because favorites are filtered by in-memory
 * flags, the cache and the table agree only when flags are changed through updateLike on the
 * cached objects.
 */
package com.garritec.yuukiasuna.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garritec.yuukiasuna.models.Wallpaper;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DbHelper extends SQLiteAssetHelper {

    private static final String DATABASE_NAME = "wall.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * The cache is null until the first getAllWallpapers call; after that every caller shares this
     * list and its Wallpaper objects.
     */
    private static List<Wallpaper> allWallpapersList;

    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // With SQLiteAssetHelper, a forced upgrade replaces the stored database with the packaged
        // copy when DATABASE_VERSION is raised, so stored like flags would be reset at that point.
        setForcedUpgrade();
    }


    public static List<Wallpaper> getAllWallpapers() {
        if (allWallpapersList == null) {
            SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();
            // Columns are read by position: first the id, second the url, third the favorite flag.
            Cursor cursor = sqLiteDatabase.rawQuery("Select * from wallpapers", null);
            allWallpapersList = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    Wallpaper wallpaper = new Wallpaper();
                    wallpaper.setId(cursor.getLong(0));
                    wallpaper.setUrl(cursor.getString(1));
                    // Only the value 1 counts as favorite; 0 or any other integer reads as not
                    // favorite.
                    if (cursor.getInt(2) == 1) {
                        wallpaper.setFavorite(true);
                    } else {
                        wallpaper.setFavorite(false);
                    }
                    allWallpapersList.add(wallpaper);
                    // Shuffling runs after each add, so the finished cache is in random order, and
                    // that order then stays fixed for as long as the cache lives.
                    Collections.shuffle(allWallpapersList);
                } while (cursor.moveToNext());
            }
            // An empty table leaves an empty but non-null cached list, so the table is not queried
            // again.
            cursor.close();
        }
        return allWallpapersList;
    }

    public static boolean isFavorite(Wallpaper wallpaper) {
        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();
        // Returns false when no row has this id, and reads the stored flag from the table rather
        // than from the cached object.
        Cursor cursor = sqLiteDatabase.rawQuery("Select * from wallpapers WHERE id = " + wallpaper.getId(), null);
        boolean isFav = false;
        if (cursor.moveToFirst()) {
            if (cursor.getInt(2) == 1) {
                isFav = true;
            }
        }
        cursor.close();
        return isFav;
    }

    public static void updateLike(Wallpaper wallpaper) {
        // Example: a wallpaper with isFavorite() true becomes false and writes like 0, while one
        // with false becomes true and writes like 1.
        int newValue = 0;
        if (wallpaper.isFavorite()) {
            wallpaper.setFavorite(false);
        } else {
            wallpaper.setFavorite(true);
            newValue = 1;
        }
        String strFilter = "id=?";
        String[] args = new String[]{String.valueOf(wallpaper.getId())};

        ContentValues contentValues = new ContentValues();
        contentValues.put("id", wallpaper.getId());
        contentValues.put("url", wallpaper.getUrl());
        contentValues.put("like", newValue);
        // The row is matched by id; id and url are written back with their current values
        // alongside the new like value.
        DatabaseManager.getInstance().openDatabase().update("wallpapers", contentValues, strFilter, args);
    }

    public static List<Wallpaper> getFavoriteWallPapers() {
        // Builds a new list on each call, holding the cached objects themselves, so a flag change
        // on one shows in both lists.
        List<Wallpaper> wallpaperList = new ArrayList<>();
        for (Wallpaper wallpaper : getAllWallpapers()) {
            if (wallpaper.isFavorite()) {
                wallpaperList.add(wallpaper);
            }
        }
        return wallpaperList;
    }
}
