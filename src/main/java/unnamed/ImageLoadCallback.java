package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * When a carousel image fails to load, the banner is loaded into the same view instead.
 */
public class ImageLoadCallback implements RequestListener<Drawable> {
    private final BaseActivity activity;
    private final String fallbackUrl;
    private final ImageView view;
    private final int radius;

    public ImageLoadCallback(BaseActivity activity, String fallbackUrl, ImageView view, int radius) {
        this.activity = activity;
        this.fallbackUrl = fallbackUrl;
        this.view = view;
        this.radius = radius;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        if (fallbackUrl != null) {
            // A new load may not start inside a Glide callback, so it is posted.
            view.post(() -> HouseAdUi.loadImage(activity, fallbackUrl, view, radius, null));
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
