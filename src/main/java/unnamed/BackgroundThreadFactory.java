/*
 * Makes daemon threads named "house-ads" at minimum priority, so they do not keep the JVM from
 * exiting.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public class BackgroundThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "house-ads");
        thread.setDaemon(true);
        thread.setPriority(Thread.MIN_PRIORITY);
        return thread;
    }
}
