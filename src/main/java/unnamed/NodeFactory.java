/*
 * Implementations provide a single reset operation that takes no arguments and returns nothing.
 */
package unnamed;

public interface NodeFactory {
    void reset();
}
