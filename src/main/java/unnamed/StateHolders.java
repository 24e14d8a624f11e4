/*
 * Observable state holders, as kotlinx.coroutines' MutableStateFlow(value).
 */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class StateHolders {
    /**
     * Returns a new MutableStateFlow seeded with value; each call gives a separate holder.
     */
    public static MutableStateFlow of(Object value) {
        return StateFlowKt.MutableStateFlow(value);
    }
}
