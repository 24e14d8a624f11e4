/*
 * Holds one OutlinePath created with the node and never replaced.
 */
package unnamed;

public final class ClipNode {
    public final OutlinePath path = new OutlinePath();
}
