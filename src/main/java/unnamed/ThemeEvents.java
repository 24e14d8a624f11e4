/*
 * Listeners told when the widget themes or the pinned widgets change.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ThemeEvents {
    public static final CopyOnWriteArrayList<ThemeChangeListener> listeners = new CopyOnWriteArrayList<>();
}
