/*
 * Preview of a video wallpaper: plays the given URL on a loop, without sound.
 */
package com.calroro.utility;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

public class VideoWallpaperView extends VideoView {

    public VideoWallpaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoUrl(String url) {
        setOnPreparedListener(player -> {
            player.setLooping(true);
            player.setVolume(0f, 0f);
            start();
        });
        setVideoURI(Uri.parse(url));
    }
}
