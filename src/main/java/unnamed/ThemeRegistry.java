/*
 * Registry of the widget kinds the app can draw; generation grows each time it is reloaded, so
 * cached previews from an older registry are drawn again.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class ThemeRegistry {
    public static final AtomicInteger generation = new AtomicInteger();

    public static void reload(android.content.Context context) {
        generation.incrementAndGet();
    }
}
