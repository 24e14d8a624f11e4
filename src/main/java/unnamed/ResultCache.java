/*
 * Cached results by key, plus the last cached value.
 */
package unnamed;

import java.util.HashMap;

public final class ResultCache extends HashMap<Object, Object> {
    public Object cached;
}
