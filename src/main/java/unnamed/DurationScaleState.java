/*
 * Current system animator duration scale.
 */
package unnamed;

public final class DurationScaleState {
    public float scale = 1.0f;
}
