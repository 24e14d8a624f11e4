/*
 * A store of persisted data.
 */
package unnamed;

public interface DataStore {
}
