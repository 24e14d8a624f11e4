/*
 * Holds what a hosting view shares with its listeners: the last background colour and the
 * listeners told when it changes.
 */
package unnamed;

import androidx.core.graphics.Insets;

import java.util.ArrayList;

public final class WidgetHost {
    public final ArrayList listeners = new ArrayList();
    public int lastColor;
    /** InsetsCallbacks told when the visible or stable insets change, and the last values seen. */
    public final ArrayList callbacks = new ArrayList();
    public Insets insets = Insets.NONE;
    public Insets stableInsets = Insets.NONE;
}
