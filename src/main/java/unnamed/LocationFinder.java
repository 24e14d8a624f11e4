/*
 * Keeps the last known location for location-based tiles (weather) in the widget preferences,
 * when the app may read it; force rereads it even if one is stored.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

public final class LocationFinder {
    public static void update(Context context, boolean force) {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) return;
        SharedPreferences prefs = WidgetHelper.getWidgetPrefs(context);
        if (!force && prefs.contains("last_lat")) return;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location == null) location = manager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        if (location == null) return;
        prefs.edit().putFloat("last_lat", (float) location.getLatitude())
                .putFloat("last_lon", (float) location.getLongitude()).apply();
    }

    /** Why no weather can be shown; null until a weather request was made. */
    public static WeatherStatus status;

    public static boolean hasPermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** The last fetched weather, or null; no weather service is configured, so it stays unavailable once a location exists. */
    public static WeatherData getWeather(Context context, WeatherRequestFactory request) {
        update(context, false);
        status = WidgetHelper.getWidgetPrefs(context).contains("last_lat") ? WeatherStatus.UNAVAILABLE : WeatherStatus.NO_LOCATION;
        return null;
    }

    // The first located update ends the search: every listener is removed and each callback runs once.
    public static void notifyLocation(java.util.concurrent.atomic.AtomicBoolean finished, java.util.ArrayList callbacks,
            java.util.ArrayList providers, long timeoutMillis, Context context, boolean useGps,
            android.location.LocationManager manager, boolean located) {
        if (!located || finished.getAndSet(true)) {
            return;
        }
        for (Object listener : providers) {
            if (listener instanceof android.location.LocationListener) {
                manager.removeUpdates((android.location.LocationListener) listener);
            }
        }
        for (Object callback : callbacks) {
            if (callback instanceof Runnable) {
                ((Runnable) callback).run();
            }
        }
    }
}
