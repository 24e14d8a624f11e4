/*
 * A kind of device access a tile needs to work; TileFilter decides which ones the session allows.
 */
package unnamed;

public enum ControlType {
    WIFI_STATE,
    BLUETOOTH,
    LOCATION,
    CALENDAR,
    NOTIFICATION_ACCESS,
    ACTIVITY,
    UNKNOWN;

    public static final EnumEntryList entries = new EnumEntryList(values());
}
