/*
 * The app's widget providers with their size in cells (columns, rows), resizable and fixed.
 */
package unnamed;

import com.game.studio.launcherwidgets.widget.*;

import java.util.LinkedHashMap;
import java.util.Map;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import kotlin.Pair;

public final class ProviderRegistry {
    /**
     * Each pair is (columns, rows). LinkedHashMap keeps insertion order, so lookups try 1x1
     * through 4x4 in turn.
     */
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

    /** The app's provider class bound to the widget id, or null when the id names none of them. */
    public static Class<?> findProviderClass(Context context, int widgetId) {
        // getAppWidgetInfo returns null when no widget is bound to the id.
        AppWidgetProviderInfo info = AppWidgetManager.getInstance(context).getAppWidgetInfo(widgetId);
        if (info == null || info.provider == null) return null;
        // Matches by fully qualified class name against info.provider, trying the resizable
        // providers before the fixed ones.
        for (Class<?> c : resizable.keySet()) if (c.getName().equals(info.provider.getClassName())) return c;
        for (Class<?> c : fixed.keySet()) if (c.getName().equals(info.provider.getClassName())) return c;
        // Reached when the widget's provider is none of the twelve registered classes.
        return null;
    }
}
