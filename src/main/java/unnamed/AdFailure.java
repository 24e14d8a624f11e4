/*
 * The failure passed to AdLifecycleListener.onAdFailed.
 */
package unnamed;

public interface AdFailure {
}
