/*
 * Supplies a value on demand.
 */
package unnamed;

public interface LazyProvider {
    Object get();
}
