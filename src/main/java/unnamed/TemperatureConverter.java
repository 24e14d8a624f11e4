/*
 * Celsius to Fahrenheit when asked, e.g. 100 gives 212; else unchanged.
 */
package unnamed;

public final class TemperatureConverter {
    public static float convert(float celsius, boolean fahrenheit) {
        return fahrenheit ? celsius * 9f / 5f + 32f : celsius;
    }
}
