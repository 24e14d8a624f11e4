/*
 * The control types a tile needs, each once, in the order they were added.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashSet;

public final class TypeSet implements Iterable<ControlType> {
    public final LinkedHashSet<ControlType> items = new LinkedHashSet<>();

    public boolean add(ControlType type) {
        return items.add(type);
    }

    @Override
    public Iterator<ControlType> iterator() {
        return items.iterator();
    }
}
