/*
 * A list of registered values; unregister drops only the first equal entry.
 */
package unnamed;

import java.util.ArrayList;

public final class ValueRegistry extends ArrayList<Object> {
    public void register(Object value) {
        add(value);
    }

    public void unregister(Object value) {
        remove(value);
    }
}
