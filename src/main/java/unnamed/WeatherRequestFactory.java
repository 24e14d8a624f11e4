/*
 * Names the weather request a tile asks LocationFinder for; kind tells the callers apart. Builds the
 * weather host's URL for a place, which goes through the one backend setting (AppConst.backendUrl).
 */
package unnamed;

import com.calroro.background.AppConst;

import java.util.Locale;

public final class WeatherRequestFactory {
    private static final String WEATHER_URL =
            "https://api.widgets-host.example/functions/v1/launcher-widgets-api/api/launcher-widgets/weather";

    public final byte kind;

    public WeatherRequestFactory(byte kind) {
        this.kind = kind;
    }

    /** The request URL for the current weather and forecast at lat, lon (degrees). */
    public String url(float lat, float lon) {
        return AppConst.backendUrl(WEATHER_URL) + String.format(Locale.ROOT, "?lat=%.4f&lon=%.4f", lat, lon);
    }
}
