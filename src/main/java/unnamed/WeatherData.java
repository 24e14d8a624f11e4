/*
 * Current weather and forecast for the weather tile; temperatures in Celsius, sunrise and sunset in
 * epoch seconds, fetchedAt in epoch milliseconds (0 = never fetched).
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class WeatherData {
    public String iconCode = "";
    public float temp;
    public float feelsLike;
    public float tempHigh;
    public float tempLow;
    public String description = "";
    public String mainDescription = "";
    public String city = "";
    public int humidity;
    public float windSpeed;
    public long sunrise;
    public long sunset;
    public List<ForecastDay> forecast = new ArrayList<>();
    public long fetchedAt;
}
