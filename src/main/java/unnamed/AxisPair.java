package unnamed;

/** The X (first) and Y (second) velocity trackers of one gesture. */
public final class AxisPair {
    public final byte type;
    public final Object first = new AxisVelocityTracker();
    public final Object second = new AxisVelocityTracker();

    public AxisPair(byte type) {
        this.type = type;
    }
}
