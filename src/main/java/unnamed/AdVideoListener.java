/*
 * Told of a video ad's playback: ready, first frame, pause, completion and mute changes.
 */
package unnamed;

public interface AdVideoListener {
    void onAdCompleted();

    void onAdFirstFrame();

    void onAdPaused();

    void onAdReady();

    void onMuteChanged(boolean muted);
}
