/*
 * Turns the launcher's live wallpaper modes on or off: each mode's switch and sources are kept in
 * the default preferences, where the launcher's wallpaper reads them.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Each setter writes all of one mode's keys in one editor, so a mode's switch and its sources are
 * saved together. apply() writes them asynchronously.
 */
public final class WallpaperApplier {

    /**
     * The parallax mode has three layers (back, middle and top), each with an image URL and a
     * float factor. A null URL removes that key from the preferences.
     */
    public static void setParallaxWallpaper(Context context, boolean enabled, String backUrl, String middleUrl, String topUrl,
                                            float backFactor, float middleFactor, float topFactor) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("parallax_enabled", enabled)
                .putString("parallax_back_url", backUrl)
                .putString("parallax_middle_url", middleUrl)
                .putString("parallax_top_url", topUrl)
                .putFloat("parallax_back_factor", backFactor)
                .putFloat("parallax_middle_factor", middleFactor)
                .putFloat("parallax_top_factor", topFactor)
                .apply();
    }

    /**
     * The URL is written even when the mode is switched off.
     */
    public static void setVideoWallpaper(Context context, boolean enabled, String videoUrl) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("video_enabled", enabled)
                .putString("video_url", videoUrl)
                .apply();
    }

    /**
     * Enabling one mode leaves the other modes' flags as they were; no setter here clears another
     * mode. The yaw and pitch limits are stored as ints, the camera distance and rotation as
     * floats.
     */
    public static void set3DWallpaper(Context context, boolean enabled, String modelUrl, String backgroundUrl, float cameraDistance,
                                      float rotation, boolean useAsBackground, int maxYawOffset, int maxPitchOffset, String previewUrl) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("threed_enabled", enabled)
                .putString("threed_model_url", modelUrl)
                .putString("threed_background_url", backgroundUrl)
                .putFloat("threed_camera_distance", cameraDistance)
                .putFloat("threed_rotation", rotation)
                .putBoolean("threed_use_as_background", useAsBackground)
                .putInt("threed_max_yaw_offset", maxYawOffset)
                .putInt("threed_max_pitch_offset", maxPitchOffset)
                .putString("threed_preview_url", previewUrl)
                .apply();
    }
}
