/*
 * Holds one mutable CompletableDeferred reference, which is null until assigned.
 */
package unnamed;

import kotlinx.coroutines.CompletableDeferred;

public final class PressState {
    public CompletableDeferred<Object> waiter;
}
