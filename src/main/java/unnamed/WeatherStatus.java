/*
 * States the weather tile shows in place of weather; WeatherStatusMappings gives LOADING case 0.
 */
package unnamed;

public enum WeatherStatus {
    LOADING, NO_LOCATION_PERMISSION, NO_LOCATION, UNAVAILABLE
}
