/*
 * Holds a list of PendingItem entries that starts empty; the list reference is final.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class PendingQueue {
    public final List<PendingItem> pending = new ArrayList<>();
}
