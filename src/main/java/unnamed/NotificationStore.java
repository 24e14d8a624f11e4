/*
 * Saves the notification feed where the widgets read it and redraws them.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class NotificationStore {

    public static void update(Context context) {
        List<String> lines = new ArrayList<>();
        // Each item becomes one line: String.valueOf turns a null item into "null", and newlines
        // become spaces so the item does not split into two entries when read back.
        for (Object item : NotificationFeed.items) {
            lines.add(String.valueOf(item).replace('\n', ' '));
        }
        // Items "a" and "b" are stored as the single string "a\nb".
        context.getSharedPreferences("notification_feed", Context.MODE_PRIVATE).edit()
                .putString("notifications", String.join("\n", lines)).apply();
        WidgetUpdater.refresh(context);
    }

    public static List<String> load(Context context, String prefsName, String key) {
        String saved = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, "");
        // An empty string gives an empty list. Any other string gives a fixed-size list, and split
        // drops trailing empty strings, so "a\n\n" reads back as ["a"].
        return saved.isEmpty() ? new ArrayList<>() : Arrays.asList(saved.split("\n"));
    }
}
