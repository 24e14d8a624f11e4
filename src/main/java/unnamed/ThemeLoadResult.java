/*
 * A loaded widget-theme list and whether it came from the saved copy instead of the network.
 */
package unnamed;

import java.util.List;

public final class ThemeLoadResult {
    public final List themes;
    public final boolean fromCache;

    public ThemeLoadResult(List themes, boolean fromCache) {
        this.themes = themes;
        this.fromCache = fromCache;
    }
}
