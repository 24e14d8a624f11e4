/*
 * Copies of collections taken at one moment.
 */
package unnamed;

public final class FormatUtils {
    public static TypeSet snapshot(TypeSet types) {
        TypeSet copy = new TypeSet();
        copy.items.addAll(types.items);
        return copy;
    }
}
