/*
 * Callback reporting progress as a percentage with bytes done and total bytes.
 */
package unnamed;

public interface ProgressListener { void onProgress(float percent, long bytesDone, long bytesTotal); }
