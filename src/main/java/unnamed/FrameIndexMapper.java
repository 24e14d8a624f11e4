package unnamed;

/** Maps a time in microseconds to the index of the frame shown then. */
public interface FrameIndexMapper {
    long toFrameIndex(long timeUs);
}
