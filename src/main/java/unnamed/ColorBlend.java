/*
 * Colour and configuration helpers; getUiMode reads night or day from the context's
 * configuration.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

public final class ColorBlend {

    public static ScreenTone obtain(Context context) {
        return ScreenTone.of(context);
    }

    public static UiMode getUiMode(Context context) {
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES ? UiMode.NIGHT : UiMode.DAY;
    }

    /**
     * A byte count as text in B, KB, MB or GB with one decimal above bytes, e.g. "2.4 MB".
     */
    public static String formatSize(long bytes) {
        if (bytes < 1024) return bytes + " B";
        String[] units = {"KB", "MB", "GB"};
        double size = bytes / 1024.0;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(java.util.Locale.US, "%.1f %s", size, units[unit]);
    }
}
