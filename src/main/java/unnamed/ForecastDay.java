/*
 * Mutable holder of one forecast day: a time, an icon string, a high and a low.
 */
package unnamed;

public final class ForecastDay {
    public long time;
    public String icon = "";
    public float high;
    public float low;
}
