/*
 * Describes one sticker from JSON: its id, name, image url and integer sort order.
 */
package com.calroro.personalize.entity;

import unnamed.JsonField;

public class StickerItem {
    @JsonField("stickerId")
    public String stickerId;
    @JsonField("name")
    public String name;
    @JsonField("url")
    public String url;
    @JsonField("sortOrder")
    public int sortOrder;
}
