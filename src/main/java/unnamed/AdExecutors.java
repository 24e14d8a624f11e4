/*
 * Shared executors for ad callbacks.
 */
package unnamed;

public final class AdExecutors {
    public static final CallbackExecutor CALLBACK_EXECUTOR = new CallbackExecutor();
}
