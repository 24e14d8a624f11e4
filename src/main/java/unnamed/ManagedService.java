/*
 * A service's lock, its failure and its state; a null state means it is still running.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ManagedService {
    public final Object lock = new Object();
    public Throwable failure;
    public final AtomicReference<ServiceState> state = new AtomicReference<>();
}
