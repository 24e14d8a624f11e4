/*
 * Owner of map entries that may refuse writes once it is made immutable.
 */
package unnamed;

public class ImmutableMapOwner {
    public boolean immutable;

    public void checkMutable() {
        if (immutable) {
            throw new UnsupportedOperationException();
        }
    }
}
