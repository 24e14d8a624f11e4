/*
 * Paging details of a wallpapers reply: total count, page limit, offset and whether more pages
 * exist.
 */
package com.calroro.entity;

import unnamed.SerializedName;

public class Pagination {

    @SerializedName("total")
    public int total;

    @SerializedName("limit")
    public int limit;

    @SerializedName("offset")
    public int offset;

    @SerializedName("has_more")
    public boolean hasMore;
}
