/*
 * What makes a tile need a control type: its features, declared permissions (lowercase), keywords
 * in its texts, and actions that need notification access.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The lookup tables are filled once, when the class loads, by the static block below.
 */
public final class TileTypeMap {
    /**
     * Keys are lowercase permission names. Short forms and full platform names share a type:
     * "location" and "access_fine_location" both give LOCATION.
     */
    public static final Map<String, ControlType> typesByPermission = new HashMap<>();
    /**
     * Permission names kept apart from typesByPermission; none of them has an entry there.
     */
    public static final Set<String> ignoredPermissions = new HashSet<>(Arrays.asList("internet", "vibrate", "wake_lock", "none"));
    /**
     * A list of pairs, each a text fragment starting with "{" and its type, kept in the order they
     * were added.
     */
    public static final ArrayList<Pair> keywordTypes = new ArrayList<>();
    public static final Set<String> notificationActions = new HashSet<>(Arrays.asList("media_play_pause", "media_next",
            "media_previous", "open_notifications"));

    static {
        typesByPermission.put("wifi", ControlType.WIFI_STATE);
        typesByPermission.put("access_wifi_state", ControlType.WIFI_STATE);
        typesByPermission.put("bluetooth", ControlType.BLUETOOTH);
        typesByPermission.put("bluetooth_connect", ControlType.BLUETOOTH);
        typesByPermission.put("location", ControlType.LOCATION);
        typesByPermission.put("access_coarse_location", ControlType.LOCATION);
        typesByPermission.put("access_fine_location", ControlType.LOCATION);
        typesByPermission.put("calendar", ControlType.CALENDAR);
        typesByPermission.put("read_calendar", ControlType.CALENDAR);
        typesByPermission.put("notifications", ControlType.NOTIFICATION_ACCESS);
        typesByPermission.put("notification_access", ControlType.NOTIFICATION_ACCESS);
        typesByPermission.put("activity_recognition", ControlType.ACTIVITY);
        keywordTypes.add(new Pair("{wifi", ControlType.WIFI_STATE));
        keywordTypes.add(new Pair("{bluetooth", ControlType.BLUETOOTH));
        // Weather text needs LOCATION, matching what typeFor gives for the WEATHER feature.
        keywordTypes.add(new Pair("{weather", ControlType.LOCATION));
        keywordTypes.add(new Pair("{calendar", ControlType.CALENDAR));
        keywordTypes.add(new Pair("{music", ControlType.NOTIFICATION_ACCESS));
        keywordTypes.add(new Pair("{steps", ControlType.ACTIVITY));
    }

    /**
     * Any key other than the five listed, steps included, falls to ACTIVITY. A null key throws
     * NullPointerException at the switch.
     */
    public static ControlType typeFor(FeatureKey key) {
        switch (key) {
            case WIFI:
                return ControlType.WIFI_STATE;
            case BLUETOOTH:
                return ControlType.BLUETOOTH;
            case WEATHER:
                return ControlType.LOCATION;
            case CALENDAR:
                return ControlType.CALENDAR;
            case MUSIC:
                return ControlType.NOTIFICATION_ACCESS;
            default:
                return ControlType.ACTIVITY;
        }
    }

    /** The "action" values found at any depth of the text elements. */
    public static List<String> actionsFrom(int depth, List elements) {
        // Each call returns a new list, which TextExtractor.collect fills in place while walking
        // the elements from the given depth.
        List<String> actions = new ArrayList<>();
        TextExtractor.collect(depth, elements, null, true, actions);
        return actions;
    }
}
