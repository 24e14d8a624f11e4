package unnamed;

/** Frame count and frame rate of a clip. */
public final class FrameTimeline {
    public final long frameCount;
    public final long framesPerSecond;

    public FrameTimeline(long frameCount, long framesPerSecond) {
        this.frameCount = frameCount;
        this.framesPerSecond = framesPerSecond;
    }
}
