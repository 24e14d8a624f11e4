/*
 * Holds one ringtone record mapped from JSON by its JsonField keys, with links kept as strings.
 */
package com.calroro.personalize.entity;

import unnamed.JsonField;

public class RingtoneItem {
    @JsonField("id")
    public String id;

    @JsonField("title")
    public String title;

    @JsonField("category")
    public String category;

    /**
     * Duration and download count arrive as strings and need parsing before any arithmetic.
     */
    @JsonField("duration")
    public String duration;

    @JsonField("audio_url")
    public String audioUrl;

    @JsonField("preview_image")
    public String previewImage;

    @JsonField("thumbnail_url")
    public String thumbnailUrl;

    @JsonField("download_count")
    public String downloadCount;

    @JsonField("is_paid")
    public boolean isPaid;
}
