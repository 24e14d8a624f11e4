/*
 * An opened widget theme with all its widgets, placed ones first and loose tiles after.
 */
package unnamed;

import java.util.List;

public final class WidgetThemeGroup {
    public final Theme theme;

    public WidgetThemeGroup(Theme theme) {
        this.theme = theme;
    }

    public List<TileState> getWidgets() {
        return theme.allWidgets();
    }
}
