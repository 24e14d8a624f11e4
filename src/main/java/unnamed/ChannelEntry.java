/*
 * A channel's waiters.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Copy-on-write list, so waiters can be iterated while others are added or removed.
 */
public final class ChannelEntry {
    public final List<ChannelWaiter> channel = new CopyOnWriteArrayList<>();
}
