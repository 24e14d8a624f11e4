/*
 * The tone of the screen a widget is drawn on: light or dark. of() reads the night mode of the
 * current configuration.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

public enum ScreenTone {
    LIGHT,
    DARK;

    public static ScreenTone of(Context context) {
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES ? DARK : LIGHT;
    }
}
