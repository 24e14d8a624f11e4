/*
 * JSON model for one wallpaper, carrying its image, layer, video and model URLs, metadata, and
 * camera and layer settings. Fields with initializers start at those values, while the other
 * numeric fields start at zero and the strings at null.
 */
package com.calroro.entity;

import unnamed.SerializedName;

public class WallpaperItem {

    @SerializedName("id")
    public String id;

    @SerializedName("title")
    public String title;

    /**
     * Accepts "thumb_url" as an alternate key for the same field.
     */
    @SerializedName(value = "thumbnail_url", alternate = "thumb_url")
    public String thumbnailUrl;

    @SerializedName("file_url")
    public String fileUrl;

    @SerializedName("download_count")
    public int downloadCount;
    // Camera parameters
    @SerializedName("camera_distance")
    public float cameraDistance;

    @SerializedName("camera_azimuth")
    public float cameraAzimuth;

    /**
     * Defaults to 75, while distance and azimuth start at 0.
     */
    @SerializedName("camera_polar")
    public float cameraPolar = 75f;

    // Layer factors
    @SerializedName("back_factor")
    public float backFactor = -0.5f;

    @SerializedName("middle_factor")
    public float middleFactor = 0.5f;

    @SerializedName("top_factor")
    public float topFactor = 1.1f;

    // Rotation limits
    @SerializedName("max_yaw_offset")
    public int maxYawOffset = 15;

    @SerializedName("max_pitch_offset")
    public int maxPitchOffset = 15;

    @SerializedName("back_url")
    public String backUrl;
    @SerializedName("is_paid")
    public boolean isPaid;
    @SerializedName("use_as_background")
    public boolean useAsBackground;

    @SerializedName("is_featured")
    public boolean isFeatured;
    @SerializedName("middle_url")
    public String middleUrl;
    @SerializedName("top_url")
    public String topUrl;
    @SerializedName("image_url")
    public String imageUrl;
    @SerializedName("background_url")
    public String backgroundUrl;
    @SerializedName("video_url")
    public String videoUrl;
    @SerializedName("model_url")
    public String modelUrl;
    @SerializedName("category")
    public String category;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("updated_at")
    public String updatedAt;
    @SerializedName("file_size")
    public long fileSize;
}
