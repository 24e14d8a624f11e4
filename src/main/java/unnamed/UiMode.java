/*
 * The night/day UI mode the configuration reports.
 */
package unnamed;

public enum UiMode {
    DAY, NIGHT
}
