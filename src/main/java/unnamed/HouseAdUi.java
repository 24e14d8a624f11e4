/*
 * Static helpers that build the house-ad card in code. Sizes are converted from dp to pixels by
 * the display density, and colours can follow the night mode. Images load through Glide with
 * rounded corners, and a load is skipped once the activity is finishing or destroyed.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.Random;

/**
 * Plain-view helpers for the house-ad card.
 */
public final class HouseAdUi {
    public static final Random random = new Random();

    public static int dp(Context context, int value) {
        // Rounds to the nearest pixel. For example, 10dp at density 2.75 is 27.5, which becomes
        // 28.
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    public static boolean isDarkTheme(Context context) {
        // Only the night bits of uiMode are compared, so both the undefined and the "no" night
        // modes read as light.
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES;
    }

    public static GradientDrawable roundedBackground(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public static TextView textView(Context context, String text, int sizeSp, int color, boolean bold, int maxLines) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        view.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        view.setMaxLines(maxLines);
        // Text longer than maxLines is cut off with an ellipsis at the end.
        view.setEllipsize(TextUtils.TruncateAt.END);
        return view;
    }

    /** Loads url into view with rounded corners; a failed load is handed to onFailure, if any. */
    public static void loadImage(BaseActivity activity, String url, ImageView view, int radius, ImageLoadCallback onFailure) {
        // A null url, or an activity that is finishing or destroyed, means no load is started.
        if (url == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // The load uses the application context. Any exception thrown while starting the load is
        // swallowed and does not reach the caller.
        try {
            Glide.with(activity.getApplicationContext())
                    .load(url)
                    .transform(new RoundedCorners(radius))
                    .listener(onFailure)
                    .into(view);
        } catch (Exception ignored) {
        }
    }
}
