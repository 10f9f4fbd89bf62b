/*
 * Plain holder that getAllFavorites fills from a row and addFavorite reads. addFavorite uses only
 * uid and url and stamps its own date.
 */
package com.lorvalin.vpubgwallppr.data;

/**
 * One stored favourite: the wallpaper's uid, its image URL and the date it was added.
 */
public class Favrite {
    private String uid;
    private String url;
    private String dateItemAdded;

    public Favrite() {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDateItemAdded() {
        return dateItemAdded;
    }

    public void setDateItemAdded(String dateItemAdded) {
        this.dateItemAdded = dateItemAdded;
    }
}
