/*
 * Flags of the current configuration (night mode, density, font scale, locales) that change how a
 * widget preview looks.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.List;

public final class ConfigFlags {
    public final boolean enabled;
    public final List<String> features;
    public final List<String> permissions;
    public final List texts;

    public ConfigFlags(boolean enabled, List<String> features, List<String> permissions, List texts) {
        this.enabled = enabled;
        this.features = features;
        this.permissions = permissions;
        this.texts = texts;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static String current() {
        Configuration config = Resources.getSystem().getConfiguration();
        return config.uiMode + "/" + config.densityDpi + "/" + config.fontScale + "/" + config.getLocales().toLanguageTags();
    }
}
