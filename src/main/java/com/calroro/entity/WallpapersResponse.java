/*
 * Reply model for one page of wallpapers: a success flag, the page's items and its pagination
 * details.
 */
package com.calroro.entity;

import java.util.List;

import unnamed.SerializedName;

public class WallpapersResponse {

    @SerializedName("success")
    public boolean success;

    @SerializedName("data")
    public List<WallpaperItem> data;

    @SerializedName("pagination")
    public Pagination pagination;
}
