/*
 * A callback that receives a position and a progress fraction for it.
 */
package unnamed;

public interface ProgressCallback {
    void onProgress(int position, float fraction);
}
