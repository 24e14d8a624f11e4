/*
 * Names the weather request a tile asks LocationFinder for; kind tells the callers apart.
 */
package unnamed;

public final class WeatherRequestFactory {
    public final byte kind;

    public WeatherRequestFactory(byte kind) {
        this.kind = kind;
    }
}
