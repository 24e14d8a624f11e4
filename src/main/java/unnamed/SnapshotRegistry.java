/*
 * The registered snapshot observers; the list is replaced, never changed, under the lock.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class SnapshotRegistry {
    public static final Object lock = new Object();
    public static List observers = Collections.emptyList();
}
