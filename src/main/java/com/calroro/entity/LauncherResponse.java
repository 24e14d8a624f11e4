/*
 * Reply model for the app list: a success flag and the items, exposed through getters only.
 */
package com.calroro.entity;

import java.util.List;

import unnamed.SerializedName;

public class LauncherResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("data")
    private List<LauncherItem> data;


    public boolean isSuccess() { return success; }
    public List<LauncherItem> getData() { return data; }
}
