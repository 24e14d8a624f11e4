/*
 * Produces a snapshot on demand, returned as an untyped Object.
 */
package unnamed;

public interface SnapshotFactory {
    Object createSnapshot();
}
