/*
 * The main-thread coroutine dispatcher.
 */
package unnamed;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class MainDispatcherHolder {
    /**
     * Resolved once during class initialization through Dispatchers.getMain and shared afterwards.
     */
    public static final MainCoroutineDispatcher dispatcher = Dispatchers.getMain();
}
