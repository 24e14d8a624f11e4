/*
 * A list of item intervals; size is the total item count.
 */
package unnamed;

import androidx.compose.runtime.collection.MutableVector;

public final class IntervalList {
    public int size;
    public final MutableVector<Interval> intervals = new MutableVector<>(new Interval[16], 0);
}
