/*
 * No setters exist, so only reflective mapping such as DataSnapshot.getValue can fill the fields;
 * otherwise a new Upload holds nulls.
 */
package com.lorvalin.vpubgwallppr.model;

/**
 * One wallpaper child of the database, mapped from its "imageurl" and "uid" properties.
 */
public class Upload {
    private String imageurl;
    private String uid;

    public Upload() {
        // Required empty constructor for DataSnapshot.getValue(Upload.class)
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getUid() {
        return uid;
    }
}
