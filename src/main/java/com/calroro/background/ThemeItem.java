/*
 * Data holder for one theme record read from JSON. Each annotated field takes the JSON key named
 * in its annotation, covering images, colors, ordering, counts and publish flags.
 */
package com.calroro.background;

import unnamed.JsonField;

public class ThemeItem {
    @JsonField("id") public String id;
    @JsonField("name") public String name;
    @JsonField("category") public String category;
    @JsonField("preview_image") public String previewImage;
    @JsonField("thumb_image") public String thumbImage;
    @JsonField("wallpaper_url") public String wallpaperUrl;
    @JsonField("icon_pack_id") public String iconPackId;
    @JsonField("theme_color") public String themeColor;
    @JsonField("button_color") public String buttonColor;
    @JsonField("text_color") public String textColor;
    @JsonField("use_foreground_icon") public boolean useForegroundIcon;
    @JsonField("display_order") public int displayOrder;
    @JsonField("download_count") public int downloadCount;
    @JsonField("is_published") public boolean isPublished;
    @JsonField("is_featured") public boolean isFeatured;
    @JsonField("is_paid") public boolean isPaid;
    @JsonField("created_at") public String createdAt;
    @JsonField("updated_at") public String updatedAt;
    /**
     * Unlike every other field here, this one has no JSON key annotation.
     */
    public String appFilterFile;
}
