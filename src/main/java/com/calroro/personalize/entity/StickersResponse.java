/*
 * Holds one category's stickers from JSON, with that category's id and name alongside.
 */
package com.calroro.personalize.entity;

import java.util.List;

import unnamed.JsonField;

public class StickersResponse {
    @JsonField("categoryId")
    public String categoryId;
    @JsonField("name")
    public String name;
    @JsonField("stickers")
    public List<StickerItem> stickers;
}
