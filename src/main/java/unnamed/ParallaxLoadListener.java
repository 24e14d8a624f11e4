/*
 * Receives one parallax layer bitmap for WallpaperDetailActivity into its slot; once all three
 * loads have ended (a failed one leaves its slot empty) the layers go to the parallax view.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calroro.background.WallpaperDetailActivity;

public final class ParallaxLoadListener extends CustomTarget<Bitmap> {
    public final WallpaperDetailActivity activity;
    public final Bitmap[] bitmaps;
    public final int index;
    public final int[] count;

    public ParallaxLoadListener(WallpaperDetailActivity activity, Bitmap[] bitmaps, int index, int[] count) {
        this.activity = activity;
        this.bitmaps = bitmaps;
        this.index = index;
        this.count = count;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        bitmaps[index] = resource;
        loaded();
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        loaded();
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

    private void loaded() {
        if (++count[0] == bitmaps.length) {
            activity.parallaxView.setLayers(bitmaps);
        }
    }
}
