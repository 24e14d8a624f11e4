/*
 * Describes one sticker category from JSON: its id, name, thumbnail link, sticker count and
 * integer sort order.
 */
package com.calroro.personalize.entity;

import unnamed.JsonField;

public class StickerCategory {
    @JsonField("categoryId")
    public String categoryId;
    @JsonField("name")
    public String name;
    @JsonField("thumbnailUrl")
    public String thumbnailUrl;
    @JsonField("stickerCount")
    public int stickerCount;
    @JsonField("sortOrder")
    public int sortOrder;
}
