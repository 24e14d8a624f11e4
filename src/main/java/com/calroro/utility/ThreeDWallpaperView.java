/*
 * Preview of a 3D wallpaper: a page with a <model-viewer> element showing the given glTF model
 * from the given camera angles and distance, optionally over the background image; the yaw and
 * pitch offsets bound how far the camera may be turned from there.
 */
package com.calroro.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.Locale;

public class ThreeDWallpaperView extends WebView {

    public ThreeDWallpaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    public void setModel(String modelUrl, String backgroundUrl, boolean autoRotate, float cameraDistance, boolean useAsBackground,
                         int maxYawOffset, int maxPitchOffset, float cameraAzimuth, float cameraPolar) {
        String radius = cameraDistance > 0 ? cameraDistance + "m" : "auto";
        String background = useAsBackground && backgroundUrl != null
                ? "background:url('" + backgroundUrl + "') center/cover;" : "background:#000;";
        String html = String.format(Locale.US,
                "<html><head><script type=\"module\" src=\"https://ajax.googleapis.com/ajax/libs/model-viewer/3.5.0/model-viewer.min.js\"></script></head>"
                        + "<body style=\"margin:0;%s\"><model-viewer src=\"%s\" camera-controls %s"
                        + " camera-orbit=\"%fdeg %fdeg %s\" min-camera-orbit=\"%fdeg %fdeg auto\" max-camera-orbit=\"%fdeg %fdeg auto\""
                        + " style=\"width:100%%;height:100%%\"></model-viewer></body></html>",
                background, modelUrl, autoRotate ? "auto-rotate" : "", cameraAzimuth, cameraPolar, radius,
                cameraAzimuth - maxYawOffset, cameraPolar - maxPitchOffset, cameraAzimuth + maxYawOffset, cameraPolar + maxPitchOffset);
        loadDataWithBaseURL(modelUrl, html, "text/html", "utf-8", null);
    }
}
