/*
 * Builds the app's coroutine scopes, as Kotlin's CoroutineScope(context).
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class CoroutineScopesKt {
    public static AppScope createScope(CoroutineContext context) {
        return new AppScope(context);
    }
}
