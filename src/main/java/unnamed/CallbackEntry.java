/*
 * Marker interface with no members for any class to implement.
 */
package unnamed;

public interface CallbackEntry {
}
