/*
 * JSON model for one listed app, with its fields exposed read-only through getters; getPackage
 * takes the package name from the store link.
 */
package com.calroro.entity;

import unnamed.SerializedName;

public class LauncherItem {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("playstore_link")
    private String playstoreLink;

    @SerializedName("download_count")
    private long downloadCount;

    @SerializedName("rating")
    private double rating;

    @SerializedName("category")
    private String category;

    @SerializedName("thumbnail_url")
    private String thumbnailUrl;

    // Getters
    public String getId() { return id; }
    public String getName() { return name; }
    public String getPlaystoreLink() { return playstoreLink; }
    public long getDownloadCount() { return downloadCount; }
    public double getRating() { return rating; }
    public String getCategory() { return category; }
    public String getThumbnailUrl() { return thumbnailUrl; }

    /**
     * Returns everything after the first "id=", e.g. "details?id=a.b.c" gives "a.b.c", while
     * "id=a.b.c&hl=en" gives "a.b.c&hl=en". It returns an empty string when the link is null or
     * has no "id=".
     */
    public String getPackage() {
        if (playstoreLink != null && playstoreLink.contains("id=")) {
            return playstoreLink.substring(playstoreLink.indexOf("id=") + 3);
        }
        return "";
    }

}
