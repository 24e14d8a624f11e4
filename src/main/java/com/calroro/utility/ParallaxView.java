/*
 * Preview of a parallax wallpaper: draws the back, middle and top layer bitmaps it is handed, in
 * that order, each scaled to cover the view and centred.
 */
package com.calroro.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

public class ParallaxView extends View {
    private Bitmap[] layers = new Bitmap[0];
    private final Matrix matrix = new Matrix();

    public ParallaxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayers(Bitmap[] layers) {
        this.layers = layers.clone();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Bitmap layer : layers) {
            if (layer == null) continue;
            float scale = Math.max(getWidth() / (float) layer.getWidth(), getHeight() / (float) layer.getHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate((getWidth() - layer.getWidth() * scale) / 2, (getHeight() - layer.getHeight() * scale) / 2);
            canvas.drawBitmap(layer, matrix, null);
        }
    }
}
