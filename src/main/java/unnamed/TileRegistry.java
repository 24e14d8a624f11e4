/*
 * The tile kinds the app's widgets can draw, with the label a preview shows for each.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class TileRegistry {
    /**
     * Maps a tile kind string to its preview label; a plain HashMap, filled once in the static
     * block below, so iteration order is unspecified.
     */
    public static final Map<String, String> byKind = new HashMap<>();

    static {
        // Fourteen kinds are listed; get on any other kind returns null.
        byKind.put("calendar", "Calendar");
        byKind.put("wifi", "Wi-Fi");
        byKind.put("bluetooth", "Bluetooth");
        byKind.put("storage", "Storage");
        byKind.put("memory", "Memory");
        byKind.put("device_info", "Device");
        byKind.put("weather", "Weather");
        byKind.put("stopwatch", "Stopwatch");
        byKind.put("system_toggle", "Toggle");
        byKind.put("system_toggle_group", "Toggles");
        byKind.put("contact", "Contact");
        byKind.put("photo", "Photo");
        byKind.put("profile", "Profile");
        byKind.put("group_slots", "Group");
    }
}
