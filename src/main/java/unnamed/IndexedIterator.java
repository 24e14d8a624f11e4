/*
 * Walks a list by index from the first item.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class IndexedIterator implements Iterator<Object> {
    private final List<?> list;
    private final byte tag;
    /**
     * Starts at 0 and only moves forward. The list's size is read on each hasNext, so items added
     * before the end are also returned.
     */
    private int index;

    public IndexedIterator(List<?> list, byte tag) {
        this.list = list;
        this.tag = tag;
    }

    @Override
    public boolean hasNext() {
        return index < list.size();
    }

    @Override
    public Object next() {
        return list.get(index++);
    }
}
