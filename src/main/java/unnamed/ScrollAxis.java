/*
 * The two axes along which a scroll can run.
 */
package unnamed;

public enum ScrollAxis {
    Horizontal,
    Vertical
}
