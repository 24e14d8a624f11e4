/*
 * Top-level categories reply: a success flag plus the per-section lists.
 */
package com.calroro.entity;

import unnamed.SerializedName;

public class CategoriesResponse {

    @SerializedName("success")
    public boolean success;

    @SerializedName("data")
    public CategoriesData data;
}
