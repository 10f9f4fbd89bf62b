package com.lorvalin.vpubgwallppr.data;

/**
 * One stored favourite: the wallpaper's uid, its image URL and the date it was added.
 */
public class Favrite {
    private String Uid;
    private String Url;
    private String DateItemAdded;

    public Favrite() {
    }

    public String getUid() {
        return Uid;
    }

    public void setUid(String uid) {
        Uid = uid;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getDateItemAdded() {
        return DateItemAdded;
    }

    public void setDateItemAdded(String dateItemAdded) {
        DateItemAdded = dateItemAdded;
    }
}
