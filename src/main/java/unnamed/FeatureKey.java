/*
 * A live data feature a custom tile can show, named in its flags' "features" list.
 */
package unnamed;

public enum FeatureKey {
    WIFI,
    BLUETOOTH,
    WEATHER,
    CALENDAR,
    MUSIC,
    STEPS
}
