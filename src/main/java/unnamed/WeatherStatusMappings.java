/*
 * Maps a WeatherStatus ordinal to the message case of the weather tile.
 */
package unnamed;

public final class WeatherStatusMappings {
    public static final int[] switchMap = new int[WeatherStatus.values().length];

    static {
        switchMap[WeatherStatus.NO_LOCATION_PERMISSION.ordinal()] = 1;
        switchMap[WeatherStatus.NO_LOCATION.ordinal()] = 2;
        switchMap[WeatherStatus.UNAVAILABLE.ordinal()] = 3;
    }
}
