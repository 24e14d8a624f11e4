/*
 * Whether a full-screen ad is showing; listeners run when it closes.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public final class AdState {
    public static volatile boolean isShowing;
    public static final CopyOnWriteArrayList<Runnable> listeners = new CopyOnWriteArrayList<>();
}
