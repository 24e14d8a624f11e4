/*
 * JSON model for the data object of a categories reply, with one list of category names per
 * content section, each bound to its key. WallpapersActivity reads stockWallpapers from it for its
 * category row.
 */
package com.calroro.entity;

import java.util.List;

import unnamed.SerializedName;

public class CategoriesData {

    @SerializedName("wallpapers")
    public List<String> wallpapers;
    @SerializedName("stock_wallpapers")
    public List<String> stockWallpapers;
    @SerializedName("store_themes")
    public List<String> storeThemes;
    @SerializedName("lock_screens")
    public List<String> lockScreens;
    @SerializedName("ringtones")
    public List<String> ringtones;

    @SerializedName("apps")
    public List<String> apps;

    @SerializedName("fonts")
    public List<String> fonts;
    @SerializedName("themes")
    public List<String> themes;
}
