/*
 * The widget types that have a setup screen, and the intent that opens it for a widget slot.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.game.studio.launcherwidgets.ui.ContactPickerActivity;
import com.game.studio.launcherwidgets.ui.GroupSlotsActivity;
import com.game.studio.launcherwidgets.ui.PhotoPickerActivity;
import com.game.studio.launcherwidgets.ui.ProfileEditorActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class WidgetTypeResolver {
    public static final List<String> ALL_TYPES = Arrays.asList("contact", "photo", "profile", "group_slots");

    /** The key trimmed and lowercased with '-' and ' ' as '_', e.g. " Group-Slots" becomes "group_slots". */
    public static String normalizeKey(String key) {
        return key == null ? null : key.trim().toLowerCase(Locale.ROOT).replace('-', '_').replace(' ', '_');
    }

    /** The setup screen of the type for the widget id, or null for a type without one. */
    public static Intent resolveIntent(Context context, int widgetId, String type) {
        Class<?> screen;
        switch (type == null ? "" : type) {
            case "contact":
                screen = ContactPickerActivity.class;
                break;
            case "photo":
                screen = PhotoPickerActivity.class;
                break;
            case "profile":
                screen = ProfileEditorActivity.class;
                break;
            case "group_slots":
                screen = GroupSlotsActivity.class;
                break;
            default:
                return null;
        }
        return new Intent(context, screen).putExtra("appWidgetId", widgetId);
    }
}
