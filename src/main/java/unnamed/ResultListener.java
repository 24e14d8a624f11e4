/*
 * Receives a result posted to the main thread.
 */
package unnamed;

public interface ResultListener {
    void onResult(Object value);
}
