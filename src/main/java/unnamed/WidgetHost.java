/*
 * Holds what a hosting view shares with its listeners: the last background colour and the
 * listeners told when it changes.
 */
package unnamed;

import java.util.ArrayList;

public final class WidgetHost {
    public final ArrayList listeners = new ArrayList();
    public int lastColor;
}
