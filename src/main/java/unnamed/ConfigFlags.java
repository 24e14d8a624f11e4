/*
 * Flags of the current configuration (night mode, density, font scale, locales) that change how a
 * widget preview looks.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

public final class ConfigFlags {
    public static String current() {
        Configuration config = Resources.getSystem().getConfiguration();
        return config.uiMode + "/" + config.densityDpi + "/" + config.fontScale + "/" + config.getLocales().toLanguageTags();
    }
}
