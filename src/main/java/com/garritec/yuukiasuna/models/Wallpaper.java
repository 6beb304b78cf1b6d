/*
 * A plain holder with no checks. A new object has id 0, a null url and favorite false until the
 * setters fill it.
 */
package com.garritec.yuukiasuna.models;

/**
 * One row of the wallpapers table: its id, the image address and the favorite flag.
 */
public class Wallpaper {
    private long id;
    private String url;
    private boolean favorite;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
