package unnamed;

/** Velocity along one axis; velocity(max) gives it clamped to [-max, max]. */
public final class AxisVelocityTracker {
    public float current;

    public float velocity(float maxVelocity) {
        return Math.max(-maxVelocity, Math.min(maxVelocity, current));
    }
}
