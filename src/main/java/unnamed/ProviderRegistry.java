/*
 * The app's widget providers with their size in cells (columns, rows), resizable and fixed.
 */
package unnamed;

import com.game.studio.launcherwidgets.widget.*;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

public final class ProviderRegistry {
    public static final Map<Class<?>, Pair<Integer, Integer>> resizable = new LinkedHashMap<>();
    public static final Map<Class<?>, Pair<Integer, Integer>> fixed = new LinkedHashMap<>();

    static {
        resizable.put(Widget1x1Provider.class, new Pair<>(1, 1));
        resizable.put(Widget2x1Provider.class, new Pair<>(2, 1));
        resizable.put(Widget2x2Provider.class, new Pair<>(2, 2));
        resizable.put(Widget4x1Provider.class, new Pair<>(4, 1));
        resizable.put(Widget4x2Provider.class, new Pair<>(4, 2));
        resizable.put(Widget4x4Provider.class, new Pair<>(4, 4));
        fixed.put(Widget1x1FixedProvider.class, new Pair<>(1, 1));
        fixed.put(Widget2x1FixedProvider.class, new Pair<>(2, 1));
        fixed.put(Widget2x2FixedProvider.class, new Pair<>(2, 2));
        fixed.put(Widget4x1FixedProvider.class, new Pair<>(4, 1));
        fixed.put(Widget4x2FixedProvider.class, new Pair<>(4, 2));
        fixed.put(Widget4x4FixedProvider.class, new Pair<>(4, 4));
    }
}
