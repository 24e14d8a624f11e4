/*
 * Colour and configuration helpers; getUiMode reads night or day from the context's
 * configuration.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

public final class ColorBlend {

    public static UiMode getUiMode(Context context) {
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES ? UiMode.NIGHT : UiMode.DAY;
    }
}
