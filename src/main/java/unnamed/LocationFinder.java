/*
 * Keeps the last known location for location-based tiles (weather) in the widget preferences,
 * when the app may read it; force rereads it even if one is stored. With no fix known it asks the
 * providers the permission allows for one; the first fix stores the place and redraws the weather
 * widgets. Fetches and keeps the weather for that location from the weather host.
 */
package unnamed;

import android.Manifest;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LocationFinder {
    public static void update(Context context, boolean force) {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) return;
        SharedPreferences prefs = WidgetHelper.getWidgetPrefs(context);
        if (!force && prefs.contains("last_lat")) return;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location == null) location = manager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        if (location == null) {
            requestLocation(context.getApplicationContext(), manager);
            return;
        }
        prefs.edit().putFloat("last_lat", (float) location.getLatitude())
                .putFloat("last_lon", (float) location.getLongitude()).apply();
    }

    /** A request for a fix ends after this long without one. */
    static final long LOCATION_TIMEOUT_MS = 30000L;

    /** The location manager a request for a fix listens on; null when none does. */
    static volatile LocationManager locating;

    /** Listens on the network provider (and GPS with the fine permission) until the first fix or the timeout. */
    static void requestLocation(Context app, LocationManager manager) {
        if (locating == manager) return;
        locating = manager;
        boolean useGps = app.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        AtomicBoolean finished = new AtomicBoolean();
        ArrayList<Object> callbacks = new ArrayList<>();
        ArrayList<Object> listeners = new ArrayList<>();
        callbacks.add((Runnable) () -> {
            locating = null;
            update(app, true);
            redrawWeatherWidgets(app);
        });
        for (String provider : useGps ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER}) {
            LocationUpdateListener listener = new LocationUpdateListener(null, finished, callbacks, listeners,
                    LOCATION_TIMEOUT_MS, app, useGps, manager);
            listeners.add(listener);
            manager.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper());
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (finished.getAndSet(true)) return;
            locating = null;
            for (Object listener : listeners) manager.removeUpdates((LocationListener) listener);
        }, LOCATION_TIMEOUT_MS);
    }

    /** Why no weather can be shown; null until a weather request was made. */
    public static WeatherStatus status;

    public static boolean hasPermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** Stored weather is fetched again once it is older than the weather tile's update interval. */
    static final long WEATHER_MAX_AGE_MS = 900000L;
    static final ExecutorService executor = Executors.newSingleThreadExecutor();
    static volatile boolean fetching;
    // The place whose last fetch failed, and when; it is not asked again within the interval.
    static volatile String failedPlace;
    static volatile long failedAt;

    /**
     * The last fetched weather for the stored location, or null (status tells why). When none is
     * stored or it is older than the interval, it is fetched off the main thread, stored with
     * fetchedAt and the weather widgets are redrawn.
     */
    public static WeatherData getWeather(Context context, WeatherRequestFactory request) {
        SharedPreferences prefs = WidgetHelper.getWidgetPrefs(context);
        long storedAt = 0L;
        try {
            storedAt = new JSONObject(prefs.getString("weather", "{}")).optLong("fetchedAt");
        } catch (JSONException ignored) {
        }
        // The location is read again when the stored weather is due.
        update(context, System.currentTimeMillis() - storedAt > WEATHER_MAX_AGE_MS);
        if (!hasPermission(context) || !prefs.contains("last_lat")) {
            status = hasPermission(context) ? WeatherStatus.NO_LOCATION : WeatherStatus.NO_LOCATION_PERMISSION;
            return null;
        }
        float lat = prefs.getFloat("last_lat", 0f);
        float lon = prefs.getFloat("last_lon", 0f);
        String place = lat + "," + lon;
        WeatherData weather = null;
        try {
            JSONObject stored = new JSONObject(prefs.getString("weather", "{}"));
            if (place.equals(stored.optString("place"))) weather = parseWeather(stored);
        } catch (JSONException e) {
            Log.w("LocationFinder", "Stored weather unreadable", e);
        }
        long now = System.currentTimeMillis();
        if ((weather == null || now - weather.fetchedAt > WEATHER_MAX_AGE_MS) && !fetching
                && !(place.equals(failedPlace) && now - failedAt < WEATHER_MAX_AGE_MS)) {
            fetching = true;
            Context app = context.getApplicationContext();
            executor.execute(() -> fetchWeather(app, request.url(lat, lon), place));
        }
        if (weather == null) status = fetching ? WeatherStatus.LOADING : WeatherStatus.UNAVAILABLE;
        return weather;
    }

    static void fetchWeather(Context context, String url, String place) {
        boolean stored = false;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(15000);
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    try (InputStream input = connection.getInputStream()) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = input.read(buffer)) > 0) body.write(buffer, 0, read);
                    }
                    JSONObject weather = new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
                    weather.put("place", place).put("fetchedAt", System.currentTimeMillis());
                    WidgetHelper.getWidgetPrefs(context).edit().putString("weather", weather.toString()).commit();
                    stored = true;
                }
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.w("LocationFinder", "Weather fetch failed", e);
        }
        if (!stored) {
            failedPlace = place;
            failedAt = System.currentTimeMillis();
        }
        fetching = false;
        new Handler(Looper.getMainLooper()).post(() -> redrawWeatherWidgets(context));
    }

    static WeatherData parseWeather(JSONObject json) {
        WeatherData weather = new WeatherData();
        weather.iconCode = json.optString("iconCode");
        weather.temp = (float) json.optDouble("temp");
        weather.feelsLike = (float) json.optDouble("feelsLike");
        weather.tempHigh = (float) json.optDouble("tempHigh");
        weather.tempLow = (float) json.optDouble("tempLow");
        weather.description = json.optString("description");
        weather.mainDescription = json.optString("mainDescription");
        weather.city = json.optString("city");
        weather.humidity = json.optInt("humidity");
        weather.windSpeed = (float) json.optDouble("windSpeed");
        weather.sunrise = json.optLong("sunrise");
        weather.sunset = json.optLong("sunset");
        weather.fetchedAt = json.optLong("fetchedAt");
        JSONArray days = json.optJSONArray("forecast");
        for (int i = 0; days != null && i < days.length(); i++) {
            JSONObject d = days.optJSONObject(i);
            ForecastDay day = new ForecastDay();
            day.time = d.optLong("time");
            day.icon = d.optString("icon");
            day.high = (float) d.optDouble("high");
            day.low = (float) d.optDouble("low");
            weather.forecast.add(day);
        }
        return weather;
    }

    /** Redraws every widget bound to a weather tile. */
    static void redrawWeatherWidgets(Context context) {
        SharedPreferences prefs = WidgetHelper.getWidgetPrefs(context);
        ArrayList<Integer> ids = new ArrayList<>();
        for (int id : WidgetUpdater.allWidgetIds(context)) {
            TileState tile = WidgetProviderBase.findTile(context, prefs.getString("binding_widget_" + id, null));
            if (tile != null && tile.kind.equals("weather")) ids.add(id);
        }
        int[] weatherIds = new int[ids.size()];
        for (int i = 0; i < weatherIds.length; i++) weatherIds[i] = ids.get(i);
        WidgetUpdater.refresh(context, AppWidgetManager.getInstance(context), weatherIds);
    }

    // The first located update ends the search: every listener is removed and each callback runs once.
    public static void notifyLocation(java.util.concurrent.atomic.AtomicBoolean finished, java.util.ArrayList callbacks,
            java.util.ArrayList listeners, long timeoutMillis, Context context, boolean useGps,
            android.location.LocationManager manager, boolean located) {
        if (!located || finished.getAndSet(true)) {
            return;
        }
        for (Object listener : listeners) {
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
