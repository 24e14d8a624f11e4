/*
 * Wraps the list of sticker categories read from the categories key.
 */
package com.calroro.personalize.entity;

import java.util.List;

import unnamed.JsonField;

public class StickerCategoriesResponse {
    @JsonField("categories")
    public List<StickerCategory> categories;
}
