/*
 * Parses a colour string, giving the fallback colour when it is missing or not a colour.
 */
package unnamed;

import android.graphics.Color;

public final class ColorResolve {
    public static int resolve(int fallback, String color) {
        if (color == null) return fallback;
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
