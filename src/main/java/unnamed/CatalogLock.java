/*
 * Lock object guarding the stored widget theme catalog.
 */
package unnamed;

public final class CatalogLock {
}
