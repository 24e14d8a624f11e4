/*
 * Copy-on-write list of untyped entries, so iteration sees a snapshot unaffected by concurrent
 * changes.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public final class CallbackList extends CopyOnWriteArrayList<Object> {
}
