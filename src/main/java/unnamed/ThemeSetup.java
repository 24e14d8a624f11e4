/*
 * Gives a screen the full-screen platform theme matching the night or day UI mode.
 */
package unnamed;

import android.app.Activity;

public final class ThemeSetup {

    public static void apply(Activity activity) {
        activity.setTheme(ColorBlend.getUiMode(activity) == UiMode.NIGHT
                ? android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen
                : android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
    }
}
