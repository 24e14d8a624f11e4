/*
 * A source flow paired with the collector its values go through.
 */
package unnamed;

import kotlinx.coroutines.flow.Flow;

public final class CollectingFlow {
    public final Flow source;
    public final CancellableCollector collector;

    public CollectingFlow(Flow source, CancellableCollector collector) {
        this.source = source;
        this.collector = collector;
    }
}
