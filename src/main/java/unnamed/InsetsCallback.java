/*
 * Told by a WidgetHost when its visible or stable insets change; dispatch runs after both fields
 * are set.
 */
package unnamed;

import androidx.core.graphics.Insets;

public abstract class InsetsCallback {
    public Insets insets = Insets.NONE;
    public Insets stableInsets = Insets.NONE;

    public abstract void dispatch();
}
