/*
 * Wraps one page of ringtones: a success flag, the RingtoneItem list under data, and its
 * pagination.
 */
package com.calroro.personalize.entity;

import com.calroro.entity.Pagination;

import java.util.List;

import unnamed.JsonField;

public class RingtonesResponse {
    @JsonField("success")
    public boolean success;

    @JsonField("data")
    public List<RingtoneItem> data;

    @JsonField("pagination")
    public Pagination pagination;

}
