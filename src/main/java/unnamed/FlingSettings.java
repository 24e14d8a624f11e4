package unnamed;

/** Friction and density-scaled deceleration coefficient of a fling. */
public final class FlingSettings {
    public float verticalScrollFactor;
    public float flingCoefficient;
}
