/*
 * How a widget fits its slot: at a fixed size or scrollable.
 */
package unnamed;

public enum FitMode {
    FIXED,
    SCROLLABLE
}
